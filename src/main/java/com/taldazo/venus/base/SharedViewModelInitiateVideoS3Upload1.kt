/*
 * Uploads the compressed video for the message's conversation, with VideoUploadFailureHandler
 * wrapped in customREE(false, false) as the failure path. VideoUploadSuccessHandler carries the
 * size, cover URL and liveId on to completeVideoUpload.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.MessageEntity

internal suspend fun SharedViewModel.uploadVideo(
    compressVideoPath: String,
    messageEntity: MessageEntity,
    liveId: String,
    size: Long,
    compressCoverPathUrl: String,
) {
    val onFailure = VideoUploadFailureHandler(this, messageEntity, liveId, compressVideoPath)
    DataRepository.uploadDMVideo(
        compressVideoPath,
        messageEntity.conId,
        customREE(false, false) { code, msg ->
            onFailure(code, msg)
        },
        VideoUploadSuccessHandler(
            this,
            compressVideoPath,
            messageEntity,
            size,
            compressCoverPathUrl,
            liveId
        )
    )
}
