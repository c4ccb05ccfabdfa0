/*
 * Wraps one hang-up call for a live session as a suspend action, passing the view model's
 * hangUpLiveWithData and the view model itself.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

internal class HangUpLiveWithAction(
    private val liveId: String,
    private val viewModel: LiveInteractionViewModel
) {
    suspend operator fun invoke() {
        DataRepository.hangUpLiveWith(
            liveId,

            "",

            viewModel.hangUpLiveWithData,

            viewModel
        )
    }
}
