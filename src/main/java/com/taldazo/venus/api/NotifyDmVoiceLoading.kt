package com.taldazo.venus.api

/**
 * Notify Loading state for a direct message voice upload
 */
fun notifyDmVoiceLoading(emitter: RemoteEventEmitter) {
    // Only LOADING is emitted; no error callback accompanies this state.
    emitter.onEvent(StatusEvent.LOADING)
}
