/*
 * Holds the arguments of one like request and, when invoked from a coroutine, passes them
 * unchanged to DataRepository.likeLive along with the view model.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

internal class LikeLiveAction(
    private val conversationId: String,
    private val count: Int,
    private val uuid: String,
    private val liveId: String,
    private val viewModel: LiveInteractionViewModel
) {
    suspend operator fun invoke() {
        DataRepository.likeLive(
            conversationId,
            count,
            uuid,
            liveId,
            viewModel
        )
    }
}
