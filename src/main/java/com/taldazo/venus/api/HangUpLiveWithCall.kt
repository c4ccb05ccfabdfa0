/*
 * Forwards a live ID and target user ID to famApi's live-with hang-up call.
 */
package com.taldazo.venus.api

suspend fun hangUpLiveWithCall(liveId: String, targetUserId: String): CommonResponse<Any> {
    return DataRepository.famApi.liveWithHangUp(liveId, targetUserId)
}
