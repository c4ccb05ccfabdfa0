/*
 * Forwards an optional pause type and a state to the remote notification update.
 */
package com.taldazo.venus.api

internal suspend fun updateNotificationSafeApiCall(
    pauseType: Int?,
    state: Int
): CommonResponse<Any> {
    return DataRepository.famApi.updateNotification(
        pauseType,
        state
    )
}
