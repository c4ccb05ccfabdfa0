/*
 * Reports a SUCCESS status event to the given emitter and does nothing else.
 */
package com.taldazo.venus.api

suspend fun notifyGifListSuccess(remoteEventEmitter: RemoteEventEmitter) { remoteEventEmitter.onEvent(StatusEvent.SUCCESS) }
