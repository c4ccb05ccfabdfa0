/*
 * Shows the shared emojis as a picker and highlights those matched by a reactionList entry whose
 * me equals 1. Emoji IDs are one-based, so position 0 matches emojiId 1, and a click reports that
 * ID together with whether the emoji was highlighted.
 */
package com.taldazo.venus.app.messagemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemMessageMenuEmojiBinding
import com.taldazo.venus.model.ReactionData
import com.taldazo.venus.utils.alphaClick

class MessageMenuEmojiAdapter(
    val onItemClicked: (Int, Boolean) -> Unit,
    val reactionList: List<ReactionData>? = null,
) : BaseEmojiAdapter<MessageMenuEmojiAdapter.EmojiTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiTextViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil
            .inflate<ItemMessageMenuEmojiBinding>(
                inflater,
                R.layout.item_message_menu_emoji,
                parent,
                false
            )
        return EmojiTextViewHolder(binding)
    }

    override fun getItemCount(): Int = emojiList.size

    override fun onBindViewHolder(holder: EmojiTextViewHolder, position: Int) {
        holder.binding.emojiTV.text = emojiList[position]
        val isMe = reactionList?.any { item ->
            item.emojiId == position + 1 && item.me == 1
        } == true

        // Highlighted emojis get the bg_emoji background and 22sp text; others clear the
        // background with 0 and use 26sp, which also resets recycled views.
        holder.binding.emojiTV.setBackgroundResource(
            if (isMe) R.drawable.bg_emoji else 0
        )
        holder.binding.emojiTV.textSize = (if (isMe) 22f else 26f)

        // Tapping the third emoji, for example, calls onItemClicked(3, isMe).
        holder.itemView.alphaClick {
            onItemClicked(position + 1, isMe)
        }
    }

    class EmojiTextViewHolder(val binding: ItemMessageMenuEmojiBinding) :
        RecyclerView.ViewHolder(binding.root)

}
