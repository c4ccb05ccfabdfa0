package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LiveSendGiftResponse

suspend fun updateConversationLevel(
    conId: String,
    commonResponse: CommonResponse<LiveSendGiftResponse>,
) {
    // The lookup is scoped to the current session's account id. Nothing happens if there is no
    // row.
    val conversationEntity = DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)
    if (conversationEntity != null) {
        val tempLevel = conversationEntity.level
        val updatedLevel = commonResponse.data.level
        // sameLevel is false when the response level is null, so hasLevel is what prevents a null
        // level being written.
        val sameLevel = updatedLevel != null && tempLevel == updatedLevel
        val hasLevel = commonResponse.data.level != null
        if (!sameLevel && hasLevel) {
            conversationEntity.level = commonResponse.data.level
            DataRepository.directMessageDao.updateConversation(conversationEntity)
            // Keeps the in-memory recent conversation in step when it is the one just updated.
            if (RecentConversation.conversationsEntity.conversationId == conId) {
                RecentConversation.conversationsEntity = conversationEntity
            }
        }
    }
}
