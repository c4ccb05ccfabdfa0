/*
 * Finishes the call activity two seconds after invocation, unless the calling coroutine is
 * cancelled first.
 */
package com.taldazo.venus.app.live.ui

import kotlinx.coroutines.delay

internal class FinishAfterDelay(
    private val activity: PrivateCallActivity
) {
    suspend operator fun invoke() {
        delay(2000)
        activity.finish()
    }
}
