/*
 * Sets a stored conversation's chat state to 3, clears its pin and saves it, then copies it into
 * RecentConversation when that holds the same id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences

internal suspend inline fun updateGroupConversationState(id: String) {
    DataRepository.directMessageDao
        .getConversationByConId(id, SessionPreferences.id)?.apply {
            chatState = 3
            pinContent = null
            DataRepository.directMessageDao
                .updateConversation(this)
            // 更新当前会话状态
            if (RecentConversation.conversationsEntity.conversationId == id) {
                RecentConversation.conversationsEntity = this
            }
        }
}
