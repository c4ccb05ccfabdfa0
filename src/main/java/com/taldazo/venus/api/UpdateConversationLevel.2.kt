package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LiveSendGiftResponse

internal fun updateConversationLevel(response: CommonResponse<LiveSendGiftResponse>) {
    val conversationsEntity =
        DataRepository.directMessageDao.getConversationByConId(
            SessionPreferences.recentConversationID,
            SessionPreferences.id
        )

    conversationsEntity?.let { entity ->
        val oldLevel = entity.level
        var isUpdate = false
        // Persist only when the level changes to a non-null value: stored 3 and response 4 writes
        // 4; response null keeps 3.
        if (oldLevel != response.data.level) {
            if (response.data.level != null) {
                isUpdate = true
                entity.level = response.data.level
            }
        }
        if (isUpdate) {
            DataRepository.directMessageDao.updateConversation(entity)
        }
        // The cache is replaced even when nothing was written, if it holds the recent
        // conversation.
        if (RecentConversation.conversationsEntity.conversationId == SessionPreferences.recentConversationID) {
            // update level in memory
            RecentConversation.conversationsEntity = entity
        }
    }
}
