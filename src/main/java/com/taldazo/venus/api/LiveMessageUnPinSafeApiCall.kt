/*
 * Suspends on famApi's unpin call for liveId and returns the response unchanged.
 */
package com.taldazo.venus.api

suspend fun liveMessageUnPinSafeApiCall(liveId: String): CommonResponse<Any> {
    return LiveDataRepository.famApi.liveMessageUnPin(liveId)
}
