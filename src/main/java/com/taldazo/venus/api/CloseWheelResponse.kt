/*
 * Closes the wheel for the given live id through the shared API.
 */
package com.taldazo.venus.api

internal suspend fun closeWheelResponse(
    liveId: String
): CommonResponse<Any> =
    LiveWheelDataRepository.famApi.closeWheel(liveId)
