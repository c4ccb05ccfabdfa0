/*
 * Failure callback for the video upload: it deletes the compressed video on an IO coroutine and
 * reports msg through sendVideoDMError. The report is made at once, without waiting for the
 * deletion to finish.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoUploadFailureHandler(
    private val sharedViewModel: SharedViewModel,
    private val messageEntity: MessageEntity,
    private val liveId: String,
    private val compressVideoPath: String,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        sharedViewModel.viewModelScope.launch(Dispatchers.IO) { compressVideoPath.deleteFileAtPath() }
        sharedViewModel.sendVideoDMError(messageEntity, liveId, msg)
    }
}
