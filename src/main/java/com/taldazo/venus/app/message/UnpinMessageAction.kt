/*
 * Cancels a conversation's pinned message through the repository and delivers the result to the
 * view model's unpinLiveData.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

internal class UnpinMessageAction(private val conversationId: String, private val viewModel: MessageViewModel) {

    suspend operator fun invoke() {
        DataRepository.cancelPinMessage(conversationId, viewModel.unpinLiveData, viewModel)
    }
}
