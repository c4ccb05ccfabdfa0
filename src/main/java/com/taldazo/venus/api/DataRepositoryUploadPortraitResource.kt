/*
 * Makes the same uploadResourceToS3 call as uploadMultimediaResource, posting the form fields and
 * file part to data.url. The caller must check the returned Response for success.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

suspend fun BaseRemoteRepository.uploadPortraitResource(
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
