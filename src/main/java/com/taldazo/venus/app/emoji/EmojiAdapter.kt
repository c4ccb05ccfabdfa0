/*
 * Shows one chip per reaction, made of an emoji looked up in emojiList by its id and a capped
 * count, and highlights the chip whose id matches the selected emojiId. A click moves that
 * selection, redraws the previously highlighted chip and passes the position to onItemClicked.
 * setItems diffs new data against the current list through EmojiComparator, so only changed chips
 * rebind.
 */
package com.taldazo.venus.app.emoji

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.messagemenu.BaseEmojiAdapter
import com.taldazo.venus.databinding.ItemMessageEmojiBinding
import com.taldazo.venus.model.ReactionData

class EmojiAdapter(val uuid: String, var emojiId: Int, var reactionList: List<ReactionData>, val onItemClicked: (Int) -> Unit) : BaseEmojiAdapter<EmojiAdapter.EmojiTextViewHolder>() {

    class EmojiTextViewHolder(val binding: ItemMessageEmojiBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return reactionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiTextViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ItemMessageEmojiBinding>(
            inflater,
            R.layout.item_message_emoji, parent, false
        )
        return EmojiTextViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EmojiTextViewHolder, position: Int) {
        // Ids start at 1, so emojiId 1 reads emojiList[0].
        val emoji = emojiList[reactionList[position].emojiId - 1]
        // Counts above 99 are capped in the label, so 150 shows "99+".
        val count = if (reactionList[position].count > 99) "99+" else reactionList[position].count.toString()
        holder.binding.emojiTV.text = "$emoji  $count"

        // Resource 0 clears the highlight left on a recycled view.
        holder.binding.emojiTV.setBackgroundResource(if (reactionList[position].emojiId == emojiId) R.drawable.bg_374055_16c else 0)

        holder.binding.emojiTV.setData(uuid, reactionList[position].copy())

        holder.binding.emojiTV.setOnClickListener {
            // Read at click time, since the bound position can be stale after inserts or removals.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Found before emojiId changes, so it still points at the old selection; it is -1 when
            // none matched.
            val oldPosition = reactionList.indexOfFirst { it.emojiId == emojiId }

            emojiId = reactionList[position].emojiId
            holder.binding.emojiTV.setBackgroundResource(R.drawable.bg_374055_16c)

            if (oldPosition >= 0 && position != oldPosition) {
                notifyItemChanged(oldPosition)
            }

            onItemClicked.invoke(position)
        }
    }

    fun setItems(newReactionList: List<ReactionData>) {
        // The constructor takes the new list first, then the old one.
        val emojiDiffCallback = EmojiComparator(newReactionList, reactionList, false)
        val diffResult = DiffUtil.calculateDiff(emojiDiffCallback)
        // Swapped only after the diff is computed, so the diff still sees the old list.
        this.reactionList = newReactionList
        diffResult.dispatchUpdatesTo(this)
    }
}
