/*
 * Posts the multipart form to data.url, the presigned address, rather than a fixed endpoint. The
 * acl may be null, and the caller checks the raw Retrofit Response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

suspend fun BaseRemoteRepository.uploadMultimediaResource(
    data: PresignData,
    key: RequestBody,
    AWSAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    acl: RequestBody?,
    token: RequestBody,
    filePartBody: MultipartBody.Part
): Response<Unit>  =
    DataRepository.famApi.uploadResourceToS3(data.url, key, AWSAccessKeyId, policy, signature, acl, token, filePartBody)
