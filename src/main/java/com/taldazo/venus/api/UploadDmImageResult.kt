package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import retrofit2.Response

/**
 * Any non-2xx response becomes FAILURE with the send-failed title, as a failed presign does; the
 * Unit body is never read.
 */
fun uploadDmImageResult(remoteEventEmitter: RemoteEventEmitter, resource: Response<Unit>) {
    remoteEventEmitter.onEvent(
        if (resource.isSuccessful) StatusEvent.SUCCESS
        else StatusEvent.FAILURE
    )
    if (!resource.isSuccessful) remoteEventEmitter.onError(0, VenusApp.appInstance.getString(R.string.fb_message_send_failed_title))
}
