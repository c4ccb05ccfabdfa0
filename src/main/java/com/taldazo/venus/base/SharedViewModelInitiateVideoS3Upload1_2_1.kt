/*
 * Finishes a video message after its file upload: deletes the local compressed video, fills the
 * payload with the uploaded URL, size and cover URL, saves the message and sends the DM. It
 * returns early, sending nothing, when the conversation is not in the database, the message's
 * userId differs from SessionPreferences.id, or the payload cannot be parsed. After sendDm, the
 * video queue is cleared and videoMessageStart is called.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import java.io.File

internal suspend fun completeVideoUpload(
    compressVideoPath: String,
    sharedViewModel: SharedViewModel,
    messageEntity: MessageEntity,
    url: String,
    size: Long,
    compressCoverPathUrl: String,
    liveId: String,
) {
    val compressVideoFile = File(compressVideoPath)
    if (compressVideoFile.exists()) {
        compressVideoFile.delete()
    }

    val conversationInDb =
        sharedViewModel.dao.getConversationByConId(messageEntity.conId, messageEntity.userId)
    if (conversationInDb == null) {
        return
    }
    if (SessionPreferences.id != messageEntity.userId) return

    val payload = MessageEntity.Payload.fromJson(messageEntity.payload) ?: return
    payload.url = url
    payload.size = size
    payload.cover = compressCoverPathUrl
    // The payload is edited as a parsed object, so it must be written back as a string before the
    // dao saves messageEntity.
    messageEntity.payload = payload.toString()

    // Only an empty or "-1" liveId writes the updated row to the database.
    val shouldUpdateUnreadGroup =
        liveId.isEmpty() || liveId == "-1"
    sharedViewModel.dao.updateMessageAndUpdateConversation(
        messageEntity,
        isUpdateToDB = shouldUpdateUnreadGroup
    )
    val onSendFailure = VideoSendFailureHandler(sharedViewModel, messageEntity, liveId)
    DataRepository.sendDm(
        conversationInDb.type,
        liveId,
        messageEntity,
        sharedViewModel.customREE { code, msg ->
            onSendFailure(code, msg)
        }
    )
    sharedViewModel.videoMessageDoingQueue.clear()
    sharedViewModel.videoMessageStart()
}
