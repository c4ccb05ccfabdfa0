/*
 * Sends a pin request for liveId and uuid through LiveDataRepository, with pinLiveData receiving
 * the result and a customREE emitter whose loading callback forwards each change to setPinDoing.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

internal class LiveMessagePinAction(
    private val liveId: String,
    private val uuid: String,
    private val isSyncConversation: Boolean,
    private val viewModel: LiveInteractionViewModel
) {
    suspend operator fun invoke() {
        LiveDataRepository.liveMessagePin(
            liveId,
            uuid,
            // sync flag is sent as "1" / "0"
            if (isSyncConversation) "1" else "0",
            viewModel.pinLiveData,
            viewModel.customREE(isLoading = LiveMessagePinPinDoingCallback(viewModel))
        )
    }
}
