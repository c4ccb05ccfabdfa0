/*
 * Cancels a live-with session by id through famApi and returns the response unchanged.
 */
package com.taldazo.venus.api

suspend fun cancelLiveWithSafeApiCall(liveId: String): CommonResponse<Any> {
    return DataRepository.famApi.liveWithHostCancel(liveId)
}
