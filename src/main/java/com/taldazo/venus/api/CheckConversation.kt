/*
 * Makes sure a local conversation record exists for the session user. It looks the conversation up
 * through the DAO first, and only on a miss fetches it via safeApiCall. From the response it
 * builds a ConversationsEntity using the other participant, inserts it and raises the shared
 * reloadConversations flag. onEnd runs once on whichever path completes.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.event.PerformerIdData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

suspend fun LiveDataRepository.checkConversation(conversationId: String, remoteEventEmitter: RemoteEventEmitter?, onEnd: () -> Unit) {
    val saveConversation = LiveDataRepository.directMessageDao.getConversationByConId(conversationId, SessionPreferences.id)
    // A stored record means no network call is made at all.
    if (saveConversation != null) {
        onEnd()
    } else {
        val networkResponse: CommonResponse<ConversationResponseData>? =
            LiveDataRepository.safeApiCall(remoteEventEmitter) {
                checkConversationSafeCall(conversationId)
            }

        // A null or not-ok response stores nothing, but the caller is still notified below.
        if (networkResponse != null && networkResponse.resultOk()) {
            // The other participant of the conversation
            val recipient = networkResponse.data.recipients?.lastOrNull { it.id != SessionPreferences.id }

            // If recipients is null or contains only the session user, no row is inserted.
            if (recipient != null) {
                // Null response fields fall back to fixed defaults: level -1, pin 0, official 0,
                // disableRankList 1. living and hasEvent become 1 only for a non-empty list, and
                // null counts as empty. memberCount is always 2.
                LiveDataRepository.directMessageDao.insertConversation(
                    ConversationsEntity(
                        userId = SessionPreferences.id,
                        conversationId = networkResponse.data.id,
                        living = if ((networkResponse.data.liveList ?: listOf()).isEmpty()) 0 else 1,
                        recipientId = recipient.id,
                        recipientName = recipient.nickname,
                        recipientUsername = recipient.nickname,
                        recipientPortrait = recipient.portrait ?: "",
                        chatState = 1,
                        relationship = recipient.relationship,
                        type = 1,
                        announcement = networkResponse.data.announcement,
                        memberCount = 2,
                        level = networkResponse.data.level ?: -1,
                        isPin = networkResponse.data.pin ?: 0,
                        official = networkResponse.data.official ?: 0,
                        disableRankList = networkResponse.data.disableRankList ?: 1,
                        giftListIndex = networkResponse.data.giftListIndex,
                        wallpaperUrl = networkResponse.data.wallpaperUrlNew,
                        performerList = if (networkResponse.data.performerList != null) {
                            // The list is stored as a JSON string using an explicit TypeToken, and
                            // a null list is stored as null.
                            Gson().toJson(networkResponse.data.performerList, object : TypeToken<List<PerformerIdData?>?>() {}.type)
                        } else {
                            null
                        },
                        eventDataList = if (networkResponse.data.eventDataList != null) {
                            Gson().toJson(networkResponse.data.eventDataList, object : TypeToken<List<EventData?>?>() {}.type)
                        } else {
                            null
                        },
                        hasEvent = if (networkResponse.data.eventDataList.isNullOrEmpty()) 0 else 1
                    )
                )

                // Set only after a successful insert, so the flag is never raised for failed or
                // skipped fetches.
                Constants.reloadConversations.set(true)
            }
        }
        // Reached after every fetch, whether or not anything was inserted.
        onEnd()
    }
}
