/*
 * Receives media picker results and routes each item by MIME prefix to the image or video
 * callback. Each callback also gets the current open level. That level lives in a shared
 * Ref.IntRef that onSwitch overwrites, so results report the latest level switched to.
 */
package com.taldazo.venus.utils

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import kotlin.jvm.internal.Ref
import timber.log.Timber

class SelectImageOrVideoCallback internal constructor(
    private val onResult: (() -> Unit)?,
    private val onSelectedImage: ((LocalMedia, Int) -> Unit),
    private val mMediaOpenLevel: Ref.IntRef, // 跟踪当前所在的打开层级
    private val onSelectedVideo: ((LocalMedia, Int) -> Unit)
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: MutableList<LocalMedia>?) {
        // Fires even for an empty list, since only null is checked.
        if(result!=null) onResult?.invoke()
        result?.forEach {
            // Logged for every item, including ones matching neither prefix.
            MyEventLogger.logFirebaseEvent("sent_img")
            Timber.d("it.mimeType:"+it.mimeType)
            // 检查是否为图片
            when {
                it.mimeType.startsWith("image") -> {
                    onSelectedImage(it, mMediaOpenLevel.element)
                }
                // Items that are neither image nor video are skipped without any callback.
                it.mimeType.startsWith("video") -> onSelectedVideo(it, mMediaOpenLevel.element)
            }
        }
    }
    override fun onSwitch(mediaOpenLevel: Int) { mMediaOpenLevel.element = mediaOpenLevel }
    /**
     * Cancelling invokes no callback.
     */
    override fun onCancel() {}
}
