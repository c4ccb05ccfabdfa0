/*
 * Waits three seconds, then handles a toy disconnect if both extension switches are on. A toy that
 * is connected again gets a delayed code-1 message to the fragment's handler, and
 * startReconnectToy is passed its connection state. In every case the toy is marked false in
 * toyConnectedState, the scope is cancelled, and extensionDisconnectJob is cleared.
 */
package com.taldazo.venus.app.live.ui

import android.os.Message

import com.taldazo.venus.model.AllaniaToyStateData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

suspend fun CoroutineScope.checkToyReconnect(fragment: LiveAudienceFragment,data: AllaniaToyStateData) {
    delay(3000)

    if (fragment.liveViewModel.extensionSwitch && fragment.liveViewModel.extensionSwitchSecondary) {
        // 当前 等待重连尝试后已重连上
        if ( fragment.isToyConnected(data.toy.identifier)){
            fragment.handler.sendMessageDelayed(Message.obtain(fragment.handler, 1, data.toy.identifier), 3000)
        }

        fragment.startReconnectToy(  fragment.isToyConnected(data.toy.identifier), data.toy.identifier)
    }
    fragment.toyConnectedState.put(data.toy.identifier, false)
    cancel()
    fragment.extensionDisconnectJob = null
}
