/*
 * Swaps one message for another in the call message adapter. The old entry is removed by equality,
 * the new one is inserted at pos, and that row is refreshed.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.db.entity.MessageEntityWithUser

internal suspend fun CallInteractionFragment.buildMessageChange7(
    msg: MessageEntityWithUser,
    pos: Int,
    msgWithUser: MessageEntityWithUser
) {
    callMessagesAdapter.messages.remove(msg)
    callMessagesAdapter.messages.add(pos, msgWithUser)
    callMessagesAdapter.notifyItemChanged(pos)
}
