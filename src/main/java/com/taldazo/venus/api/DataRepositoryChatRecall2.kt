/*
 * Follows the delete flow for a recalled message, but uses the own-message title for every sender
 * and takes the notice's disappearing time from the server's recall response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.DmRecallResponseData
import com.taldazo.venus.model.event.MessageEvent

suspend fun DataRepository.chatRecallMessage(
    messageEntity: MessageEntity,
    isUpdateToDB: Boolean,
    deletePromptMessageUUID: String,
    response: CommonResponse<DmRecallResponseData>
) {
    // State 2 is set on the entity whether or not the database is updated.
    messageEntity.state = 2
    val payload = MessageEntity.Payload.fromJson(messageEntity.payload)
    if (isUpdateToDB) {
        directMessageDao.updateMessageState(
            messageEntity.uuid,
            messageEntity.userId,
            2
        )
    }
    // There is no sender lookup here, so the title is the same whoever sent the message.
    val notifyText = VenusApp.appInstance.getString(R.string.fb_message_deleted_title)
    val deletePromptMessage =
        MessageEntity.composePromptMessage(
            notifyText,
            messageEntity.conId,
            payload?.showType ?: 1,
            messageEntity.liveId ?: "-1",
            deletePromptMessageUUID,
            timeToken = (messageEntity.timeToken + 1)
        )
    deletePromptMessage.msgDisappearTT = response.data.msgDisappearTT
    if (isUpdateToDB) {
        // 先保存撤回消息
        directMessageDao.insertMessage(deletePromptMessage)
        updateReplyMessage(messageEntity)
    }

    // Listeners receive the notice with no user details, together with the recalled message's
    // uuid.
    MessageEvent.deleteMessageEvent(
        deletePromptMessage.toMessageEntityWithUser(null, null, null),
        messageEntity.uuid
    )
}
