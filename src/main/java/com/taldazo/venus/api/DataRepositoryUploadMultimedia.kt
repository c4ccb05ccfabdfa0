/*
 * Uploads a file to the presigned address in PresignData through safeApiCall. It reports the
 * result through callbacks instead of returning a value, and the failure paths differ depending on
 * whether an exception was thrown.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun BaseRemoteRepository.uploadMultimedia(
    emitter: RemoteEventEmitter,
    onSuccess: (key: String) -> Unit,
    data: PresignData,
    onError: (error: Exception?, url: String) -> Unit,
    key: RequestBody,
    AWSAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    acl: RequestBody?,
    token: RequestBody,
    filePartBody: MultipartBody.Part
) {
    try {
        // safeApiCall yields null when offline or when the upload fails
        val response = safeApiCall(emitter) {
            uploadMultimediaResource(
                data,
                key,
                AWSAccessKeyId,
                policy,
                signature,
                acl,
                token,
                filePartBody
            )
        }
        if (response?.isSuccessful == true) {
            // On success the caller gets back the key stored in data.fields, not the key
            // RequestBody argument.
            onSuccess(data.fields.key)
        } else {
            onError(null, data.url)
        }
    } catch (e: Exception) {
        // A thrown exception reaches onError with the exception and then emits FAILURE, while the
        // else branch above passes a null error and emits nothing.
        onError(e, data.url)
        emitter.onEvent(StatusEvent.FAILURE)
    }
}
