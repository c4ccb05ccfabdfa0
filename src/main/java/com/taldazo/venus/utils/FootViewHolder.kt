/*
 * Bare RecyclerView ViewHolder around the given view, with no extra state or binding.
 */
package com.taldazo.venus.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FootViewHolder (view: View) : RecyclerView.ViewHolder(view)
