package com.taldazo.venus.api

// Emit the "loading" event when the portrait upload during registration
// starts.
fun registerPortraitLoading(remoteEventEmitter: RemoteEventEmitter) =
  remoteEventEmitter.onEvent(StatusEvent.LOADING)
