/*
 * Sends a gift through the family API to join a conversation and returns the server's gift
 * response for the caller to act on.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveSendGiftResponse

suspend fun joinBySendGiftSafeApiCall(
    conversationId: String,
    giftId: String,
    uuid: String,
    source: Int,
    useBackpack: Int,
    inviteCode: String
): CommonResponse<LiveSendGiftResponse> {
    // All six arguments are forwarded in their declared order, and any exception from the call
    // reaches the caller.
    return DataRepository.famApi.joinBySendGift(
        conversationId,
        giftId,
        uuid,
        source,
        useBackpack,
        inviteCode
    )
}
