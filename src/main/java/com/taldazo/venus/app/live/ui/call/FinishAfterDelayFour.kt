/*
 * Waits two seconds, then finishes the activity. If the calling coroutine is cancelled during the
 * wait, finish is skipped.
 */
package com.taldazo.venus.app.live.ui.call

suspend fun PrivateCallV2Activity.finishAfterDelayFour() {
    kotlinx.coroutines.delay(2000L)
    finish()
}
