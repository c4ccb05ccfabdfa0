/*
 * Prints the stack trace, then emits FAILURE and the send-failed title with code 0, whatever the
 * exception type.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp

fun uploadDmImageException(e: Exception, remoteEventEmitter: RemoteEventEmitter) {
    e.printStackTrace()
    remoteEventEmitter.onEvent(StatusEvent.FAILURE)
    val error = VenusApp.appInstance.getString(R.string.fb_message_send_failed_title)
    remoteEventEmitter.onError(0, error)
}
