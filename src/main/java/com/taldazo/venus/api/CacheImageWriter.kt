/*
 * Streams a downloaded response body to savePath in 1 KB chunks. Once the byte count reaches the
 * reported content length, it stores the file path and source url in TaldazoPreferences and posts
 * the data to the LiveData observer. Errors while copying are swallowed, which leaves a partial
 * file and no update.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.model.CallDeductData
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Response

class CacheImageWriter(
    private val response: Response<ResponseBody>,
    private val savePath: String,
    private val data: CallDeductData,
    private val liveData:  MutableLiveData<CallDeductData>
) {
    fun write() {
        val `is`: InputStream? = response.body()?.byteStream()
        val total = response.body()?.contentLength()
        val fos = FileOutputStream(savePath)
        if (`is` != null && total != null) {
            val buf = ByteArray(1024)
            var len = 0
            try {
                var sum: Long = 0
                while (`is`.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                    sum += len.toLong()
                    // Integer percent: with total 2048, the 1024-byte chunks give 50 then 100. It
                    // hits 100 only once sum reaches total, and an unknown length of -1 never
                    // does.
                    val progressInt = (sum * 100 / total).toInt()
                    if (progressInt == 100) {
                        TaldazoPreferences.callDeductSVGAFile = savePath
                        TaldazoPreferences.callDeductSVGAUrl = data.url
                        liveData.postValue(data)
                    }
                }
            } catch (e: Exception) {
                // download errors are ignored
            } finally {
                try {
                    `is`.close()
                    fos.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
