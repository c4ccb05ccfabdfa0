/*
 * Delivers a FAILURE status event to the emitter after switching to the Main dispatcher.
 */
package com.taldazo.venus.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun emitUploadFailure(
    emitter: RemoteEventEmitter
){
    withContext(Dispatchers.Main){
        emitter.onEvent(StatusEvent.FAILURE)
    }
}
