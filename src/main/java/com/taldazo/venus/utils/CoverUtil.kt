/*
 * Takes a video's frame at time zero with MediaMetadataRetriever and writes it as a JPEG at
 * quality 80. The single shared instance keeps the path between calls, so setInputPath must come
 * before createThumbFile. The work and the callback both run on the caller's thread.
 */
package com.taldazo.venus.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

/**
 * Makes the cover picture of a video: its first frame, saved as a JPEG next to the video
 * ("<video>.jpg").
 */
class CoverUtil private constructor() {

    private var inputPath: String? = null

    fun setInputPath(path: String) {
        inputPath = path
    }

    /** Writes the cover and passes its path to result; nothing is passed when no frame can be read. */
    fun createThumbFile(result: (String) -> Unit) {
        // If no path has been set, nothing happens and result is never called.
        val path = inputPath ?: return
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val frame: Bitmap = retriever.getFrameAtTime(0) ?: return
            // For example, "/x/clip.mp4" gives "/x/clip.mp4.jpg". Any file already at that path is
            // overwritten.
            val thumb = File("$path.jpg")
            FileOutputStream(thumb).use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            result(thumb.absolutePath)
        } catch (e: Exception) {
            // Failures are printed and swallowed, and result is not called.
            e.printStackTrace()
        } finally {
            // The retriever is released on every path, and errors from the release itself are
            // ignored.
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private val instance = CoverUtil()

        @JvmStatic
        fun getInstance(): CoverUtil = instance
    }
}
