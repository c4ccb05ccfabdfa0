/*
 * Copies an HTTP response body into the content URI it is given, in 1024-byte chunks, and reports
 * the percentage copied to a callback. Failures go to an optional emitter as FAILURE events. The
 * finally block closes both streams once copying starts.
 */
package com.taldazo.venus.api

import android.net.Uri
import com.taldazo.venus.VenusApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun downloadVideoBody(
    response: Response<ResponseBody>,
    uri: Uri,
    emitter: RemoteEventEmitter?,
    onProgressChanged: (Int) -> Unit
) {
    val inputStream = response.body()?.byteStream()
    val contentSize = response.body()?.contentLength()
    val outputStream = VenusApp.appInstance.contentResolver.openOutputStream(uri)
    // If the body, its length or the output stream is missing, it reports FAILURE and returns
    // before copying anything.
    if (outputStream == null || inputStream == null || contentSize == null) {
        emitter?.onEvent(StatusEvent.FAILURE)
        return
    }

    fun closeOS() {
        try {
            inputStream.close()
            outputStream.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    try {
        val data = ByteArray(1024)
        var total: Long = 0
        var count = inputStream.read(data)
        while (count != -1) {
            outputStream.write(data, 0, count)
            total += count.toLong()
            if (contentSize >= 0) {
                // Multiplying before dividing keeps integer division from giving 0. For example,
                // 512 of 2048 bytes gives 100*512/2048 = 25.
                val progress = (100L * total / contentSize).toInt()
                // The callback always runs on the main dispatcher, once per read of up to 1024 bytes
                // when the length is known.
                withContext(Dispatchers.Main) {
                    onProgressChanged(progress)
                }
            }
            count = inputStream.read(data)
        }
        // A negative contentLength means the length is unknown. No progress was sent during the
        // loop, so a single 100 is sent at the end.
        if (contentSize < 0) {
            withContext(Dispatchers.Main) {
                onProgressChanged(100)
            }
        }
    } catch (ex: Exception) {
        // Any exception while reading or writing becomes a FAILURE event instead of propagating.
        emitter?.onEvent(StatusEvent.FAILURE)
    } finally {
        closeOS()
    }
}
