/*
 * Forwards an extension gift send, with its ids and source, to famApi.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.sendExtensionGiftCall(
    giftId: String,
    uuid: String,
    liveId: String,
    source: Int,
) = famApi.sendExtensionGift(giftId, uuid, liveId, source)
