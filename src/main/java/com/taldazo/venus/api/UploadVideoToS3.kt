/*
 * Uploads one file to the presigned URL and reports on it through both status events and the two
 * callbacks. The emitter is notified on the main thread before the upload, then again for offline,
 * completion or failure, while the network call itself runs on the IO dispatcher. When the device
 * is offline or the upload throws, the response stays null. The final check sends those cases, and
 * any unsuccessful response, to onError with no exception.
 */
package com.taldazo.venus.api

import android.content.Context

import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.PresignData
import com.taldazo.venus.utils.NetworkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class UploadVideoToS3(
    private val remoteEventEmitter: RemoteEventEmitter,
    private val onSuccess: (String) -> Unit,
    private val data: PresignData,
    private val onError: (Exception?, String) -> Unit,
    private val key: RequestBody,
    private val awsAccessKeyId: RequestBody,
    private val policy: RequestBody,
    private val signature: RequestBody,
    private val acl: RequestBody?,
    private val token: RequestBody,
    private val filePartBody: MultipartBody.Part,
) {

    suspend operator fun invoke() {
        val url = data.url
        try {
            // Notify the emitter that the request starts
            withContext(Dispatchers.Main) {
                safeApiCall2(remoteEventEmitter)
            }
            // Connectivity is checked before any request is made, so when offline nothing is sent
            // and only safeApiCall3 is notified.
            val uploadResponse: Response<Unit>? = if (!NetworkUtils.isConnected(VenusApp.appInstance as Context)) {
                withContext(Dispatchers.Main) {
                    safeApiCall3(remoteEventEmitter, DataRepository)
                }
                null
            } else {
                try {
                    val response = withContext(Dispatchers.IO) {
                        DataRepository.famApi.uploadResourceToS3(url, key, awsAccessKeyId, policy, signature, acl, token, filePartBody)
                    }
                    withContext(Dispatchers.Main) {
                        safeApiCall4(remoteEventEmitter)
                    }
                    response
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        safeApiCall5(e, remoteEventEmitter, DataRepository)
                    }
                    null
                }
            }

            // onSuccess receives the key from the presigned fields rather than the URL, and a null
            // response makes this check false.
            if (uploadResponse?.isSuccessful == true){
                onSuccess(data.fields.key)
            } else
                onError(null, url)
        } catch (e: Exception) {
            // This handler is reached only by exceptions thrown outside the inner try, such as
            // from the main-thread notifications or the context cast. Unlike the inner handler, it
            // also emits FAILURE directly.
            onError(e, url)
            remoteEventEmitter.onEvent(StatusEvent.FAILURE)
        }
    }
}
