/*
 * Fetches one conversation from the API by its id string.
 */
package com.taldazo.venus.api

internal suspend fun fetchConversationByIdRequest(conversationId: String) =
    DataRepository.famApi.fetchConversation(conversationId)
