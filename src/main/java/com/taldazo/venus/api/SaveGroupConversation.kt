/*
 * Saves a newly created group chat as a local conversation row for the session user, then flags
 * the conversation list for reloading. Group details come from groupCreationInfo. The last-message
 * fields are seeded from firstMessage, with the session user as sender, so the row carries a
 * preview from the start.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.ConversationResponseData
import com.google.gson.Gson

/**
 * Unlike the direct case, the row is always inserted. The group id fills both conversationId and
 * recipientId, and a missing level or member count falls back to 0 or 1. The preview comes from
 * firstMessage; performer fields come from response.data, not groupCreationInfo.
 */
internal suspend fun saveGroupConversation(
    groupCreationInfo: ConversationResponseData,
    firstMessage: MessageEntity,
    response: CommonResponse<ConversationResponseData>
) {
    // Type 2 marks the row as a group and relationship is fixed at 0, whereas the direct-chat
    // saver uses type 1 and the recipient's relationship. Performer data is stored as JSON
    // strings, and a null source leaves those fields null.
    DataRepository.directMessageDao.insertConversation(
        ConversationsEntity(
            userId = SessionPreferences.id,
            conversationId = groupCreationInfo.id,
            recipientId = groupCreationInfo.id,
            recipientName = groupCreationInfo.name ?: "",
            recipientPortrait = groupCreationInfo.portrait ?: "",
            recipientUsername = groupCreationInfo.owner?.nickname ?: "",
            living = if (!groupCreationInfo.liveList.isNullOrEmpty()) 1 else 0,
            chatState = groupCreationInfo.chatState ?: 1,
            relationship = 0,
            level = groupCreationInfo.level ?: 0,
            ownerId = groupCreationInfo.ownerId,
            lastMsgUserId = SessionPreferences.id,
            lastMsgType = firstMessage.type,
            lastMsgContent = firstMessage.content,
            lastMsgTimetoken = firstMessage.timeToken,
            lastMsgStatus = firstMessage.sendStatus,
            type = 2,
            mute = groupCreationInfo.mute,
            announcement = groupCreationInfo.announcement,
            memberCount = groupCreationInfo.memberCount ?: 1,
            performer = response.data.performerData?.let { Gson().toJson(it) },
            giftListIndex = response.data.giftListIndex,
            wallpaperUrl = response.data.wallpaperUrlNew,
            performerList = response.data.performerList?.let {
                // The subclassed token keeps the element type, so Gson writes the list as
                // List<PerformerIdData>.
                Gson().toJson(it, InitGroupConversationPerformerListType().type)
            }
        )
    )
    // This runs only after the insert completes. If the insert throws, the flag stays as it was.
    Constants.reloadConversations.set(true)
}
