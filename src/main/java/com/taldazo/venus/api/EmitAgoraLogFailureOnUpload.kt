/*
 * Reports a failure status on the given remote event emitter.
 */
package com.taldazo.venus.api

private fun emitAgoraLogFailureOnUpload(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
}
