/*
 * Reports a failure status to the given remote event emitter.
 */
package com.taldazo.venus.api

private fun emitAgoraLogFailure(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
}
