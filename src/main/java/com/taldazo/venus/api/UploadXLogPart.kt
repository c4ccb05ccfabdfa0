/*
 * Sends a multipart file part to the url held in PresignData by passing the form fields and file
 * part to famApi.uploadResourceToS3, and returns that Retrofit Response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

suspend fun uploadXLogPart(
    presignData: PresignData,
    key: RequestBody,
    AWSAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    token: RequestBody,
    filePartBody: MultipartBody.Part
): Response<Unit> {
    return DataRepository.famApi.uploadResourceToS3(
        presignData.url,
        key,
        AWSAccessKeyId,
        policy,
        signature,
        null,
        token,
        filePartBody
    )
}
