/*
 * Reports a FAILURE event, then an error with code 0 and the body's message or a generic retry
 * string.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.main.gif.GifErrorBody

suspend fun notifyGifListFailure(emitter: RemoteEventEmitter, body: GifErrorBody?) {
    emitter.onEvent(StatusEvent.FAILURE)
    emitter.onError(0, body?.error?.message ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try))
}
