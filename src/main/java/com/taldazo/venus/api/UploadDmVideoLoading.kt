/*
 * Emits LOADING for a DM video upload; nothing else is reported.
 */
package com.taldazo.venus.api

fun uploadDmVideoLoading(remoteEventEmitter: RemoteEventEmitter) {
    remoteEventEmitter.onEvent(StatusEvent.LOADING)
}
