/*
 * Waits two seconds, clears liveStateStatus, then calls startGetLiveState again.
 */
package com.taldazo.venus.app.live.ui

import kotlinx.coroutines.delay

private suspend fun LiveFragment.restartGetLiveState() {
    delay(2000)
    liveStateStatus = false
    startGetLiveState()
}
