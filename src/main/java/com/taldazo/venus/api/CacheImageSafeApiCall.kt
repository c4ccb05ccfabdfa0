/*
 * Fetches the raw download response for data.url through the shared API; callers stream its body.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CallDeductData
import okhttp3.ResponseBody
import retrofit2.Response

class CacheImageSafeApiCall(private val data: CallDeductData) {
    suspend fun execute(): Response<ResponseBody> {
        return DataRepository.famApi.downloadFile(data.url)
    }
}
