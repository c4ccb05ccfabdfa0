/*
 * Requests conversation data from DataRepository, passing the result callback and this view model.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun MainViewModel.fetchConversationDataTask(conversationId: String, result: () -> Unit) {
    DataRepository.fetchConversationData(conversationId, result, this)
}
