/*
 * Forwards liveId, userType and timestamp to famApi's mini resume call and returns its response
 * unchanged.
 */
package com.taldazo.venus.api

suspend fun liveSwitchMiniResumeSafeApiCall(liveId: String, userType: Int, timestamp: Long): CommonResponse<Any> {
    return LiveDataRepository.famApi.liveSwitchMiniResume(liveId, userType, timestamp)
}
