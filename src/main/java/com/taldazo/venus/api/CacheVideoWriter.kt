/*
 * Streams a downloaded video response to savePath in 1 KB chunks and logs the percent progress.
 * When the count reaches the full content length, it points CoverUtil at the saved file and asks
 * it for a thumbnail. In that callback it stores both paths on the message entity and persists the
 * entity through the DAO on an IO coroutine. Copy errors are swallowed, so a failed download
 * leaves the entity unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.utils.CoverUtil
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

class CacheVideoWriter(
    private val response: Response<ResponseBody>,
    private val savePath: String,
    private val messageEntity: MessageEntity
) {

    fun write() {
        Timber.d("开始下载")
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
                    // The integer percent reaches 100 only once sum reaches total, so the
                    // thumbnail step follows the last write. An unknown length of -1 never
                    // triggers it.
                    val progressInt = (sum * 100 / total).toInt()
                    Timber.d("开始下载 progressInt: $progressInt")
                    if (progressInt == 100) {
                       CoverUtil.getInstance().setInputPath(savePath)
                        CoverUtil.getInstance().createThumbFile { thumbPath ->
                            messageEntity.localResPath = savePath
                            messageEntity.localThumbnail = thumbPath
                            GlobalScope.launch(Dispatchers.IO) {
                                DataRepository.directMessageDao.updateMessage(messageEntity)
                            }
                         }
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
