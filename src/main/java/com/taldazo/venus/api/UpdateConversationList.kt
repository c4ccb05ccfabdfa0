/*
 * Makes the signed-in user's stored conversations match a conversation list fetched from the
 * network. It first reads the keys of conversations the user removed locally. Then it deletes
 * every stored conversation that the response no longer lists, along with its messages and
 * reactions. Next it walks the response: one-to-one entries (type 1) are updated field by field or
 * inserted, and group entries (type 2) go to conversationSyncLambda on the IO dispatcher. Last, it
 * raises the Constants.reloadConversations flag.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageUserEntity
import com.taldazo.venus.model.ConversationListData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Must be called from a coroutine. The DAO calls run one after another, and the reload flag at the
 * end is set only once the whole list has been walked.
 */
suspend fun updateConversationList(
    response: CommonResponse<ConversationListData>
) {
    // Null, or a JSON array string of keys in the form "<userId>_<conversationId>". These keys are
    // checked before a new one-to-one conversation is inserted.
    val deleteConversationJson = TaldazoPreferences.deleteConversations

    var deleteConversationList = listOf<String>()
    deleteConversationJson?.let {
        // If the JSON is malformed, the error is printed and the list stays empty, so no
        // conversation counts as locally deleted.
        try {
            val jsonArray = JSONArray(deleteConversationJson)
            val list = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getString(i)
                list.add(
                    item
                )
            }
            deleteConversationList = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // These rows are loaded before any network entry is written, so only conversations that were
    // already stored can be removed.
    var conversationEntities = DataRepository.directMessageDao.getAllConversations(
        SessionPreferences.id
    )

    val networkConversations = response.data.conversationList

    for (conversation in conversationEntities) {
        // for the conversation doesn't exist in network response
        val networkConversationEntity = networkConversations.filter {
            it.id == conversation.conversationId
        }
        if (networkConversationEntity.isEmpty()) {
            // delete the conversation and its messages
            DataRepository.directMessageDao.deleteMessagesReactionsOnConversationId(
                conversation.conversationId, SessionPreferences.id
            )
            DataRepository.directMessageDao.deleteMessageBasedOnConversationId(
                conversation.conversationId, SessionPreferences.id
            )
            DataRepository.directMessageDao
                .deleteConversation(conversation.conversationId, SessionPreferences.id)
            // If the removed conversation was the recent one, the first network conversation is
            // posted on the "event_posh_message" bus so it can be opened instead. Nothing is
            // posted when the response list is empty.
            if (SessionPreferences.recentConversationID == conversation.conversationId) {
                //delete current conversation, open other new one
                networkConversations.firstOrNull()?.let {
                    LiveEventBus.get<Any>("event_posh_message")
                        .post(OpenConversationOrLiveData(it.id, null))
                }
            }
        }
    }

    // Fallback time token for new conversations that have no last-message timestamp. It starts at
    // the list size and drops by one only when it is used. Example: a list of 5 where three new
    // entries lack timestamps gives those entries 5, 4 and 3, so earlier entries get larger
    // values.
    var lastMsgIndex = networkConversations.size
    networkConversations.forEach {
        // Type 1 is a one-to-one conversation. Entries whose type is neither 1 nor 2 are skipped.
        if (it.type == 1) {
            // The recipient is the last participant whose id differs from the signed-in user. If
            // there is none, the entry is neither updated nor inserted.
            val user = it.recipients.lastOrNull { user ->
                user.id != SessionPreferences.id
            }
            if (user != null) {
                val existedConversation = DataRepository.directMessageDao
                    .getConversationByConId(
                        it.id, SessionPreferences.id
                    )
                if (existedConversation != null) {
                    // Each field that differs is copied onto the stored entity and sets
                    // needUpdate. This way the row is written at most once, and only when
                    // something changed.
                    var needUpdate = false
                    if (user.portrait != existedConversation.recipientPortrait) {
                        existedConversation.recipientPortrait = user.portrait ?: ""
                        needUpdate = true
                    }

                    if (user.relationship != existedConversation.relationship) {
                        existedConversation.relationship = user.relationship
                        needUpdate = true
                    }

                    if (user.nickname != existedConversation.recipientName) {
                        existedConversation.recipientName = user.nickname
                        needUpdate = true
                    }

                    if (user.username != existedConversation.recipientUsername) {
                        existedConversation.recipientUsername = user.username
                        needUpdate = true
                    }

                    if (it.hasLive != existedConversation.living) {
                        existedConversation.living = it.hasLive
                        needUpdate = true
                    }

                    if (it.mute != existedConversation.mute) {
                        existedConversation.mute = it.mute
                        needUpdate = true
                    }

                    if (it.pin != existedConversation.isPin) {
                        // A null pin, and likewise a null official value, is stored as 0.
                        existedConversation.isPin = it.pin ?: 0
                        needUpdate = true
                    }

                    if (it.official != existedConversation.official) {
                        existedConversation.official = it.official ?: 0
                        needUpdate = true
                    }

                    // The last-message fields are refreshed from the newest locally stored
                    // message, not from the network entry. If no local message exists, they keep
                    // their old values.
                    val latestMsg = DataRepository.directMessageDao.getLatestConversationMessage(
                        conId = existedConversation.conversationId,
                        SessionPreferences.id
                    )

                    if (it.giftListIndex != existedConversation.giftListIndex) {
                        existedConversation.giftListIndex = it.giftListIndex
                        needUpdate = true
                    }

                    latestMsg?.let { message ->
                        if (message.timeToken != existedConversation.lastMsgTimetoken) {
                            existedConversation.lastMsgTimetoken = message.timeToken
                            needUpdate = true
                        }

                        if (message.content != existedConversation.lastMsgContent) {
                            existedConversation.lastMsgContent = message.content
                            needUpdate = true
                        }

                        if (message.type != existedConversation.lastMsgType) {
                            existedConversation.lastMsgType = message.type
                            needUpdate = true
                        }

                        if (message.senderId != existedConversation.lastMsgUserId) {
                            existedConversation.lastMsgUserId = message.senderId
                            needUpdate = true
                        }

                        // The sender name comes from the stored message user. If that user is not
                        // found, lastSenderName is left as it was.
                        val senderName =
                            DataRepository.directMessageDao.getMessageUserById(
                                message.senderId
                            )

                        senderName?.apply {
                            if (name != existedConversation.lastSenderName) {
                                existedConversation.lastSenderName = name
                                needUpdate = true
                            }
                        }
                    }

                    if (needUpdate) {
                        DataRepository.directMessageDao.updateConversation(existedConversation)
                        // Keeps the in-memory recent conversation in step with the row just
                        // written, when both refer to the same conversation.
                        if (RecentConversation.conversationsEntity.conversationId == it.id) {
                            RecentConversation.conversationsEntity = existedConversation
                        }
                    }
                } else {

                    // A conversation the user removed locally is not inserted again, even though
                    // the server still lists it. For example, user 7 and conversation 42 give the
                    // key "7_42".
                    if (!deleteConversationList.contains("${SessionPreferences.id}_${it.id}")) {
                        val latestMsg = DataRepository.directMessageDao.getLatestConversationMessage(
                            conId = it.id, SessionPreferences.id
                        )

                        // Stays null when there is no local message, so the new row's sender name
                        // is null.
                        var messageUser: MessageUserEntity? = null
                        latestMsg?.let { message ->
                            messageUser =
                                DataRepository.directMessageDao.getMessageUserById(
                                    message.senderId
                                )
                        }

                        // A new row takes its recipient data from the network and its last-message
                        // data from the local store. A null portrait becomes "", and a null pin or
                        // official value becomes 0.
                        val conversation = ConversationsEntity(
                            userId = SessionPreferences.id,
                            conversationId = it.id,
                            recipientId = user.id,
                            recipientName = user.nickname,
                            recipientPortrait = user.portrait ?: "",
                            type = 1,
                            living = it.hasLive,
                            recipientUsername = user.username,
                            relationship = user.relationship,
                            lastMsgType = latestMsg?.type,
                            lastSenderName = messageUser?.name,
                            lastMsgUserId = latestMsg?.senderId,
                            lastMsgContent = latestMsg?.content,
                            // without a timestamp, order by position in the list
                            lastMsgTimetoken = (it.lastMessageTimestamp
                                ?: lastMsgIndex--).toLong(),
                            announcement = it.announcement,
                            isPin = it.pin ?: 0,
                            official = it.official ?: 0,
                            giftListIndex = it.giftListIndex
                        )

                        // Reached only when no stored row exists for this id, so each conversation
                        // is inserted at most once per call.
                        DataRepository.directMessageDao.insertConversation(conversation)
                    }
                }
            }

        } else if (it.type == 2) { // group
            // Group entries receive the deleted-key list and the current value of the fallback
            // counter, each wrapped in a Ref holder.
            withContext(Dispatchers.IO) {
                conversationSyncLambda(it, Ref.ObjectRef<List<String>>().apply { element = deleteConversationList }, Ref.IntRef().apply { element = lastMsgIndex })
            }
        }
    }
    // Set after the loop finishes, even when the response list was empty and nothing changed.
    Constants.reloadConversations.set(true)
}
