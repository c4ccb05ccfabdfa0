/*
 * Runs one suspending repository fetch for the given conversation entity. Results go into the view
 * model's group info LiveData, and the view model receives remote events.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.ConversationsEntity

class FetchConversationCoroutine(
    private val conversationsEntity: ConversationsEntity, private val viewModel: SharedViewModel
) {
    suspend fun execute() {

        DataRepository.fetchConversation(
            conversationsEntity = conversationsEntity,
            liveData = viewModel.groupInfoLiveData,
            remoteEventEmitter = viewModel
        )
    }
}
