/*
 * Passes a mission gift send, with conId, text and source, to famApi in the same order.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.sendMissionGiftCall(
    conId: String,
    giftId: String,
    uuid: String,
    liveId: String,
    text: String,
    source: Int
) = famApi.sendMissionGift(conId, giftId, uuid, liveId, text, source)
