/*
 * Puts a new message in the live adapter list at a given position and redraws that row.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.db.entity.MessageEntityWithUser

private fun replaceMessageAt(
    fragment: LiveHostEmptyFragment,
    it: MessageEntityWithUser,
    index: Int,
    newMessage: MessageEntityWithUser
) {
    // The old entry is removed by equality before the add, so the size is unchanged and a change,
    // not an insert, is notified.
    fragment.liveMessageAdapter.messages.remove(it)
    fragment.liveMessageAdapter.messages.add(index, newMessage)
    fragment.liveMessageAdapter.notifyItemChanged(index)
}
