/*
 * Adapter that shows each AlphabetItem's word in a single-TextView row inflated from
 * item_conversation_index.
 */
package com.taldazo.venus.app.main.conversationtag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R

/**
 * list is a public var, so a caller that reassigns it must call a notify method itself for the
 * rows to refresh.
 */
class ConversationIndexAdapter(var list: List<AlphabetItem>) :
    RecyclerView.Adapter<ConversationIndexAdapter.ConversationIndexViewHolder>() {

    class ConversationIndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConversationIndexViewHolder {
        return ConversationIndexViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_conversation_index, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: ConversationIndexViewHolder,
        position: Int
    ) {
        // Only word is displayed; the item's position field is not read here.
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.indexTV).text = item.word
    }

}
