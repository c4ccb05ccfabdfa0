/*
 * Passes StatusEvent.FAILURE to the emitter and returns whatever onEvent returns.
 */
package com.taldazo.venus.api

fun uploadPortraitFailureAlt3(remoteEventEmitter: RemoteEventEmitter) =
  remoteEventEmitter.onEvent(StatusEvent.FAILURE)
