/*
 * Fetches common gifts through DataRepository.famApi and returns the wrapped response as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CommonGiftsData

suspend fun commonGiftsRequest(): CommonResponse<CommonGiftsData> {
    return DataRepository.famApi.getCommonGifts()
}
