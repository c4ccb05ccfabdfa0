/*
 * Returns a callback that shows the cancelled toast and then finishes this activity.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

fun PrivateCallV2Activity.cancelledToastListener(): () -> kotlin.Unit = {
    commonToast(R.string.fb_cancelled)
    finish()
}
