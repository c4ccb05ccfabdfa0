/*
 * Resets to 0 the stored block relationship with one user, and keeps RecentConversation's copy of
 * that conversation in step with the database.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences

/**
 * Inline and suspend, so it runs in the caller's coroutine; DataRepository.unblock calls it inside
 * Dispatchers.IO.
 */
suspend inline fun clearBlockRelationship(userId: String) {
    val conversationsEntities = DataRepository.directMessageDao.getConversationByRecipientId(
        userId, SessionPreferences.id
    )

    // An empty list means no stored conversation for this user, so nothing is updated.
    if (conversationsEntities.isNotEmpty()) {
        // Only the first match is changed; any further matches stay as they were.
        val conversationsEntity = conversationsEntities[0]
        conversationsEntity.relationship = 0
        DataRepository.directMessageDao.updateConversation(conversationsEntity)

        // Keep the currently open conversation in sync with the stored one
        if (RecentConversation.conversationsEntity.conversationId == conversationsEntity.conversationId) {
            RecentConversation.conversationsEntity = conversationsEntity
        }
    }
}
