/*
 * Logs a send_video event, then on the IO dispatcher finds the video's real size, scales it to a
 * pixel budget, builds a video message, stores it and hands it to the video send queue. An
 * exception in these steps is logged and nothing after it runs.
 */
package com.taldazo.venus.base

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.utils.CollectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.sqrt
import timber.log.Timber

@SuppressLint("CheckResult")
fun SharedViewModel.sendVideoMessage(
    conId: String,
    videoPath: String,
    w: Int,
    h: Int,
    coverPath: String?,
    size: Long,
    duration: Long,
    showType: Int,
    type: Int,
    liveId: String,
    level: Int,
    openLevel: Int,
    targetMessage: MessageEntity.TargetMessage?
) {
    viewModelScope.launch(Dispatchers.IO) {
        CollectHelper.commonEvent(
            mapOf(
                "action" to "send_video",
                "con_id" to conId,
                "time" to System.currentTimeMillis().toString(),
                "user_id" to SessionPreferences.id,
                "video_path" to videoPath
            )
        )

        try {
            var width = w
            var height = h
            // Sizes read from the file replace w and h; when getVideoWH returns null the passed
            // values stay.
            val list = getVideoWH(videoPath)
            if (list != null) {
                width = list[0]
                height = list[1]
            }
            // With a null coverPath the cover is made from the video, and if that also gives null
            // an empty path is used.
            val cover = coverPath ?: (coverPath(videoPath, VenusApp.appInstance.applicationContext) ?: "")

            Timber.d("1 width:$width height:$height size:$size")
            val px = width * height
            // Scale down to a pixel budget of 1280x720 or 960x540
            val scal = when {
                // For example, 1920x1080 is 2073600 px, so scal is 2.25, sqrt 1.5, giving
                // 1280x720; 640x480 keeps scal 1 and its size.
                px > 921600 -> {
                    px.toFloat() / 921600f
                }
                px > 518400 -> {
                    px.toFloat() / 518400f
                }
                else -> {
                    1.0f
                }
            }
            var nw = (width / sqrt(scal)).toInt()
            var nh = (height / sqrt(scal)).toInt()
            // toInt truncates, so an odd side is raised to the next even number.
            if (nw % 2 != 0) nw += 1
            if (nh % 2 != 0) nh += 1
            Timber.d("width:$nw height:$nh")

            val message = MessageEntity.composeVideoMessage(
                videoPath, cover, conId,
                nw.toString(), nh.toString(),
                duration.toString(), size.toString(), showType, type,
                liveId, level, openLevel, targetMessage
            )
            // A null from composeVideoMessage skips storing and queueing.
            message?.run {
                dao.insertMessageAndShow(
                    message,
                    liveId.isEmpty() || liveId == "-1"
                )
                // The message and its liveId are appended together, one entry each, before
                // videoMessageStart runs.
                videoMessageQueue.add(message)
                videoMessageLiveIdQueue.add(liveId)
                videoMessageStart()
            }
        } catch (e: Exception) {
            Timber.e(e, "sendVideoMessage failed")
        }
    }
}
