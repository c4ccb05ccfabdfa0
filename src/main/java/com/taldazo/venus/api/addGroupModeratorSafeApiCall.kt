/*
 * Passes id and userId to famApi.addGroupModerator and returns its response unchanged.
 */
package com.taldazo.venus.api

internal suspend fun addGroupModeratorSafeApiCall(
    id: String,
    userId: String
): CommonResponse<Any> {
    return DataRepository.famApi.addGroupModerator(id, userId)
}
