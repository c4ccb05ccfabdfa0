/*
 * Marks a DM image upload as started by emitting LOADING.
 */
package com.taldazo.venus.api

fun uploadDmImageLoading(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.LOADING)
}
