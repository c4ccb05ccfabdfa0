package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationResponseData
import com.google.gson.Gson

/**
 * If recipients is null or holds only the current user, nothing is inserted and the reload flag is
 * left unset. conversationId stores the conversation id, while recipientId stores the other
 * person's id.
 */
internal suspend fun saveConversationResponse(response: CommonResponse<ConversationResponseData>) {
    // The other participant is the last recipient that is not the current user.
    response.data.recipients?.lastOrNull { it.id != SessionPreferences.id }?.let { recipient ->
        DataRepository.directMessageDao.insertConversation(
            ConversationsEntity(
                userId = SessionPreferences.id,
                conversationId = response.data.id,
                recipientId = recipient.id,
                recipientName = recipient.nickname,
                recipientPortrait = recipient.portrait ?: "",
                recipientUsername = recipient.username,
                living = if (!response.data.liveList.isNullOrEmpty()) 1 else 0,
                chatState = response.data.chatState ?: 1,
                relationship = recipient.relationship,
                type = 1,
                ownerId = null,
                mute = null,
                isSupported = response.data.isSupported,
                announcement = response.data.announcement,
                memberCount = 2,
                level = response.data.level ?: -1,
                performer = response.data.performerData?.let { Gson().toJson(it) },
                giftListIndex = response.data.giftListIndex,
                wallpaperUrl = response.data.wallpaperUrlNew,
                performerList = response.data.performerList?.let {
                    // The explicit type token tells Gson to serialize the list as
                    // List<PerformerIdData>.
                    Gson().toJson(it, InitConversationPerformerListType().type)
                }
            )
        )
        // Set only after a row was inserted.
        Constants.reloadConversations.set(true)
    }
}
