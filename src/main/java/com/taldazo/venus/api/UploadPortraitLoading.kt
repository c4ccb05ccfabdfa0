package com.taldazo.venus.api

// Emit the "loading" event when the portrait upload starts.
fun uploadPortraitLoading(remoteEventEmitter: RemoteEventEmitter) =
  remoteEventEmitter.onEvent(StatusEvent.LOADING)
