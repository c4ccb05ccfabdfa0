/*
 * Forwards a live mute, with its numeric type, to famApi.
 */
package com.taldazo.venus.api

suspend fun liveMuteSafeApiCall(liveId: String, type: Int): CommonResponse<Any> {
    return DataRepository.famApi.liveMute(liveId, type)
}
