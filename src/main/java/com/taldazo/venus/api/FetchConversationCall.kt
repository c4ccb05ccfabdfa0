/*
 * Suspends on the API request that fetches one conversation by its id.
 */
package com.taldazo.venus.api

suspend fun fetchConversationCall(conversationId: String) = DataRepository.famApi.fetchConversation(conversationId)
