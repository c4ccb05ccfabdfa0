/*
 * This class implements the (code, message) function type, so it can be passed wherever a failure
 * callback is expected.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.db.entity.MessageEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// On a failed cover upload, removes the compressed files and reports the error.
internal class VideoCoverUploadErrorHandler(
    val viewModel: SharedViewModel,
    val messageEntity: MessageEntity,
    val liveId: String,
    val compressVideoCoverPath: String,
    val compressVideoPath: String,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        // The deletions are launched and not awaited, so the error may be reported before the
        // files are removed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            File(compressVideoCoverPath).apply {
                if (exists()) delete()
            }
            File(compressVideoPath).apply {
                if (exists()) delete()
            }
        }
        // Only the message is handed on here.
        viewModel.sendVideoDMError(messageEntity, liveId, msg)
    }

}
