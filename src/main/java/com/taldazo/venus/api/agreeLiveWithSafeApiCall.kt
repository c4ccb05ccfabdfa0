/*
 * Passes liveId to famApi.liveWithAgree and returns the response as it comes.
 */
package com.taldazo.venus.api

internal suspend fun agreeLiveWithSafeApiCall(liveId: String): CommonResponse<Any> {
    return DataRepository.famApi.liveWithAgree(liveId)
}
