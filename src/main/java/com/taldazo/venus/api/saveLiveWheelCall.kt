/*
 * Passes the action ids as one String, the price as an Int, then liveId and wheelId to
 * famApi.saveLiveWheel in that order.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveWheelSwitchResponse

internal suspend fun saveLiveWheelCall(actionIds: String, price: Int, liveId: String, wheelId: String): CommonResponse<LiveWheelSwitchResponse> = LiveWheelDataRepository.famApi.saveLiveWheel(actionIds, price, liveId, wheelId)
