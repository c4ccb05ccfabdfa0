/*
 * Lists tag strings as clickable rows and passes the tapped tag to onSelectedTag.
 */
package com.taldazo.venus.app.main.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class GifHotTagAdapter(
    var list: List<String>,
    val onSelectedTag: (String) -> Unit
) : RecyclerView.Adapter<GifHotTagViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifHotTagViewHolder {
        return GifHotTagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_gif_hot_tag,
                    parent,
                    false
                )
        )
    }

    /**
     * list is a var, so assigning a new one changes this count, but rows refresh only after the
     * caller notifies the adapter.
     */
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GifHotTagViewHolder, position: Int) {
        val data = list[position]
        holder.itemView.findViewById<TextView>(R.id.hotTagTV).text = data
        // The listener is set again on every bind, so a recycled row reports its current tag.
        holder.itemView.setOnClickListener {
            onSelectedTag(data)
        }
    }

}
