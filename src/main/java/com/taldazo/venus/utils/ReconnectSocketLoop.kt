/*
 * A polling coroutine loop that keeps restarting the socket until it reports connected or the
 * scope is cancelled.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Brings the app socket back after its own retries gave up (no network, connect failure): every 6
 * seconds, once the network is there, the socket is started again; the loop ends when it is
 * connected.
 */
internal suspend fun CoroutineScope.runReconnectSocket() {
    while (isActive) {
        // The connection is checked before each attempt, so an already connected socket ends the
        // loop without a restart.
        if (VenusSocketIO.DMSocketConnected()) break
        if (NetworkUtils.isConnected(VenusApp.appInstance)) {
            VenusSocketIO.initSocket()
        }
        // delay suspends, so cancelling the scope also stops the loop while it waits here.
        delay(6_000L)
    }
}
