/*
 * Requests the app intercept check from famApi and returns its AppInterceptData response directly.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.AppInterceptData

internal suspend fun appInterceptCheckSafeApiCall(): CommonResponse<AppInterceptData> {
    return DataRepository.famApi.appInterceptCheck()
}
