/*
 * Marks a direct message as deleted, optionally saving that state, then builds a notice message in
 * its place and publishes a delete event carrying the notice and the original uuid.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.event.MessageEvent

suspend fun DataRepository.chatDeleteMessage(
    messageEntity: MessageEntity,
    isUpdateToDB: Boolean,
    deletePromptMessageUUID: String
) {
    // The entity is set to state 2 even when isUpdateToDB is false.
    messageEntity.state = 2
    val payload = MessageEntity.Payload.fromJson(messageEntity.payload)
    if (isUpdateToDB) {
        directMessageDao.updateMessageState(
            messageEntity.uuid,
            messageEntity.userId,
            2
        )
    }

    val messageUserInfo = directMessageDao.getMessageUserById(messageEntity.senderId)
    val notifyText = if (messageEntity.senderId == SessionPreferences.id) {
        VenusApp.appInstance.getString(R.string.fb_message_deleted_title)
    } else {
        // For another sender's message, the sender name is appended after a space, and string
        // concatenation renders a missing user as null.
        VenusApp.appInstance.getString(R.string.fb_message_deleted_from_title) + " " + messageUserInfo?.name
    }
    val deletePromptMessage =
        MessageEntity.composePromptMessage(
            notifyText,
            messageEntity.conId,
            payload?.showType ?: 1,
            messageEntity.liveId ?: "-1",
            deletePromptMessageUUID,
            timeToken = (messageEntity.timeToken + 1)
        )
    deletePromptMessage.msgDisappearTT = messageEntity.msgDisappearTT
    if (isUpdateToDB) {
        // 先保存撤回消息
        directMessageDao.insertMessage(deletePromptMessage)
        updateReplyMessage(messageEntity)
    }

    MessageEvent.deleteMessageEvent(
        deletePromptMessage.toMessageEntityWithUser(null, null, null),
        messageEntity.uuid
    )
}
