/*
 * This class implements the (String) -> Unit function type and is passed as the success callback
 * of the cover upload, receiving the uploaded cover's url.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.db.entity.MessageEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// After the cover is uploaded, removes the compressed cover and starts the video upload.
internal class VideoCoverUploadHandler(
    val viewModel: SharedViewModel,
    val compressVideoCoverPath: String,
    val messageEntity: MessageEntity,
    val compressVideoPath: String,
    val liveId: String,
    val size: Long,
) : (String) -> Unit {
    override fun invoke(url: String) {
        // The file deletion and the next upload run on the IO dispatcher in the view model's
        // scope.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            File(compressVideoCoverPath).apply {
                if (exists()) delete()
            }
            // The compressed video is kept because its path is handed on here; the upload receives
            // it with the cover url and the size.
            viewModel.initiateVideoS3Upload(
                messageEntity,
                compressVideoPath,
                url,
                liveId,
                size,
            )
        }
    }
}
