/*
 * Sends an unpin request for liveId, hands result to the repository unchanged, and routes loading
 * changes to setPinDoing through LiveMessageUnPinPinDoingCallback.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

internal class LiveMessageUnPinAction(
    private val liveId: String,
    private val result: () -> Unit,
    private val viewModel: LiveInteractionViewModel
) {
    suspend operator fun invoke() {
        LiveDataRepository.liveMessageUnPin(
            liveId,
            result,
            viewModel.customREE(isLoading = LiveMessageUnPinPinDoingCallback(viewModel))
        )
    }
}
