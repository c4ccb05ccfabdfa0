/*
 * Starts a conversation with a user through DataRepository, passing createConversation and the
 * view model itself.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.initConversationAction(userId: String) {
    DataRepository.initConversation(userId, createConversation, this)
}
