/*
 * Bare holder for the footer row; it caches no views, so FootAdapter looks its views up on every
 * bind.
 */
package com.taldazo.venus.app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FootViewHolder(view: View) : RecyclerView.ViewHolder(view)
