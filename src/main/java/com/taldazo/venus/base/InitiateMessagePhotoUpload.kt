package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.MessageEntity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Uploads the image of a DM, then sends the DM with the uploaded url and continues with the queue.
internal suspend fun uploadMessagePhoto(
    messageEntity: MessageEntity,
    viewModel: SharedViewModel,
    liveId: String,
) {
    // A missing local path is sent as an empty string instead of skipping the upload.
    val path = messageEntity.localResPath ?: ""
    val conId = messageEntity.conId
    DataRepository.uploadDMImage(
        path,
        conId,
        viewModel.customREE(false, false, onFailed = { code, msg ->
            viewModel.sendImageDMError(liveId, messageEntity, msg)
        })
    ) { url ->
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // If no conversation matches, no DM is sent, but the queue below still moves on.
            viewModel.dao.getConversationByConId(
                messageEntity.conId,
                messageEntity.senderId,
            )?.also { conversationEntity ->
                val payload = Gson().fromJson(
                    messageEntity.payload,
                    MessageEntity.Payload::class.java
                )
                payload.apply {
                    this.url = url
                }
                // The payload is written back in its toString() form so that sendDm carries the
                // uploaded url.
                messageEntity.payload = payload.toString()
                DataRepository.sendDm(
                    conversationEntity.type,
                    liveId,
                    messageEntity,
                    viewModel.customREE(onFailed = { code, msg ->
                        viewModel.sendImageDMError(liveId, messageEntity, msg)
                    })
                )
            }
            // Move on to the next queued image message
            viewModel.imageMessageDoingQueue.clear()
            // After a successful upload the queue is cleared and restarted whether or not the send
            // ran; a failed upload does so in sendImageDMError.
            viewModel.imageMessageStart()
        }
    }
}
