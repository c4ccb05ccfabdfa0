/*
 * Reports a failed video upload: a FAILURE status event, then the send-failed title with error
 * code 0.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp

fun notifyDmVideoUploadFailed(emitter: RemoteEventEmitter) {
    emitter.onEvent(StatusEvent.FAILURE)
    emitter.onError(0, VenusApp.appInstance.getString(R.string.fb_message_send_failed_title))
}
