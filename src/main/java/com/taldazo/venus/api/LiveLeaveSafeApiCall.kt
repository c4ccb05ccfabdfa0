/*
 * Forwards a live leave to famApi; room, source and duration are nullable.
 */
package com.taldazo.venus.api

suspend fun liveLeaveSafeApiCall(userId: String, roomId: String?, source: Int?, duration: Long?): CommonResponse<Any> {
    return DataRepository.famApi.liveLeave(userId, roomId, source, duration)
}
