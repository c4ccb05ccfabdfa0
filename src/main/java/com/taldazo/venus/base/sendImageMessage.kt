/*
 * Builds outgoing image messages and queues them for the SharedViewModel upload pipeline. The
 * top-level function logs an analytics event and reads the image's size and rotation. It then
 * picks a target size from a fixed ladder and inserts the message so it shows at once. Next it
 * writes a compressed JPEG and queues the message, now pointing at that file, before calling
 * imageMessageStart. The extension function resends an existing message through the same queue.
 * Any exception ends either path without queuing.
 */
package com.taldazo.venus.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.VideoPathUtil
import com.luck.picture.lib.tools.BitmapUtils
import java.io.File
import kotlinx.coroutines.delay
import timber.log.Timber
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.app.RecentConversation
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.UUID

suspend fun sendImageMessage(
    conId: String,
    imagePath: String,
    showType: Int,
    type: Int,
    liveId: String,
    level: Int,
    openLevel: Int,
    targetMessage: MessageEntity.TargetMessage?,
    model: SharedViewModel,
    imageSize: Long
) {
    try {
        CollectHelper.commonEvent(
            mapOf(
                "action" to "send_image",
                "con_id" to conId,
                "time" to System.currentTimeMillis().toString(),
                "user_id" to SessionPreferences.id,
                "image_path" to imagePath
            )
        )
        // A bounds-only decode reads the stored width and height without loading pixels, and w and
        // h start from these values.
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, opts)
        var h = opts.outHeight
        var w = opts.outWidth
        val degree = MessageEntity.pictureDegree(imagePath)
        // If the full decode returns null, the send ends before any message is inserted.
        val srcBitmap = BitmapFactory.decodeFile(imagePath) ?: return
        // true when the image is taller than wide
        val needScal: Boolean

        val nw: Int
        val nh: Int
        // For a 90 or 270 degree rotation, the stored sides are swapped so that w and h describe
        // the upright image, and the bitmap is rotated to match.
        val bitmap: Bitmap = if (degree == 90 || degree == 270) {
            needScal = opts.outHeight < opts.outWidth
            w = opts.outHeight
            h = opts.outWidth
            BitmapUtils.rotatingImage(srcBitmap, degree)
        } else {
            needScal = opts.outWidth < opts.outHeight
            srcBitmap
        }
        // 需要缩放，重新计算宽高
        var scale = maxOf(w, h).toFloat()
        if (scale >= 1920f) {
            scale = 1920f
        } else if (scale >= 1440f) {
            scale = 1440f
        } else if (scale >= 1080f) {
            scale = 1080f
        } else if (scale >= 960f) {
            scale = 960f
        } else if (scale >= 720f) {
            scale = 720f
        } else if (scale >= 540f) {
            scale = 540f
        }

        // The longer side takes scale and the other side keeps the aspect ratio. Example: an
        // upright 3000x4000 image gives needScal true, nh 1920 and nw 3000/(4000/1920) = 1440.
        if (needScal) {
            nh = scale.toInt()
            nw = (w / (h / scale)).toInt()
        } else {
            nw = scale.toInt()
            nh = (h / (w / scale)).toInt()
        }

        Timber.d("w:$w $nw h:$h $nh")
        val messageEntity = MessageEntity.composeImageMessage(
            imagePath, nw, nh, conId,
            showType, type, liveId,
            level,
            openLevel, targetMessage
        )
        // The message is inserted before compression, so it appears while the file is still being
        // written. The flag is true when the live id is empty or -1.
        model.dao.insertMessageAndShow(
            messageEntity,
            liveId.isEmpty() || liveId == "-1"
        )

        val compressBitmap = BitmapUtils.compressImage(bitmap, nw, nh)
        val path_jpeg = VideoPathUtil.getCustomImageOutputPath(VideoPathUtil.getCustomIMGFileName())
        val quality: Int
        // Integer division sets the quality: 2 MiB or more gives 80, from 1 MiB up to under 2 MiB
        // gives 85, and anything smaller gives 90. Example: 1.5 MiB divides to 1, then to 3, so
        // the quality is 85.
        if (imageSize / 1024 / 1024 > 1) {
            quality = 80
        } else if (imageSize / 512 / 1024 > 1) {
            quality = 85
        } else {
            quality = 90
        }

        val file_jpeg = File(path_jpeg)
        BitmapUtils.saveBitmapFile(
            compressBitmap,
            quality,
            file_jpeg
        )

        // The function waits one second before logging the file size and queuing the message.
        delay(1000)
        Timber.d("file.length:" + file_jpeg.length() + " quality:" + quality)
        // From here localResPath points at the compressed JPEG, not the original image.
        messageEntity.localResPath = path_jpeg
        model.imageMessageQueue.add(messageEntity)
        model.imageMessageStart()
    } catch (e: Exception) {
        return
    }
}

fun SharedViewModel.sendImageMessage(message: MessageEntity) {
    // The resend runs on the IO dispatcher inside viewModelScope.
    viewModelScope.launch(Dispatchers.IO) {
        try {
            // The payload's level is overwritten with the current conversation's level, and the
            // payload is serialised back.
            MessageEntity.Payload.fromJson(message.payload)?.apply {
                level = RecentConversation.conversationsEntity.level
            }.also {
                message.payload = it.toString()
            }
            // A fresh uuid and sendStatus 0 are set before the message is inserted and queued
            // again.
            message.uuid = UUID.randomUUID().toString()
            message.sendStatus = 0
            dao.insertMessageAndShow(
                message,
                message.liveId.isNullOrEmpty() || message.liveId == "-1"
            )

            imageMessageQueue.add(message)
            imageMessageStart()
        } catch (e: Exception) {
        }
    }
}
