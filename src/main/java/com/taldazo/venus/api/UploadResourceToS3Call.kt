package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

// Step 2 of portrait upload: post the file together with the signing
// fields to the presigned URL. The acl field is optional.
@Suppress("LongParameterList")
suspend fun uploadResourceToS3Call(presignData: PresignData,
                                   keyBody: RequestBody,
                                   accessKeyBody: RequestBody,
                                   policyBody: RequestBody,
                                   signatureBody: RequestBody,
                                   aclBody: RequestBody?,
                                   securityTokenBody: RequestBody,
                                   fileBody: MultipartBody.Part): Response<Unit> = DataRepository.famApi
  .uploadResourceToS3(presignData.url, keyBody, accessKeyBody,
    policyBody, signatureBody, aclBody, securityTokenBody,
    fileBody)
