/*
 * Replaces the message at a known position of NewMessagesAdapter's list with a new one in one
 * invoke call, without changing the list length.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class ReplaceMessageAt(
    private val index: Int,
    private val adapter: NewMessagesAdapter,
    private val newMessage: MessageEntityWithUser,
) {
    fun invoke() {
        // An out-of-range index is ignored. Otherwise the item at index is swapped in place and
        // only that row is rebound.
        if (index >= 0 && index < adapter.messages.size) {
            // Removing then adding at the same index shifts no other item, e.g. 5 items stay 5.
            adapter.messages.removeAt(index)
            adapter.messages.add(
                index,
                newMessage
            )
            adapter.notifyItemChanged(index)
        }
    }
}
