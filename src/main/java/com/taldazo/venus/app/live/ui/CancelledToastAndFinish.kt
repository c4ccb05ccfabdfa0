/*
 * Shows the cancelled toast on the call activity and then finishes that activity.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

internal class CancelledToastAndFinish(
    private val activity: PrivateCallActivity
) {
    operator fun invoke() {
        activity.commonToast(R.string.fb_cancelled)
        activity.finish()
    }
}
