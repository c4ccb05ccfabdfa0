/*
 * Copies the level from a gift response into the stored conversation for SessionPreferences.id,
 * writing back only when a non-null level differs, and mirrors the row into RecentConversation
 * when that object holds the same conversation.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.LiveSendGiftResponse

suspend fun syncLiveSendGiftLevel(
    conversationId: String,
    response: CommonResponse<LiveSendGiftResponse>
) {
    val recentConversation = DataRepository.directMessageDao.getConversationByConId(
        conversationId,
        SessionPreferences.id
    )
    // Without a stored row, neither the database nor RecentConversation is touched.
    if (recentConversation != null) {
        var shouldUpdate = false
        if (recentConversation.level != response.data.level && response.data.level != null) {
            recentConversation.level = response.data.level
            shouldUpdate = true
        }
        if (shouldUpdate) {
            DataRepository.directMessageDao.updateConversation(recentConversation)
        }
        // Replaced even when the level was unchanged.
        if (RecentConversation.conversationsEntity.conversationId == conversationId) {
            RecentConversation.conversationsEntity = recentConversation
        }
    }
}
