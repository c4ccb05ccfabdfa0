/*
 * Fetches a conversation from the API using the id stored in the entity.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.ConversationsEntity

internal suspend fun fetchConversationRequest(conversationsEntity: ConversationsEntity) =
    DataRepository.famApi.fetchConversation(conversationsEntity.conversationId)
