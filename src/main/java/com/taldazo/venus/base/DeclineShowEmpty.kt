package com.taldazo.venus.base

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.ShowSocketData

class DeclineShowEmpty(private val socketData: ShowSocketData) {

    suspend operator fun invoke() {
        // Passes an empty success callback and no status emitter, so the caller gets no result.
        LiveDataRepository.showDecline(socketData.showId, {}, null)
    }

}

/** Work of the decline button of the incoming-show overlay. */
internal suspend fun declineShowOverlayWork(socketData: ShowSocketData) = DeclineShowEmpty(socketData)()
