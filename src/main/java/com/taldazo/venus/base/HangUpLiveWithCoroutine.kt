/*
 * Asks the repository to hang up the live session with the target user, posting the outcome to the
 * view model's LiveData.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository

class HangUpLiveWithCoroutine(
    private val liveId: String, private val targetUserId: String, private val viewModel: SharedViewModel
) {
    suspend fun execute() {
        DataRepository.hangUpLiveWith(
            liveId, targetUserId, viewModel.hangUpLiveWithData, viewModel
        )
    }
}
