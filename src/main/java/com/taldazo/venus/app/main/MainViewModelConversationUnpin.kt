/*
 * Asks DataRepository to unpin conversation conId, passing result through and wrapping isLoading
 * with customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun MainViewModel.unpinConversationTask(conId: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
    DataRepository.conversationUnpin(conId, result, customREE(isLoading = isLoading))
}
