/*
 * Puts message back in the call-messages adapter list in place of oldMessage at index and redraws
 * that row.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class RestoreMessageAction(
    private val fragment: CallInteractionV2Fragment,
    private val oldMessage: MessageEntityWithUser,
    private val index: Int,
    private val message: MessageEntityWithUser
) {
    fun execute() {
        fragment.callMessagesAdapter.messages.remove(oldMessage)
        // add throws if index is larger than the list size left after the removal.
        fragment.callMessagesAdapter.messages.add(index, message)
        fragment.callMessagesAdapter.notifyItemChanged(index)

    }

}
