package com.taldazo.venus.api

/**
 * Notify Loading state for an image upload
 */
fun notifyImageLoading(emitter: RemoteEventEmitter) {
    // Emits LOADING only; no error or message accompanies it.
    emitter.onEvent(StatusEvent.LOADING)
}
