/*
 * Success callback for the video upload: it receives the uploaded video URL and launches
 * completeVideoUpload on an IO coroutine in the view model's scope. The path, message, size, cover
 * URL and liveId captured at construction are passed along, so the suspending completion can run
 * from this non-suspending invoke.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoUploadSuccessHandler(
    private val sharedViewModel: SharedViewModel,
    private val compressVideoPath: String,
    private val messageEntity: MessageEntity,
    private val size: Long,
    private val compressCoverPathUrl: String,
    private val liveId: String,
) : (String) -> Unit {
    override fun invoke(url: String) {
        sharedViewModel.viewModelScope.launch(Dispatchers.IO) {
            completeVideoUpload(
                compressVideoPath,
                sharedViewModel,
                messageEntity,
                url,
                size,
                compressCoverPathUrl,
                liveId
            )
        }
    }
}
