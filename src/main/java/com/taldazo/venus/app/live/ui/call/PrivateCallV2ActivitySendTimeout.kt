/*
 * Shows the send-timeout toast on the call activity, then finishes it.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

suspend fun PrivateCallV2Activity.sendTimeoutAndFinish() {
    this.commonToast(R.string.fb_live_private_call_send_timeout)

    this.finish()
}
