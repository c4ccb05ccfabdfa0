/*
 * Reacts to the end of an ffmpeg job on a video message. On success, it runs on the IO dispatcher
 * in the shared view model's scope. There it reads the output's duration into payload.length,
 * rebuilds the cover, saves the message and its conversation, and starts the video and cover
 * upload. On failure, it reports a video DM error instead.
 */
package com.taldazo.venus.base

import android.media.MediaMetadataRetriever
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.ffmpeg.listener.OnHandleListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoMessageStartListener(
    private val model: SharedViewModel,
    private val pollMessage: MessageEntity,
    private val liveId: String?,
    private var outputPath: String,
    private val payload: MessageEntity.Payload
) : OnHandleListener {
    override fun onBegin() {
    }

    override fun onProgress(progress: Int, duration: Int) {
        Timber.d("ffmpeg progress: $progress")

    }

    override fun onEnd(resultCode: Int, resultMsg: String?) {
        // resultCode 0 is success
        if (resultCode == 0) {
            model.viewModelScope.launch(Dispatchers.IO) {
                var compressedFileSize: Float?
                val videoFile = File(outputPath)
                val mMetadataRetriever = MediaMetadataRetriever()
                try {
                    mMetadataRetriever.setDataSource(outputPath)
                    // Holds the output file's metadata duration in milliseconds. If that key is
                    // missing or reading fails, the existing payload.length is kept.
                    compressedFileSize =
                        mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong()?.toFloat() ?: payload.length
                } catch (e: Exception) {
                    e.printStackTrace()
                    compressedFileSize = payload.length

                } finally {
                    // Released in finally so the retriever is freed whether or not setDataSource
                    // succeeds.
                    mMetadataRetriever.release()
                }
                // Read before payload.length is overwritten below, so the log shows the old value
                // next to the new one.
                val originalFileSize = payload.length
                Timber.d("compressed size: $compressedFileSize origin video size: $originalFileSize")



                // The previous thumbnail is deleted before a new cover is made from the output
                // file. A null cover path becomes an empty string.
                model.deleteOldCover(pollMessage?.localThumbnail)
                val coverPath = model.coverPath(
                    outputPath,
                    VenusApp.appInstance.applicationContext
                ) ?: ""
                Timber.d("videoFile.length:" + videoFile.length())
                // Inside this block, a bare payload means the message's string field, so the
                // listener's payload object is reached through the qualified this.
                pollMessage?.apply {
                    this@VideoMessageStartListener.payload.apply {
                        length = compressedFileSize
                    }
                    // The updated payload object is turned into a string with toString and
                    // replaces the message's stored payload.
                    this.payload = this@VideoMessageStartListener.payload.toString()
                    // The message is saved before the upload starts. The third argument is true
                    // when liveId is null, empty or "-1". The upload receives the file's byte
                    // size, or 10 if the file is missing.
                    model.dao.updateMessageAndUpdateConversation(
                        this,
                        false,
                        liveId.isNullOrEmpty() || liveId == "-1"
                    )
                    // send s3 upload request
                    model.initiateVideoCoverS3Upload(
                        this,
                        outputPath,
                        coverPath,
                        liveId ?: "",
                        if (videoFile.exists()) videoFile.length() else 10L
                    )
                }
            }
        } else {
            // Any non-zero result code skips the upload and marks the send as failed with the
            // damaged-resource message. A null liveId is passed as an empty string.
            pollMessage?.let {
                model.sendVideoDMError(
                    it,
                    liveId ?: "",
                    VenusApp.appInstance.applicationContext.getString(R.string.fb_message_send_resource_damaged)
                )
            }
        }
    }

}
