/*
 * Reports a failed DM image upload by emitting FAILURE first and then an error with code 0.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp

import retrofit2.HttpException

fun uploadDmImageError(remoteEventEmitter: RemoteEventEmitter, e: Exception) {
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
    // An HttpException gets the time-out title string, and every other exception gets the
    // send-failed title.
    if (e is HttpException) {
        val error = VenusApp.appInstance.getString(R.string.fb_message_send_time_out_title)
        remoteEventEmitter.onError(0, error)
    } else {
        val error = VenusApp.appInstance.getString(R.string.fb_message_send_failed_title)
        remoteEventEmitter.onError(0, error)
    }
}
