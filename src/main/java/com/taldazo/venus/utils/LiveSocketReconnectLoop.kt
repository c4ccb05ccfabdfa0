/*
 * Every six seconds while the scope is active, reconnects the live socket if it is down, and stops
 * the loop through VenusSocketIO once it is connected.
 */
package com.taldazo.venus.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runLiveSocketReconnect() {
    while (isActive) {
        delay(6_000L)
        if (!VenusSocketIO.liveSocket.connected()) {
            VenusSocketIO.liveSocket.connect()
        }else{
            VenusSocketIO.stopLiveSocketReconnect()
        }
    }
}
