package com.taldazo.venus.api

/**
 * Notify failure of a direct message voice upload
 */
fun notifyDmVoiceFailed(emitter: RemoteEventEmitter) {
    // Emits FAILURE only; unlike the video failures, no error message is sent.
    emitter.onEvent(StatusEvent.FAILURE)
}
