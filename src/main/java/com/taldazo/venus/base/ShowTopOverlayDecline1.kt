package com.taldazo.venus.base

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSocketData

suspend fun declineOnOverlayClose(socketData: CallSocketData) {
    // Declines by call id only; the empty lambda and null add no follow-up handling.
    LiveDataRepository.callDecline(callId = socketData.callId, {}, null)
}

/** Work of the close button of the incoming-call overlay. */
internal suspend fun closeCallOverlayWork(socketData: CallSocketData) = declineOnOverlayClose(socketData)
