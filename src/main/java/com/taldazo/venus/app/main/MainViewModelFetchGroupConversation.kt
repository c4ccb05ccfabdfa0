/*
 * Requests group conversation details, handing groupInfoLiveData and this view model to
 * DataRepository.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun MainViewModel.fetchGroupConversationTask(conversationId: String) {
    DataRepository.fetchGroupConversation(conversationId, groupInfoLiveData, this)
}
