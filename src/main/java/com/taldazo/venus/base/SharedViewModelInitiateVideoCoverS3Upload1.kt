/*
 * Uploads a video message's cover image first, then chains into uploadVideo with the returned
 * cover URL. If the cover upload fails, both compressed files are deleted on an IO coroutine and
 * the message is reported through sendVideoDMError. That report is made at once, without waiting
 * for the deletions to finish.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun SharedViewModel.uploadVideoCover(
    compressVideoCoverPath: String,
    messageEntity: MessageEntity,
    liveId: String,
    compressVideoPath: String,
    size: Long,
) {
    DataRepository.uploadDMImage(
        compressVideoCoverPath,
        messageEntity.conId,
        customREE { _, msg ->
            viewModelScope.launch(Dispatchers.IO) {
                compressVideoCoverPath.deleteFileAtPath()
                compressVideoPath.deleteFileAtPath()
            }
            sendVideoDMError(messageEntity, liveId, msg)
        },
        { coverUrl ->
            // Once the cover is uploaded, the video itself is uploaded with the cover URL
            viewModelScope.launch(Dispatchers.IO) {
                // The cover URL becomes uploadVideo's compressCoverPathUrl, which later ends up as
                // the payload's cover.
                uploadVideo(
                    compressVideoPath,
                    messageEntity,
                    liveId,
                    size,
                    coverUrl
                )
            }
        })
}
