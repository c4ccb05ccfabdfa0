/*
 * Hands a download percentage to the caller's callback and shows a saved toast for any value of
 * 100 or more.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

suspend inline fun downloadVideoProgress(
    crossinline onProgressChanged: (Int) -> Unit,
    progressInt: Int
) {
    onProgressChanged(progressInt)
    if (progressInt >= 100) {
        commonToast(R.string.fb_aos_video_saved)
    }
}
