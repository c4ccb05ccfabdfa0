/*
 * Shows a send-timeout toast and then closes the private call screen.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

fun PrivateCallActivity.onSendTimeout() {
    commonToast(R.string.fb_live_private_call_send_timeout)
    finish()
}
