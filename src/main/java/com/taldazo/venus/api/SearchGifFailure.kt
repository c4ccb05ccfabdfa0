/*
 * Reports a failed GIF search: it emits FAILURE, then onError with code 0 and the body's error
 * message, or a localized retry string when that is absent.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.main.gif.GifErrorBody

suspend fun searchGifFailure(
    remoteEventEmitter: RemoteEventEmitter,
    body: GifErrorBody?
) {
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
    remoteEventEmitter.onError(
        0,
        body?.error?.message
            ?: VenusApp.appInstance.getString(R.string.fb_service_snap_err_msg_try)
    )
}
