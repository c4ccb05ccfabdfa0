package com.taldazo.venus.api

import retrofit2.Response

/**
 * Any non-2xx response becomes FAILURE; the Unit body is never read.
 */
fun uploadDmImageResult(remoteEventEmitter: RemoteEventEmitter, resource: Response<Unit>) {
    remoteEventEmitter.onEvent(
        if (resource.isSuccessful) StatusEvent.SUCCESS
        else StatusEvent.FAILURE
    )
}
