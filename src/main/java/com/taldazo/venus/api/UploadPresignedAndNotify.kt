/*
 * Uploads a file to a presigned URL through DataRepository.safeApiCall, then calls the caller's
 * callback with the object key from the presign data. The form fields arrive already wrapped as
 * request bodies and are passed through unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

suspend fun uploadPresignedAndNotify(
    emitter: RemoteEventEmitter,
    onSuccess: (key: String) -> Unit,
    data: PresignData,
    key: RequestBody,
    AWSAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    acl: RequestBody?,
    token: RequestBody,
    filePartBody: MultipartBody.Part
) {
    try {
        // safeApiCall checks connectivity, runs the upload on IO and reports its state through the emitter
        val response: Response<Unit>? = DataRepository.safeApiCall(emitter) {
            uploadPresignedFile(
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

        // onSuccess runs only for a non-null 2xx response, and receives data.fields.key rather
        // than the key request body.
        if(response?.isSuccessful == true){
            onSuccess(data.fields.key)
        }
    }
    catch (ex:Exception){
        // Any exception reaching here is reported as FAILURE on the current dispatcher and is not
        // rethrown.
        emitter.onEvent(StatusEvent.FAILURE)
    }
}
