package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.launch
import java.util.UUID

fun SharedViewModel.sendImageMessage(message: MessageEntity) {
    viewModelScope.launch {
        try {
            // If fromJson returns a payload, it is stamped with the current conversation level
            // before being written back.
            MessageEntity.Payload.fromJson(message.payload)?.apply {
                level = RecentConversation.conversationsEntity.level
            }.also {
                message.payload = it.toString()
            }
            message.uuid = UUID.randomUUID().toString()
            message.sendStatus = 0
            dao.insertMessageAndShow(
                message,
                message.liveId.isNullOrEmpty() || message.liveId == "-1"
            )

            // Queued only after the insert, so the row exists before imageMessageStart picks it
            // up.
            imageMessageQueue.add(message)
            imageMessageStart()
        } catch (e: Exception) {
        }
    }
}
