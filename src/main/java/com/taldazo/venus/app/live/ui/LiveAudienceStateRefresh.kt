/*
 * After two seconds, clears liveStateStatus and calls startGetLiveState again.
 */
package com.taldazo.venus.app.live.ui

import kotlinx.coroutines.delay

suspend fun LiveAudienceFragment.restartLiveStateAfterDelay() {
    delay(2000)
    liveStateStatus = false
    startGetLiveState()
}
