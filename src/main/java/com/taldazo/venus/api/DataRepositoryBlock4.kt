/*
 * Sets the given conversation to blocked, saves it through the DAO, and replaces the shared open
 * conversation when the conversation ids match.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.db.entity.ConversationsEntity

suspend fun DataRepository.block(conversationsEntity: ConversationsEntity) {
    conversationsEntity.relationship = Constants.RELATIONSHIP_IS_BLOCK
    directMessageDao.updateConversation(conversationsEntity)

    if (RecentConversation.conversationsEntity.conversationId == conversationsEntity.conversationId) {
        RecentConversation.conversationsEntity = conversationsEntity
    }
}
