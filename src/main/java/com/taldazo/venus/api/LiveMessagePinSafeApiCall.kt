/*
 * Forwards liveId, uuid and the string flag isSyncConversation to famApi's pin call, and returns
 * its PinMessageResponse wrapper unchanged, with nothing caught here.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PinMessageResponse

suspend fun liveMessagePinSafeApiCall(liveId: String, uuid: String, isSyncConversation: String): CommonResponse<PinMessageResponse> {
    return LiveDataRepository.famApi.liveMessagePin(liveId, uuid, isSyncConversation)
}
