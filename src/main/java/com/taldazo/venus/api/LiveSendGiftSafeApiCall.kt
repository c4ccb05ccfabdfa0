package com.taldazo.venus.api

import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LiveSendGiftResponse

/**
 * A null isCommon counts as not common, so such gifts send type 1.
 */
suspend fun liveSendGiftSafeApiCall(uuid: String, gift: LiveGiftData, conversationId: String, liveId: String, source: Int, useBackpack: Int, pageFlips: Int): CommonResponse<LiveSendGiftResponse> {
    // Common gifts are sent with type 2, all others with type 1
    return DataRepository.famApi.liveSendGift(uuid, gift.id, conversationId, liveId, source, useBackpack, if (gift.isCommon == true) 2 else 1, pageFlips)
}
