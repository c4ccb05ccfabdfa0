/*
 * Marks a GIF search as finished by emitting the SUCCESS status.
 */
package com.taldazo.venus.api

suspend fun searchGifSuccess(
    remoteEventEmitter: RemoteEventEmitter
) {
    remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
}
