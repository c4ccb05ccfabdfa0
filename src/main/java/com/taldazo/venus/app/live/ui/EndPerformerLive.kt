/*
 * Ends the performer live for liveId without a LiveData target, and isLoading is handed to the
 * emitter built by customREE.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

suspend fun LiveInteractionViewModel.endPerformerLive(liveId: String, isLoading: (Boolean) -> Unit) = LiveDataRepository.endPerformerLive(
    liveId = liveId,
    remoteEventEmitter = customREE(isLoading = isLoading)
)
