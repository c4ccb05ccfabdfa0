/*
 * Invoking it only reports a FAILURE status event to the given emitter.
 */
package com.taldazo.venus.api

import kotlinx.coroutines.CoroutineScope

class UploadPortraitInRegister4(
    private val remoteEventEmitter: RemoteEventEmitter,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        remoteEventEmitter.onEvent(StatusEvent.FAILURE)
    }
}
