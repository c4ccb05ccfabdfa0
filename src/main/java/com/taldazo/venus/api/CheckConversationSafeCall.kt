/*
 * Fetches a single conversation by id through famApi.fetchConversation and returns the response
 * unmodified.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationResponseData

suspend fun checkConversationSafeCall(
    conversationId: String
): CommonResponse<ConversationResponseData> {
    return LiveDataRepository.famApi.fetchConversation(conversationId)
}
