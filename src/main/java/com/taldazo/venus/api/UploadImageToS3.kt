/*
 * Uploads a file to the URL held in presign data by passing that URL and ready-built multipart
 * form parts to the API call, returning the raw Retrofit response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Upload resource to S3
 */
suspend fun uploadImageToS3(
    data: PresignData,
    key: RequestBody,
    awsAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    acl: RequestBody?,
    token: RequestBody,
    filePartBody: MultipartBody.Part
): Response<Unit> {
    // Only data.url is read from the presign data. Since a Response is returned, an error status
    // does not throw, so callers must check isSuccessful.
    return DataRepository.famApi.uploadResourceToS3(
        data.url,
        key,
        awsAccessKeyId,
        policy,
        signature,
        acl,
        token,
        filePartBody
    )
}
