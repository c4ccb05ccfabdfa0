/*
 * Suspend wrapper that passes liveId, the integer type and the view model to
 * DataRepository.liveMute in one call.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

internal class LiveMuteAction(
    private val liveId: String,
    private val type: Int,
    private val viewModel: LiveInteractionViewModel
) {
    suspend operator fun invoke() {
        DataRepository.liveMute(
            liveId,
            type,
            viewModel
        )
    }
}
