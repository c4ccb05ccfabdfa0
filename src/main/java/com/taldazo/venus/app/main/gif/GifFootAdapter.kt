/*
 * Serves a footer with exactly one row that shows or hides a loading line depending on isLoading.
 */
package com.taldazo.venus.app.main.gif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class GifFootAdapter(var isLoading: Boolean) : RecyclerView.Adapter<GifFootViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifFootViewHolder {
        return GifFootViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_gif_footer,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: GifFootViewHolder, position: Int) {
        // isLoading is read only at bind time, so after changing it the caller must rebind the
        // single item (for example with notifyItemChanged(0)) before the footer updates. The row
        // itself always stays; only its inner layout is hidden.
        val loadingText = holder.itemView.context.getString(R.string.fb_message_loading_title) + "..."
        holder.itemView.findViewById<TextView>(R.id.text).text = loadingText
        holder.itemView.findViewById<LinearLayout>(R.id.loadFooterLL).visibility =
                if (isLoading) View.VISIBLE else View.GONE
    }

}
