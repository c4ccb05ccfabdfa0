/*
 * Syncs one group's server data (crd) into the local conversation table for the signed-in user. It
 * reads the stored row and the latest stored message first, then takes one of two paths. If there
 * is no row, it inserts a new entity built from the response. If there is a row, it overwrites the
 * server-derived fields and writes it back. Nested objects and lists are stored as Gson JSON
 * strings. Both paths set Constants.reloadConversations and then call result on the main
 * dispatcher: true after an insert, false after an update.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.PinMessageInfo
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.event.PerformerData
import com.taldazo.venus.model.event.PerformerIdData
import com.taldazo.venus.utils.GsonSingleton
import com.google.gson.reflect.TypeToken
import androidx.room.withTransaction
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * result may be null; its Boolean tells the caller whether a new row was created (true) or an
 * existing one updated (false).
 */
class FetchGroupConversationDataTask(private val crd: ConversationResponseData, private val result: ((Boolean) -> Unit)?)
{
    suspend operator fun invoke()
    {

        // Both lookups are scoped to SessionPreferences.id, so rows belonging to another account
        // on the device are neither found nor touched.
        val conversation = DataRepository.directMessageDao.getConversationByConId(conId = crd.id, currentUserId = SessionPreferences.id,)
        // May be null when no message of this group is stored yet; both paths then keep or default
        // the last-message fields.
        val lastMessage: MessageEntity? = DataRepository.directMessageDao.getLatestConversationMessage(conId = crd.id, currentUserId = SessionPreferences.id,)

        // let only binds the possibly-null row to it, choosing between insert and update.
        conversation.let {

            if (it == null)
            {
                    var sender: MessageUserEntity? = null

                    // The sender lookup needs a message, so lastSenderName stays null for a group
                    // with no stored messages.
                    if (lastMessage != null)
                    {
                        sender = DataRepository.directMessageDao.getMessageUserById(userId = lastMessage.senderId,)
                    }

                    // The group id fills both conversationId and recipientId, and text fields fall
                    // back to "" when the response lacks them. hasEvent is derived from
                    // eventDataList: null or empty gives 0, one or more events give 1. If role is
                    // absent, a user whose id differs from ownerId gets 9.
                    DataRepository.directMessageDao.insertConversation(
                        ConversationsEntity(
                            userId = SessionPreferences.id,
                            conversationId = crd.id,
                            recipientId = crd.id,
                            recipientName = crd.name ?: "",
                            recipientPortrait = crd.portrait ?: "",
                            recipientUsername = crd.owner?.nickname ?: "",
                            living = if (isNeitherNullNorEmpty(crd.liveList)) 1 else 0,
                            chatState = crd.chatState ?: 1,
                            lastMsgType = lastMessage?.type ?: 1,
                            type = 2,
                            ownerId = crd.ownerId,
                            lastMsgTimetoken = lastMessage?.timeToken ?: 0L,
                            lastSenderName = sender?.name,
                            mute = crd.mute,
                            memberCount = crd.memberCount ?: 1,
                            announcement = crd.announcement,
                            // the group owner gets role 1 when the server sends none
                            role = crd.role ?: if (SessionPreferences.id == crd.ownerId) 1 else 9,
                            pinContent = crd.pinMessageInfo?.let { value -> GsonSingleton.gson.toJson(value) },
                            level = crd.level ?: 0,
                            performer = crd.performerData?.let { value -> GsonSingleton.gson.toJson(value) },
                            isPin = crd.pin ?: 0,
                            official = crd.official ?: 0,
                            disableRankList = crd.disableRankList ?: 1,
                            ruleList = crd.ruleList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<Int>>() {}.type) },
                            giftListIndex = crd.giftListIndex,
                            wallpaperUrl = crd.wallpaperUrlNew,
                            performerList = crd.performerList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<PerformerIdData>>() {}.type) },
                            eventDataList = crd.eventDataList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<EventData>>() {}.type) },
                            hasEvent = if (crd.eventDataList.isNullOrEmpty()) 0 else 1,
                            pollData = crd.pollData?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<PollData>() {}.type) },
                        ),
                    )

                    // The flag is set before the callback runs, so code reacting to the callback
                    // already sees it as true.
                    Constants.reloadConversations.set(true,)
                    // The DAO work above runs on the caller's context; only the callback is moved
                    // to the main dispatcher.
                    withContext(context = Dispatchers.Main) {

                        result?.invoke(true)
                    }
            }
            else
            {
                //update existing

                    it.chatState = crd.chatState ?: 1
                    it.recipientPortrait = crd.portrait.toString()
                    it.recipientName = crd.name.toString()
                    it.recipientUsername = crd.owner?.nickname.toString()
                    // living is 1 when liveList holds at least one entry, otherwise 0.
                    it.living =  if (isNeitherNullNorEmpty(crd.liveList)) 1 else 0
                    it.announcement = crd.announcement
                    it.memberCount = crd.memberCount ?: 1
                    it.giftListIndex = crd.giftListIndex
                    // Same role rule as on insert: the server value wins, else 1 for the owner and
                    // 9 for anyone else.
                    it.role = crd.role ?: if (SessionPreferences.id == crd.ownerId) 1 else 9
                    it.level = crd.level ?: 0
                    it.isPin = crd.pin ?: 0
                    it.mute = crd.mute ?: 0
                    it.wallpaperUrl = crd.wallpaperUrlNew
                    it.hasEvent = if (crd.eventDataList.isNullOrEmpty()) 0 else 1
                    it.pollData = crd.pollData?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<PollData>() {}.type) }
                    it.eventDataList = crd.eventDataList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<EventData>>() {}.type) }
                    it.disableRankList = (crd.disableRankList ?: 1)
                    // disableSend is only written on this path: 1 when disableSendInfo is present
                    // in any form, 0 when it is null.
                    it.disableSend = if (crd.disableSendInfo != null) 1 else 0
                    it.ruleList = crd.ruleList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<Int>>() {}.type) }
                    it.performer = crd.performerData?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<PerformerData>() {}.type) }
                    it.performerList = crd.performerList?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<List<PerformerIdData>>() {}.type) }
                    it.pinContent = crd.pinMessageInfo?.let { value -> GsonSingleton.gson.toJson(value, object : TypeToken<PinMessageInfo>() {}.type) }
                    // With no stored message the previous lastMsgTimetoken is kept. lastMsgType
                    // and lastSenderName are not touched on this path.
                    if (lastMessage != null)
                    {
                        it.lastMsgTimetoken = lastMessage.timeToken
                    }

                    // The open chat may have stored its read mark since the row was read above:
                    // read it again in one transaction with the write, so it is kept.
                    FamDbProvider.db.withTransaction {
                        // Only lastRead, beingAt and isMentionMe come from the fresh row; every
                        // other field keeps the server-derived value set above. If the fresh read
                        // returns null, the values from the first read are written unchanged.
                        DataRepository.directMessageDao.getConversationByConId(conId = crd.id, currentUserId = SessionPreferences.id,)
                            ?.let { now -> it.lastRead = now.lastRead; it.beingAt = now.beingAt; it.isMentionMe = now.isMentionMe }
                        DataRepository.directMessageDao.updateConversation(conversationsEntity = it,)
                    }

                    // RecentConversation holds an entity object of its own; replacing it keeps it
                    // equal to the row just written when it refers to this group.
                    if (RecentConversation.conversationsEntity.conversationId == crd.id)
                    {
                        RecentConversation.conversationsEntity = it
                    }

                    Constants.reloadConversations.set(true,)

                    // Runs only after the transaction has finished, so the callback sees the
                    // stored row.
                    withContext(context = Dispatchers.Main) {
                        result?.invoke(false)
                    }
            }
        }
    }
}
