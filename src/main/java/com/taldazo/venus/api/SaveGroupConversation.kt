package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.ConversationResponseData
import com.google.gson.Gson

/**
 * Unlike the direct case, the row is always inserted. The group id fills both recipientId and
 * otherUserId, and a missing level or member count falls back to 0 or 1. Preview and updateTime
 * come from firstMessage; performer fields come from response.data, not groupCreationInfo.
 */
internal suspend fun saveGroupConversation(
    groupCreationInfo: ConversationResponseData,
    firstMessage: MessageEntity,
    response: CommonResponse<ConversationResponseData>
) {
    DataRepository.directMessageDao.insertConversation(
        ConversationsEntity(
            senderId = SessionPreferences.id,
            recipientId = groupCreationInfo.id,
            otherUserId = groupCreationInfo.id,
            displayName = groupCreationInfo.name ?: "",
            displayHeadUrl = groupCreationInfo.portrait ?: "",
            displayUserName = groupCreationInfo.owner?.nickname ?: "",
            isLive = if (!groupCreationInfo.liveList.isNullOrEmpty()) 1 else 0,
            repeatChatControl = groupCreationInfo.chatState ?: 1,
            relationStatus = 0,
            userLevel = groupCreationInfo.level ?: 0,
            ownerId = groupCreationInfo.ownerId,
            lastSenderId = SessionPreferences.id,
            contentType = firstMessage.type,
            content = firstMessage.content,
            timeToken = firstMessage.timeToken,
            sendStatus = firstMessage.sendStatus,
            updateTime = firstMessage.timeToken,
            conversationType = 2,
            mute = groupCreationInfo.mute,
            broadcastContent = groupCreationInfo.announcement,
            memberCount = groupCreationInfo.memberCount ?: 1,
            performerData = response.data.performerData?.let { Gson().toJson(it) },
            giftListIndex = response.data.giftListIndex,
            wallpaperUrl = response.data.wallpaperUrlNew,
            performerList = response.data.performerList?.let {
                Gson().toJson(it, InitGroupConversationPerformerListType().type)
            }
        )
    )
    // Set after the insert, on every call.
    Constants.reloadConversations.set(true)
}
