/*
 * Posts the presigned form fields and file part to data.url using the shared DataRepository.famApi
 * client, returning whatever uploadResourceToS3 returns.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadPresignedFile(
    data: PresignData,
    key: RequestBody,
    AWSAccessKeyId: RequestBody,
    policy: RequestBody,
    signature: RequestBody,
    acl: RequestBody?,
    token: RequestBody,
    filePartBody: MultipartBody.Part
) = DataRepository.famApi.uploadResourceToS3(
    data.url,
    key,
    AWSAccessKeyId,
    policy,
    signature,
    acl,
    token,
    filePartBody
)
