/*
 * Streams a downloaded body into a file in 1 KB chunks and calls the callback with the path once
 * the bytes written reach the reported length. Copy errors are printed, and both streams are
 * closed afterwards.
 */
package com.taldazo.venus.api

import java.io.FileOutputStream
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun DataRepository.cacheFileBlock(
    body: Response<ResponseBody>,
    filePath: String,
    cacheBack: (String) -> Unit
) {
    val inputStream = body.body()?.byteStream()
    val totalBytes = body.body()?.contentLength()
    // With no body or stream, nothing is written and the callback never runs.
    if (inputStream != null && totalBytes != null) {

        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(filePath)
            val buffer = ByteArray(1024)
            var bytesCopied = 0L
            var size = inputStream.read(buffer)
            while (size != -1) {
                outputStream.write(buffer, 0, size)
                bytesCopied += size
                // report the saved path once the whole body has been written
                val process = bytesCopied * 100 / totalBytes
                if (process >= 100) {
                    cacheBack(filePath)
                }
                size = inputStream.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
                outputStream?.close()
            } catch (e: Exception) {
            }
        }
    }
}
