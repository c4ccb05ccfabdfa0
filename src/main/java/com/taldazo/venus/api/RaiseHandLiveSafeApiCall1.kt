/*
 * Sends a raise-hand request for a live room and returns the response.
 */
package com.taldazo.venus.api

internal suspend fun raiseHandLiveSafeApiCall(
    roomId : String
) : CommonResponse<Any> {
    return DataRepository.famApi.raiseHandLive(
        roomId = roomId
    )
}
