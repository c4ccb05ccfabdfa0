/*
 * Fetches the raw download response for downloadPath through the shared API; callers stream its
 * body.
 */
package com.taldazo.venus.api

import okhttp3.ResponseBody
import retrofit2.Response

class CacheVideoSafeApiCall(private val downloadPath: String) {
    suspend fun execute(): Response<ResponseBody> {
        return DataRepository.famApi.downloadFile(downloadPath)
    }
}
