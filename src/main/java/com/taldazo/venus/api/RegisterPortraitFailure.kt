package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp

// Failure entry point: emit an error message, then a failure event.
fun registerPortraitFailure(remoteEventEmitter: RemoteEventEmitter) {
  val message = VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
  // The error message, with code 0, is emitted before the FAILURE event.
  remoteEventEmitter.onError(0, message)
  remoteEventEmitter.onEvent(StatusEvent.FAILURE)
}
