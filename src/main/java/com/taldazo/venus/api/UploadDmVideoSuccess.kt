/*
 * Passes the presign's resourceUrl to onSuccess, and only then emits SUCCESS.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

fun uploadDmVideoSuccess(
    onSuccess: (String) -> Unit,
    data: PresignData,
    remoteEventEmitter: RemoteEventEmitter
) {
    onSuccess(data.resourceUrl)
    remoteEventEmitter.onEvent(StatusEvent.SUCCESS)
}
