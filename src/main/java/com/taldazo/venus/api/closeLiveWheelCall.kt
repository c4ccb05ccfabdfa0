/*
 * Asks famApi.closeLiveWheel to close the wheel for the given liveId and returns its response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveWheelSwitchResponse

internal suspend fun closeLiveWheelCall(liveId: String): CommonResponse<LiveWheelSwitchResponse> = LiveWheelDataRepository.famApi.closeLiveWheel(liveId)
