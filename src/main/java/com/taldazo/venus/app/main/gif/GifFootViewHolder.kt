/*
 * Holds the single GIF footer row and adds nothing to the base class.
 */
package com.taldazo.venus.app.main.gif

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GifFootViewHolder(view: View) : RecyclerView.ViewHolder(view)
