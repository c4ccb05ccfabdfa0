/*
 * Forwards the host's mute of a target user to famApi.
 */
package com.taldazo.venus.api

suspend fun liveHostMuteSafeApiCall(liveId: String, targetUserId: String): CommonResponse<Any> {
    return DataRepository.famApi.liveHostMute(liveId, targetUserId)
}
