/*
 * Copies the relationship from a block response onto the stored conversation with that recipient,
 * then refreshes the shared open conversation when it is the same one.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.UserData

suspend fun DataRepository.block(userId: String, response: CommonResponse<UserData>) {
    val list = directMessageDao.getConversationByRecipientId(userId, SessionPreferences.id)
    // Only the first matching row is updated, and with no row nothing changes.
    if (list.isNotEmpty()) {
        val entity = list[0]
        entity.relationship = response.data.relationship
        directMessageDao.updateConversation(entity)
        // keep the currently open conversation in sync
        if (RecentConversation.conversationsEntity.conversationId == entity.conversationId) {
            RecentConversation.conversationsEntity = entity
        }
    }
}
