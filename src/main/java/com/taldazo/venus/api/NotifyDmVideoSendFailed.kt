/*
 * Reports a failed direct-message video send: a FAILURE status event first, then an error with
 * code 0.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import retrofit2.HttpException

fun notifyDmVideoSendFailed(emitter: RemoteEventEmitter, e: Exception) {
    emitter.onEvent(StatusEvent.FAILURE)
    // An HttpException picks the time-out title; any other exception gets the send-failed title.
    if (e is HttpException) {
        emitter.onError(0, VenusApp.appInstance.getString(R.string.fb_message_send_time_out_title))
    } else {
        emitter.onError(0, VenusApp.appInstance.getString(R.string.fb_message_send_failed_title))
    }
}
