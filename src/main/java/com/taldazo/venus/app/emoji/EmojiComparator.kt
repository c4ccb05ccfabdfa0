package com.taldazo.venus.app.emoji

import androidx.recyclerview.widget.DiffUtil
import com.taldazo.venus.model.ReactionData

/**
 * Rows are matched by emojiId; with onlyIdCompat set, matching ids always count as unchanged, so
 * count changes cause no rebind.
 */
class EmojiComparator(
    val newList: List<ReactionData>,
    val oldList: List<ReactionData>,
    private val onlyIdCompat: Boolean
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].emojiId == newList[newItemPosition].emojiId

    // Unless only ids are compared, an item also counts as changed when it moves into or out of the last position
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].emojiId == newList[newItemPosition].emojiId &&
                (onlyIdCompat || ((oldList[oldItemPosition].count == newList[newItemPosition].count) &&
                        ((oldItemPosition == oldListSize - 1) == (newItemPosition == newListSize - 1))))
}
