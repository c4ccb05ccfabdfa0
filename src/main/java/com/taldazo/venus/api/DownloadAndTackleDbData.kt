/*
 * Copies a downloaded response body into a temporary file in the app cache, then hands that file
 * to SettingsRepository.unzip along with the event emitter and step callback. An exception while
 * copying or unzipping is reported to the emitter as StatusEvent.ERROR, followed by onError with
 * code 3 and the download-failure string. An exception while closing the streams is reported the
 * same way. When the body or its content length is missing, nothing is copied and no event is
 * emitted.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun downloadAndTackleDbData(
    response: Response<ResponseBody?>,
    url: String,
    remoteEventEmitter: RemoteEventEmitter,
    onStep: (Int, Int) -> Unit
) {
    val body = response.body()
    val stream = body?.byteStream()
    val fileSize = body?.contentLength()

    val outputDir: File = VenusApp.appInstance.cacheDir
    // The prefix is the current time in milliseconds and the suffix is the URL's last path
    // segment. For example, a URL ending in /data.zip gives the suffix data.zip, and
    // createTempFile adds a unique part between the prefix and suffix.
    val outputFile: File = File.createTempFile(
        System.currentTimeMillis().toString(), url.substringAfterLast('/'), outputDir
    )

    val fos = FileOutputStream(outputFile)
    if (stream != null && fileSize != null) {
        try {
            val data = ByteArray(1024)
            var count: Int
            // Copies in 1024-byte chunks. read returns -1 at the end of the stream, and count
            // limits each write to the bytes actually read.
            while ((stream.read(data).also { count = it }) != -1) {
                fos.write(data, 0, count)
            }

            // Unzip runs inside the try, so its failures are reported the same way as copy
            // failures.
            SettingsRepository.unzip(outputFile, remoteEventEmitter, onStep)
        } catch (e: FileNotFoundException) {
            remoteEventEmitter.let {
                it.onEvent(
                    StatusEvent.ERROR
                )
                it.onError(
                    3, VenusApp.appInstance
                        .getString(R.string.message_sync_failed_download)
                )
            }
        } catch (e: IOException) {
            remoteEventEmitter.let {
                it.onEvent(
                    StatusEvent.ERROR
                )
                it.onError(
                    3, VenusApp.appInstance
                        .getString(R.string.message_sync_failed_download)
                )
            }
        } catch (e: Exception) {
            remoteEventEmitter.let {
                it.onEvent(
                    StatusEvent.ERROR
                )
                it.onError(
                    3, VenusApp.appInstance
                        .getString(R.string.message_sync_failed_download)
                )
            }
        } finally {
            // A failure while closing the streams is reported as a failed download
            try {
                stream.close()
                fos.close()
            } catch (e: Exception) {
                remoteEventEmitter.let {
                    it.onEvent(
                        StatusEvent.ERROR
                    )
                    it.onError(
                        3, VenusApp.appInstance
                            .getString(R.string.message_sync_failed_download)
                    )
                }
            }
        }
    }
}
