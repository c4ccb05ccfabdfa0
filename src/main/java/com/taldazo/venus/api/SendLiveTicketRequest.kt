/*
 * Forwards a live ticket gift send to famApi.sendLiveTicket, passing every argument unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveSendGiftResponse

internal suspend fun sendLiveTicketRequest(conId: String, giftId: String, uuid: String, liveId: String, useBackpack: Int): CommonResponse<LiveSendGiftResponse> =
    DataRepository.famApi.sendLiveTicket(conId = conId, giftId = giftId, uuid = uuid, liveId = liveId, useBackpack = useBackpack)
