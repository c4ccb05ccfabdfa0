package com.taldazo.venus.api

// Emit the "failure" event for the portrait upload.
fun uploadPortraitFailure(remoteEventEmitter: RemoteEventEmitter) =
  remoteEventEmitter.onEvent(StatusEvent.FAILURE)
