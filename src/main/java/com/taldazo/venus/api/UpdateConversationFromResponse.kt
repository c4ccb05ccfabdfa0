/*
 * Merges a server conversation response into a stored conversation row and into the stored user
 * record of the other member. Each field that differs from the response is copied over and marks
 * the row as changed. The row is written to the DAO only if something changed, and the shared
 * recent-conversation holder and reload flag are updated along with it. The member's user record
 * is then compared and saved the same way. Nothing happens when the response lists no recipient
 * other than the signed-in user.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationResponseData
import com.bralevex.framework.util.isNeitherNullNorEmpty

internal fun updateConversationFromResponse(
    response: CommonResponse<ConversationResponseData>,
    conversationsEntity: ConversationsEntity
) {
    // The last recipient that is not the signed-in user
    val otherMember = response.data.recipients?.lastOrNull { it.id != SessionPreferences.id }
    otherMember?.let {
        var hasConversationChanged = false
        if (response.data.chatState != conversationsEntity.chatState) {
            // A null chat state from the response is stored as the default 1.
            conversationsEntity.chatState = response.data.chatState ?: 1
            hasConversationChanged = true
        }
        if (it.portrait != conversationsEntity.recipientPortrait) {
            conversationsEntity.recipientPortrait = it.portrait ?: ""
            hasConversationChanged = true
        }

        if (it.relationship != conversationsEntity.relationship) {
            conversationsEntity.relationship = it.relationship
            hasConversationChanged = true
        }
        if (it.nickname != conversationsEntity.recipientName) {
            conversationsEntity.recipientName = it.nickname
            hasConversationChanged = true
        }

        if (it.username != conversationsEntity.recipientUsername) {
            conversationsEntity.recipientUsername = it.username
            hasConversationChanged = true
        }

        // Living is switched only between 0 and 1, based on whether liveList has entries; any
        // other stored value is left as it is.
        if (response.data.liveList.isNullOrEmpty() && conversationsEntity.living == 1) {
            conversationsEntity.living = 0
            hasConversationChanged = true
        }

        if (isNeitherNullNorEmpty(response.data.liveList) && conversationsEntity.living == 0) {
            conversationsEntity.living = 1
            hasConversationChanged = true
        }

        if (response.data.isSupported != conversationsEntity.isSupported) {
            conversationsEntity.isSupported = response.data.isSupported
            hasConversationChanged = true
        }

        if (response.data.mute != conversationsEntity.mute) {
            conversationsEntity.mute = response.data.mute
            hasConversationChanged = true
        }

        if (response.data.level != conversationsEntity.level) {
            // Null level, pin and official fall back to -1, 0 and 0 respectively.
            conversationsEntity.level = response.data.level ?: -1
            hasConversationChanged = true
        }

        if (response.data.pin != conversationsEntity.isPin) {
            conversationsEntity.isPin = response.data.pin ?: 0
            hasConversationChanged = true
        }

        if (response.data.official != conversationsEntity.official) {
            conversationsEntity.official = response.data.official ?: 0
            hasConversationChanged = true
        }

        if (response.data.wallpaperUrlNew != conversationsEntity.wallpaperUrl) {
            conversationsEntity.wallpaperUrl = response.data.wallpaperUrlNew
            hasConversationChanged = true
        }

        if (response.data.giftListIndex != conversationsEntity.giftListIndex) {
            conversationsEntity.giftListIndex = response.data.giftListIndex
            hasConversationChanged = true
        }

        // The last message timetoken comes from the local DAO rather than the response, so a newer
        // local message alone can cause a save.
        val latestConversationMessage = DataRepository.directMessageDao.getLatestConversationMessage(conversationsEntity.conversationId, SessionPreferences.id)
        if (latestConversationMessage != null && latestConversationMessage.timeToken != conversationsEntity.lastMsgTimetoken) {
            conversationsEntity.lastMsgTimetoken = latestConversationMessage.timeToken
            hasConversationChanged = true
        }

        if (hasConversationChanged) {
            DataRepository.directMessageDao.updateConversation(conversationsEntity)
            // When this is the conversation held in RecentConversation, the holder is pointed at
            // the updated entity so it carries the new values.
            if (RecentConversation.conversationsEntity.conversationId == conversationsEntity.conversationId) {
                RecentConversation.conversationsEntity = conversationsEntity
            }

            // The shared reload flag is set only after a write, so it is raised only when the row
            // was actually saved.
            Constants.reloadConversations.set(true)
        }

        // The user record is looked up by the member's id and is checked even when the
        // conversation row was unchanged; if no record exists, none is created.
        val messageUser = DataRepository.directMessageDao.getMessageUserById(it.id)
        if (messageUser != null) {
            var userChanged = false
            if (messageUser.username != it.username) {
                userChanged = true
                messageUser.username = it.username
            }

            if (messageUser.name != it.nickname) {
                userChanged = true
                messageUser.name = it.nickname
            }

            if (messageUser.portrait != it.portrait) {
                userChanged = true
                // A null portrait is stored as an empty string, the same as on the conversation
                // row above.
                messageUser.portrait = it.portrait ?: ""
            }

            if (messageUser.relationship != it.relationship) {
                userChanged = true
                messageUser.relationship = it.relationship
            }

            if (userChanged)
                DataRepository.directMessageDao.updateMessageUser(messageUser)
        }
    }
}
