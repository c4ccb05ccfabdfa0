package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationResponseData
import com.google.gson.Gson

/**
 * If recipients is null or holds only the current user, nothing is inserted and the reload flag is
 * left unset. recipientId stores the conversation id, while otherUserId stores the other person's
 * id.
 */
internal suspend fun saveConversationResponse(response: CommonResponse<ConversationResponseData>) {
    // The other participant is the last recipient that is not the current user.
    response.data.recipients?.lastOrNull { it.id != SessionPreferences.id }?.let { recipient ->
        DataRepository.directMessageDao.insertConversation(
            ConversationsEntity(
                senderId = SessionPreferences.id,
                recipientId = response.data.id,
                otherUserId = recipient.id,
                displayName = recipient.nickname,
                displayHeadUrl = recipient.portrait,
                displayUserName = recipient.username,
                isLive = if (!response.data.liveList.isNullOrEmpty()) 1 else 0,
                repeatChatControl = response.data.chatState ?: 1,
                relationStatus = recipient.relationship,
                conversationType = 1,
                ownerId = null,
                mute = null,
                isSupportedConversation = response.data.isSupported,
                broadcastContent = response.data.announcement,
                memberCount = 2,
                userLevel = response.data.level ?: -1,
                performerData = response.data.performerData?.let { Gson().toJson(it) },
                giftListIndex = response.data.giftListIndex,
                wallpaperUrl = response.data.wallpaperUrlNew,
                performerList = response.data.performerList?.let {
                    // The explicit type token tells Gson to serialize the list as
                    // List<PerformerData2>.
                    Gson().toJson(it, InitConversationPerformerListType().type)
                }
            )
        )
        // Set only after a row was inserted.
        Constants.reloadConversations.set(true)
    }
}
