/*
 * Moves a message within NewMessagesAdapter's list: the old entry is dropped wherever it sits, the
 * new one is put at index, and that row is rebound. index must not exceed the list size after the
 * removal.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class RemoveThenInsertMessageAt(
    private val adapter: NewMessagesAdapter,
    private val messageEntityWithUser: com.taldazo.venus.db.entity.MessageEntityWithUser,
    private val index: Int,
    private val message: MessageEntityWithUser,
) {
    fun invoke() {
        // remove drops the first equal element. If none matches, nothing is removed and the list
        // grows by one.
        adapter.messages.remove(messageEntityWithUser)
        adapter.messages.add(
            index, message
        )
        adapter.notifyItemChanged(index)
    }
}
