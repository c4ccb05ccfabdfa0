/*
 * Requests presign data for a file name and sign type, returning the server response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

internal suspend fun preSignSafeApiCall(
    signType: String,
    fileName : String
): CommonResponse<PresignData> {
    return DataRepository.famApi.preSign(
        signType = signType,
        fileName = fileName
    )
}
