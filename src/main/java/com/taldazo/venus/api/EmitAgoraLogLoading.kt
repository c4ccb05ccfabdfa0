/*
 * Sends a loading status to the given remote event emitter.
 */
package com.taldazo.venus.api

private fun emitAgoraLogLoading(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.LOADING)
}
