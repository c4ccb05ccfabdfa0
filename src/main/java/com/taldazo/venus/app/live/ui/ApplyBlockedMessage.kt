/*
 * Merges an incoming live chat message into the adapter list around an existing anchor message.
 * The sender's id is checked against the blocked-user set read from SESSION on each call. A
 * blocked message is not inserted: its uuid joins the anchor's hidden list and the anchor row is
 * redrawn. Otherwise the new message either replaces the anchor or goes right after it.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.db.entity.MessageEntityWithUser
import timber.log.Timber

private fun applyBlockedMessage(
    blockUserMessageList: List<MessageEntityWithUser>,
    blockIndex: Int,
    fragment: LiveHostEmptyFragment,
    newMessage: MessageEntityWithUser
) {
    val message = blockUserMessageList[blockIndex]
    // The anchor's position in the adapter list is matched by uuid, not by object identity.
    val index = fragment.liveMessageAdapter.messages.indexOfFirst { it.uuid == message.uuid }
    val blockUserIdSet = SESSION.getBlockUserIdSet(VenusApp.appInstance.applicationContext)
    Timber.d("5- blockUserIdSet = $blockUserIdSet")

    val senderId = newMessage.senderId
    val isBlocked = blockUserIdSet.contains(senderId)

    if (isBlocked) {
        //  被封鎖的消息，加入其隱藏列表
        message.hideMessageList.add(newMessage.uuid) //隱藏列表
        fragment.liveMessageAdapter.notifyItemChanged(index) //顯示更新
        Timber.d("5- hideMessageList 2 = ${fragment.liveMessageAdapter.messages[index].hideMessageList}")
    } else {
        //  不在封鎖名單中，正常顯示
        val insertIndex = if (message.hideMessageList.isEmpty()) index else index + 1
        if (message.hideMessageList.isEmpty()) {
            fragment.liveMessageAdapter.messages.removeAt(index)
        }
        fragment.liveMessageAdapter.messages.add(insertIndex, newMessage)//加入新消息
        // The list length is unchanged on a replace, so a change is notified; it grows on an
        // append, so an insert is notified.
        if (insertIndex == index) {
            fragment.liveMessageAdapter.notifyItemChanged(insertIndex)
        } else {
            fragment.liveMessageAdapter.notifyItemInserted(insertIndex)
        }
    }
}
