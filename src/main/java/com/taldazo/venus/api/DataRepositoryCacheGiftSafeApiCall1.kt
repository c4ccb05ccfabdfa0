/*
 * Downloads the image URL and returns the raw response without checking its status.
 */
package com.taldazo.venus.api

import okhttp3.ResponseBody
import retrofit2.Response

suspend fun DataRepository.cacheGiftSafeApiCall(
    imageUrl: String
): Response<ResponseBody> {
    return famApi.downloadFile(imageUrl)
}
