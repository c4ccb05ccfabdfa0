/*
 * Fetches a conversation by id through the repository, filling the same group info LiveData that
 * the entity-based fetch uses.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository

class FetchGroupConversationCoroutine(
    private val conversationId: String, private val viewModel: SharedViewModel
) {
    suspend fun execute() {
        DataRepository.fetchGroupConversation(
            conversationId = conversationId,
            liveData = viewModel.groupInfoLiveData,
            remoteEventEmitter = viewModel
        )
    }
}
