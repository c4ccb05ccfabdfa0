/*
 * Reconciles one server conversation with the copy stored locally for the current session user. If
 * a local row exists, each server field that differs is copied in, and the newest locally stored
 * message refreshes the last-message fields. The row is then written back only when something
 * changed, and the in-memory recent conversation is replaced too when it has the same id. If no
 * row exists and the conversation's key is not in the caller's deleted list, a new row is
 * inserted. The IntRef counter is decremented in place, so a caller looping over many
 * conversations shares one counter across calls.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationInfo
import kotlin.jvm.internal.Ref

suspend fun conversationSyncLambda(
    conv: ConversationInfo,
    deletedConversations: Ref.ObjectRef<List<String>>,
    totalConversationsWithoutTimestamp: Ref.IntRef
) {
    // The lookup is scoped to the session user, so a row with the same conversation id stored
    // under another user is not matched.
    val localConv = DataRepository.directMessageDao.getConversationByConId(conv.id, SessionPreferences.id)
    if (localConv != null) {
        // Set by any differing field, and it guards the single database write at the end.
        var hasChanges = false

        // Nullable server fields are stored with fallbacks, an empty string or 0, so the local row
        // never receives null for these columns.
        if (conv.portrait != localConv.recipientPortrait) {
            localConv.recipientPortrait = conv.portrait ?: ""
            hasChanges = true
        }
        if (conv.groupName != localConv.recipientName) {
            localConv.recipientName = conv.groupName ?: ""
            hasChanges = true
        }
        if (conv.hasLive != localConv.living) {
            localConv.living = conv.hasLive
            hasChanges = true
        }
        if (conv.official != localConv.official) {
            localConv.official = conv.official ?: 0
            hasChanges = true
        }
        if (conv.announcement != localConv.announcement) {
            localConv.announcement = conv.announcement ?: ""
            hasChanges = true
        }
        if (conv.userRole != localConv.role) {
            localConv.role = conv.userRole
            hasChanges = true
        }
        if (conv.giftListIndex != localConv.giftListIndex) {
            localConv.giftListIndex = conv.giftListIndex
            hasChanges = true
        }
        if (conv.hasEvent != localConv.hasEvent) {
            localConv.hasEvent = conv.hasEvent
            hasChanges = true
        }
        if (conv.pin != localConv.isPin) {
            localConv.isPin = conv.pin ?: 0
            hasChanges = true
        }
        // The last-message fields come from the newest locally stored message, not from the server
        // object; with no local message they keep their old values.
        val lastMsg = DataRepository.directMessageDao.getLatestConversationMessage(localConv.conversationId, SessionPreferences.id)
        if (lastMsg != null) {
            if (lastMsg.timeToken != localConv.lastMsgTimetoken) {
                localConv.lastMsgTimetoken = lastMsg.timeToken
                hasChanges = true
            }
            if (lastMsg.content != localConv.lastMsgContent) {
                localConv.lastMsgContent = lastMsg.content
                hasChanges = true
            }
            if (lastMsg.type != localConv.lastMsgType) {
                localConv.lastMsgType = lastMsg.type
                hasChanges = true
            }
            if (lastMsg.senderId != localConv.lastMsgUserId) {
                localConv.lastMsgUserId = lastMsg.senderId
                hasChanges = true
            }
        }

        // At most one update per sync, and none when every compared field already matched.
        if (hasChanges) {
            DataRepository.directMessageDao.updateConversation(localConv)
            // Keeps the in-memory current conversation pointing at the freshly updated row when it
            // is this same conversation.
            if (RecentConversation.conversationsEntity.conversationId == conv.id) {
                RecentConversation.conversationsEntity = localConv
            }
        }
    } else {
        // Keys have the form sessionUserId_conversationId, so user 7 and conversation abc give
        // 7_abc; a match skips the insert, so a listed conversation is not recreated.
        if (!deletedConversations.element.contains("${SessionPreferences.id}_${conv.id}")) {
            val lastMessageDao = DataRepository.directMessageDao.getLatestConversationMessage(
                conv.id,
                SessionPreferences.id
            )
            // The sender lookup only supplies lastSenderName and is skipped when there is no
            // local message.
            val lastMessageUserEntity = if (lastMessageDao != null) {
                DataRepository.directMessageDao.getMessageUserById(
                    lastMessageDao.senderId
                )
            } else {
                null
            }
            // The server id fills both conversationId and recipientId, and groupName fills both
            // recipientName and recipientUsername. For the timestamp fallback, a counter at 3
            // gives the first conversation lacking a timestamp 3 and leaves 2, so the next one
            // gets 2 and sorts as older.
            DataRepository.directMessageDao.insertConversation(
                ConversationsEntity(
                    userId = SessionPreferences.id,
                    conversationId = conv.id,
                    recipientId = conv.id,
                    recipientName = conv.groupName ?: "",
                    recipientPortrait = conv.portrait ?: "",
                    recipientUsername = conv.groupName ?: "",
                    chatState = 1,
                    living = conv.hasLive,
                    official = conv.official ?: 0,
                    lastMsgContent = lastMessageDao?.content,
                    // Without a server timestamp, fall back to a descending counter to keep an order
                    lastMsgTimetoken = (conv.lastMessageTimestamp
                        ?: totalConversationsWithoutTimestamp.element--).toLong(),
                    lastMsgType = lastMessageDao?.type,
                    lastMsgUserId = lastMessageDao?.senderId,
                    type = 2,
                    ownerId = conv.ownerId,
                    mute = conv.mute,
                    lastSenderName = lastMessageUserEntity?.name,
                    announcement = conv.announcement,
                    role = conv.userRole,
                    isPin = conv.pin ?: 0,
                    giftListIndex = conv.giftListIndex,
                    hasEvent = conv.hasEvent
                )
            )
        }
    }
}
