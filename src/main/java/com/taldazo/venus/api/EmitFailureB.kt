/*
 * Matches emitUploadFailure: sends StatusEvent.FAILURE to the emitter on the Main dispatcher.
 */
package com.taldazo.venus.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportUploadFailure(
    emitter: RemoteEventEmitter
){
    withContext(Dispatchers.Main){
        emitter.onEvent(StatusEvent.FAILURE)
    }
}
