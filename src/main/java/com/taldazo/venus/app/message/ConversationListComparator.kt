/*
 * Tells DiffUtil how the conversation list changed, matching rows by conversationId and comparing
 * contents with the entity's equals.
 */
package com.taldazo.venus.app.message

import androidx.recyclerview.widget.DiffUtil
import com.taldazo.venus.db.entity.ConversationWithUnreadCount

/**
 * Diff of the conversation list: the new list comes first, the adapter's old snapshot second.
 * Rows are the same conversation when their ids match. The previously selected (oldPosition) and
 * the selected (currentID) conversation always count as changed, so their highlight is rebound.
 */
class ConversationListComparator(
    private val newList: List<ConversationWithUnreadCount>,
    private val oldList: List<ConversationWithUnreadCount>,
    private val oldPosition: String,
    private val currentID: String,
) : DiffUtil.Callback() {

    /**
     * The constructor takes the new list first. Swapping the arguments would make DiffUtil
     * dispatch inserts as removes and the other way round.
     */
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].conversationId == newList[newItemPosition].conversationId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        if (newItem.conversationId == oldPosition || newItem.conversationId == currentID) return false
        // Uses the entity's equals, so any differing field (unread count, pin and so on) rebinds
        // the row.
        return oldList[oldItemPosition] == newItem
    }
}
