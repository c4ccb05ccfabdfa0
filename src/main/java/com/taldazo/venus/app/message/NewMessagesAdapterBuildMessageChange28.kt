/*
 * Places an incoming message beside a placeholder row in the adapter: blocked senders are folded
 * into the row's hidden list, and others take the row's position.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class NewMessagesAdapterBuildMessageChange28(
    private val blockUserMessageList: List<MessageEntityWithUser>,
    private val blockIndex: Int,
    private val adapter: NewMessagesAdapter,
    private val newMessage: MessageEntityWithUser,
) {
    fun invoke() {
        val refreshMessage = blockUserMessageList[blockIndex]
        // blockIndex points into the block list, so the row's adapter position is found by uuid.
        val refreshIndex = adapter.messages.indexOfFirst { it.uuid == refreshMessage.uuid }
        if (SESSION.getBlockUserIdSet(VenusApp.appInstance.applicationContext)
                .contains(newMessage.senderId)
        ) {
            // Sender is blocked: fold the message into the hidden group
            refreshMessage.hideMessageList.add(newMessage.uuid)
            adapter.notifyItemChanged(refreshIndex)
        } else {
            // An empty placeholder is replaced outright, while one still hiding messages is kept,
            // refreshed, and pushed down one row by the insert.
            if (refreshMessage.hideMessageList.isEmpty()) {
                adapter.messages.removeAt(refreshIndex)
                adapter.notifyItemRemoved(refreshIndex)
            } else {
                adapter.notifyItemChanged(refreshIndex)
            }
            adapter.messages.add(
                refreshIndex,
                newMessage
            )
            adapter.notifyItemInserted(refreshIndex)
        }
    }
}
