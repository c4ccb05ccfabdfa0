/*
 * Holds one tag row; the adapter looks up its views by id at bind time.
 */
package com.taldazo.venus.app.main.gif

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GifHotTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
