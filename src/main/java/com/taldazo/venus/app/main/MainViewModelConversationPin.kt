/*
 * Asks DataRepository to pin conversation conId, passing result through and wrapping isLoading
 * with customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun MainViewModel.pinConversationTask(conId: String, result: () -> Unit, isLoading: (Boolean) -> Unit) {
    DataRepository.conversationPin(conId, result, customREE(isLoading = isLoading))
}
