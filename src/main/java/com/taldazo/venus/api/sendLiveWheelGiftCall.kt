/*
 * Forwards giftId, uuid, liveId and an Int source to famApi.sendLiveWheelGift in that order and
 * returns its response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveSendGiftResponse

internal suspend fun sendLiveWheelGiftCall(giftId: String, uuid: String, liveId: String, source: Int): CommonResponse<LiveSendGiftResponse> = LiveWheelDataRepository.famApi.sendLiveWheelGift(giftId, uuid, liveId, source)
