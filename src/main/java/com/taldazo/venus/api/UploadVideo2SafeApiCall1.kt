/*
 * Posts one file to the upload URL taken from the presigned data, sending the stored form parts
 * unchanged and returning the raw Retrofit response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class UploadVideo2SafeApiCall1(
    private val data: PresignData,
    private val key: RequestBody,
    private val awsAccessKeyId: RequestBody,
    private val policy: RequestBody,
    private val signature: RequestBody,
    private val acl: RequestBody?,
    private val token: RequestBody,
    private val filePartBody: MultipartBody.Part,

) {

    /**
     * No status events or error handling happen here, so a failed HTTP status comes back inside
     * the Response and any exception reaches the caller.
     */
    suspend operator fun invoke(): Response<Unit>{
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
}
