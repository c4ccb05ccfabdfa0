package com.taldazo.venus.api

/**
 * Notify failure of a direct message voice upload
 */
fun notifyDmVoiceFailedAgain(emitter: RemoteEventEmitter) {
    // Same as notifyDmVoiceFailed: emits FAILURE with no error message.
    emitter.onEvent(StatusEvent.FAILURE)
}
