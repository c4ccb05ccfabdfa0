/*
 * Applies the level returned by a live ticket gift send to the stored conversation for the session
 * user. It also mirrors that level into RecentConversation when that conversation is the one held
 * in memory. The suspend overload takes an explicit conId, while the other reads
 * SessionPreferences.recentConversationID. Both skip the database write when the response level is
 * null or unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LiveSendGiftResponse

suspend fun updateConversationLevel(
    conId: String,
    commonResponse: CommonResponse<LiveSendGiftResponse>,
) {
    val conversationEntity = DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)
    if (conversationEntity != null) {
        val tempLevel = conversationEntity.level
        val updatedLevel = commonResponse.data.level
        // A write needs a non-null level that differs from the stored one: if the stored level is
        // 3, a response of 3 or null is skipped and a response of 4 is written.
        val sameLevel = updatedLevel != null && tempLevel == updatedLevel
        val hasLevel = commonResponse.data.level != null
        if (!sameLevel && hasLevel) {
            conversationEntity.level = commonResponse.data.level
            DataRepository.directMessageDao.updateConversation(conversationEntity)
            if (RecentConversation.conversationsEntity.conversationId == conId) {
                RecentConversation.conversationsEntity = conversationEntity
            }
        }
    }
}

internal fun updateConversationLevel(response: CommonResponse<LiveSendGiftResponse>) {
    val conversationsEntity =
        DataRepository.directMessageDao.getConversationByConId(
            SessionPreferences.recentConversationID,
            SessionPreferences.id
        )

    conversationsEntity?.let { entity ->
        val oldLevel = entity.level
        var isUpdate = false
        if (oldLevel != response.data.level) {
            if (response.data.level != null) {
                isUpdate = true
                entity.level = response.data.level
            }
        }
        if (isUpdate) {
            DataRepository.directMessageDao.updateConversation(entity)
        }
        // Unlike the conId overload, this replaces the in-memory copy whenever the ids match, even
        // when no level changed.
        if (RecentConversation.conversationsEntity.conversationId == SessionPreferences.recentConversationID) {
            // update level in memory
            RecentConversation.conversationsEntity = entity
        }
    }
}
