/*
 * Fetches one group's conversation data from the server when the object is invoked, passing the id
 * through as given.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ConversationResponseData

class FetchGroupConversationCall(
    private val conversationId: String?,
)
{
    suspend operator fun invoke(): CommonResponse<ConversationResponseData> {
        return DataRepository.famApi.fetchGroupConversation(id = conversationId)
    }
}
