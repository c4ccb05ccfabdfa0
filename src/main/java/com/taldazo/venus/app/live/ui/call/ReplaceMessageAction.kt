/*
 * Swaps a message in the call-messages adapter list at a given position and redraws that row.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal class ReplaceMessageAction(
    private val fragment: CallInteractionV2Fragment,
    private val oldMessage: MessageEntityWithUser,
    private val index: Int,
    private val newMessage: MessageEntityWithUser
) {
    fun execute() {
        // Because removal comes first, index counts positions after oldMessage is gone; if
        // oldMessage is absent, the list grows by one.
        fragment.callMessagesAdapter.messages.remove(oldMessage)
        fragment.callMessagesAdapter.messages.add(index, newMessage)
        fragment.callMessagesAdapter.notifyItemChanged(index)

    }

}
