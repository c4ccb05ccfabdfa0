/*
 * Finds stored replies in the message's conversation and rewrites the quoted copy in each reply
 * that quotes this message by uuid, then saves that reply and publishes an update event.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.event.MessageEvent

internal fun updateReplyMessage(message: MessageEntity) {
    val replyMessages = DataRepository.directMessageDao.getTypeConversationsMessages(
        message.conId,
        SessionPreferences.id,
        MessageEntity.replyTypeList
    )
    replyMessages.forEach { m ->
        val payload = MessageEntity.Payload.fromJson(m.payload)
        // Replies whose payload fails to parse or quotes nothing are skipped.
        if (payload?.targetMessage != null && payload.targetMessage?.uuid == message.uuid) {
            // Mark the quoted message as changed in every reply that targets it
            payload.targetMessage?.state = 2
            m.payload = payload.toString()
            DataRepository.directMessageDao.updateMessage(m)
            MessageEvent.updateMessageEvent(m.toMessageEntityWithUser(null, null, null))
        }
    }
}
