/*
 * Forwards a live follow request, with its source, to famApi.
 */
package com.taldazo.venus.api

suspend fun liveFollowSafeApiCall(userId: String, roomId: String, rfSource: String): CommonResponse<Any> {
    return DataRepository.famApi.liveFollow(userId, roomId, rfSource)
}
