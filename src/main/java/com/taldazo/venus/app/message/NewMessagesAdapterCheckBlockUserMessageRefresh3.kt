/*
 * Forwards a message list and a snapshot copy of the adapter's current messages to its
 * dispatchUpdates.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class NewMessagesAdapterCheckBlockUserMessageRefresh3(
    private val adapter: NewMessagesAdapter,
    private val mutableList: List<MessageEntityWithUser>,
) {
    fun invoke() {
        adapter.dispatchUpdates(
            mutableList, adapter.messages.toList()
        )
    }
}
