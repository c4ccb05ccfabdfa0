package com.taldazo.venus.base

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSocketData

suspend fun declineOnOverlayDecline(socketData: CallSocketData) {
    // Same request as declineOnOverlayClose, with no follow-up handling.
    LiveDataRepository.callDecline(callId = socketData.callId, {}, null)
}

/** Work of the decline button of the incoming-call overlay. */
internal suspend fun declineCallOverlayWork(socketData: CallSocketData) = declineOnOverlayDecline(socketData)
