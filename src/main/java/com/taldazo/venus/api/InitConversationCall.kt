/*
 * Asks the remote API to start a conversation with the given user.
 */
package com.taldazo.venus.api

internal suspend fun initConversationCall(userId: String) =
    DataRepository.famApi.initConversation(userId)
