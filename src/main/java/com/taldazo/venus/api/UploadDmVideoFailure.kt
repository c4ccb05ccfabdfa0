/*
 * Emits FAILURE only; unlike the image path, no error message follows.
 */
package com.taldazo.venus.api

fun uploadDmVideoFailure(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
}
