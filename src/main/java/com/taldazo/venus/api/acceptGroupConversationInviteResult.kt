/*
 * Applies an accepted group invite to local storage: it sets the session state to 1, then brings
 * the current user's stored row for the group in line with the response's group info and the
 * newest stored message. An existing row is written back only when some field differs, and the
 * shared in-memory recent conversation is replaced when it is the same group. A missing row is
 * inserted as a new type 2 conversation. Both writing paths set Constants.reloadConversations so
 * conversation lists reload.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.GroupConversationInviteResponseData

internal suspend fun CommonResponse<GroupConversationInviteResponseData>.acceptGroupConversationInviteResult() {
    // The session state is set before any lookup, so it changes even when no row ends up being
    // written.
    SessionPreferences.state = 1
    val conversationGroupInfo = data.inviteGroupInfo
    // The current user's row for this group decides which path runs below: update when it exists,
    // insert when it is null.
    val groupConversation = DataRepository.directMessageDao.getConversationByConId(
        conId = conversationGroupInfo.id,
        currentUserId = SessionPreferences.id
    )
    // This stays false unless some field differs, so a group whose data is unchanged causes no
    // database write and no reload.
    var update = false
    if (groupConversation != null) {
        // compare properties
        if (conversationGroupInfo.portrait != groupConversation.recipientPortrait) {
            groupConversation.recipientPortrait = conversationGroupInfo.portrait ?: ""
            update = true
        }
        if (conversationGroupInfo.groupName != groupConversation.recipientName) {
            groupConversation.recipientName = conversationGroupInfo.groupName ?: ""
            update = true
        }
        if (conversationGroupInfo.userInfo?.niceName != groupConversation.recipientUsername) {
            groupConversation.recipientUsername = conversationGroupInfo.userInfo?.niceName ?: ""
            update = true
        }
        if (conversationGroupInfo.announcement != groupConversation.announcement) {
            groupConversation.announcement = conversationGroupInfo.announcement
            update = true
        }
        if (conversationGroupInfo.membersCount != groupConversation.memberCount) {
            // A missing member count falls back to 1, the same default the insert path uses.
            groupConversation.memberCount = conversationGroupInfo.membersCount ?: 1
            update = true
        }
        // Accepting the invite makes the conversation active, so any stored chatState other than 1
        // is overwritten.
        if (groupConversation.chatState != 1) {
            groupConversation.chatState = 1
            update = true
        }
        // The newest stored message for this conversation and user fills the last-message preview
        // fields.
        val latestMessage =
            DataRepository.directMessageDao.getLatestConversationMessage(groupConversation.conversationId, SessionPreferences.id)
        if (latestMessage != null) {
            // for message type 8 only the timetoken is synced, without triggering an update
            if (latestMessage.type == 8) {
                if (latestMessage.timeToken != groupConversation.lastMsgTimetoken) {
                    // This assignment alone leaves update false, so the new timetoken reaches the
                    // database only if another field also changed.
                    groupConversation.lastMsgTimetoken = latestMessage.timeToken
                }
            } else {
                if (latestMessage.timeToken != groupConversation.lastMsgTimetoken) {
                    groupConversation.lastMsgTimetoken = latestMessage.timeToken
                    update = true
                }
                if (latestMessage.content != groupConversation.lastMsgContent) {
                    groupConversation.lastMsgContent = latestMessage.content
                    update = true
                }
                if (latestMessage.type != groupConversation.lastMsgType) {
                    groupConversation.lastMsgType = latestMessage.type
                    update = true
                }
                if (latestMessage.senderId != groupConversation.lastMsgUserId) {
                    groupConversation.lastMsgUserId = latestMessage.senderId
                    update = true
                }
                // The sender's name is looked up only for messages that are not type 8; if no user
                // is found, lastSenderName keeps its old value.
                DataRepository.directMessageDao.getMessageUserById(userId = latestMessage.senderId)?.let { user ->
                    if (user.name != groupConversation.lastSenderName) {
                        groupConversation.lastSenderName = user.name
                        update = true
                    }
                }
            }
        }
        if (update) {
            DataRepository.directMessageDao.updateConversation(groupConversation)
            // Keeps the shared recent conversation in step with the written row when it refers to
            // the same group.
            if (RecentConversation.conversationsEntity.conversationId == conversationGroupInfo.id) {
                RecentConversation.conversationsEntity = groupConversation
            }
            // The reload is flagged only after a write, so an unchanged conversation triggers
            // nothing.
            Constants.reloadConversations.set(true)
        }
    } else {
        // no conversation exists with this id
        val latestMessage = DataRepository.directMessageDao.getLatestConversationMessage(conversationGroupInfo.id, SessionPreferences.id)
        // The group id is used as both conversationId and recipientId. With no stored message the
        // timetoken is 0, and content, type and sender stay null.
        DataRepository.directMessageDao.insertConversation(
            ConversationsEntity(
                id = 0,
                userId = SessionPreferences.id,
                conversationId = conversationGroupInfo.id,
                beingAt = 0,
                lastMsgContent = latestMessage?.content,
                lastMsgTimetoken = latestMessage?.timeToken ?: 0,
                lastRead = 0,
                living = 0,
                recipientId = conversationGroupInfo.id,
                recipientName = conversationGroupInfo.groupName ?: "",
                recipientUsername = conversationGroupInfo.userInfo?.niceName ?: "",
                recipientPortrait = conversationGroupInfo.portrait ?: "",
                chatState = 1,
                relationship = 0,
                lastMsgType = latestMessage?.type,
                lastMsgUserId = latestMessage?.senderId,
                type = 2,
                ownerId = conversationGroupInfo.userInfo?.userID ?: "",
                announcement = conversationGroupInfo.announcement,
                memberCount = conversationGroupInfo.membersCount ?: 1
            )
        )
        // Inserting always flags a reload, whereas the update path flags one only on change.
        Constants.reloadConversations.set(true)
    }
}
