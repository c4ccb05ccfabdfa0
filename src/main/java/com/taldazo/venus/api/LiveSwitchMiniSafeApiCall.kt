/*
 * Forwards liveId, userType and timestamp to famApi's liveSwitchMini call and returns its response
 * as is.
 */
package com.taldazo.venus.api

suspend fun liveSwitchMiniSafeApiCall(liveId: String, userType: Int, timestamp: Long): CommonResponse<Any> {
    return LiveDataRepository.famApi.liveSwitchMini(liveId, userType, timestamp)
}
