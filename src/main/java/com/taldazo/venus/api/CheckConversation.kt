package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.Performer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Makes sure a local conversation row exists for conversationId under the current session user.
 * onEnd runs once on every path that returns normally.
 */
suspend fun LiveDataRepository.checkConversation(conversationId: String, remoteEventEmitter: RemoteEventEmitter?, onEnd: () -> Unit) {
    // A row that is already stored skips the network call entirely.
    val saveConversation = LiveDataRepository.directMessageDao.getConversationByConId(conversationId, SessionPreferences.id)
    if (saveConversation != null) {
        onEnd()
    } else {
        // safeApiCall can yield null. A null or non-ok response inserts nothing but still reaches
        // onEnd.
        val networkResponse: CommonResponse<ConversationResponseData>? =
            LiveDataRepository.safeApiCall(remoteEventEmitter) {
                checkConversationSafeCall(conversationId)
            }

        if (networkResponse != null && networkResponse.resultOk()) {
            // The other participant of the conversation
            val recipient = networkResponse.data.recipients?.lastOrNull { it.id != SessionPreferences.id }

            // Without a participant other than the session user, nothing is inserted and
            // reloadConversations stays unset.
            if (recipient != null) {
                LiveDataRepository.directMessageDao.insertConversation(
                    ConversationsEntity(
                        0,
                        SessionPreferences.id,
                        networkResponse.data.id,
                        0,
                        null,
                        0,
                        0,
                        if ((networkResponse.data.liveList ?: listOf()).isEmpty()) 0 else 1,
                        recipient.id,
                        recipient.nickname,
                        recipient.nickname,
                        recipient.portrait,
                        1,
                        recipient.relationship,
                        null,
                        null,
                        1,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0,
                        networkResponse.data.announcement,
                        0,
                        2,
                        null,
                        networkResponse.data.level ?: -1,
                        null,
                        networkResponse.data.pin ?: 0,
                        null,
                        0,
                        networkResponse.data.official ?: 0,
                        networkResponse.data.disableRankList ?: 1,
                        null,
                        0,
                        null,
                        networkResponse.data.giftListIndex,
                        networkResponse.data.wallpaperUrlNew,
                        if (networkResponse.data.performerList != null) {
                            // A null list is stored as a null column rather than as an empty JSON
                            // array.
                            Gson().toJson(networkResponse.data.performerList, object : TypeToken<List<Performer?>?>() {}.type)
                        } else {
                            null
                        },
                        if (networkResponse.data.eventDataList != null) {
                            // The flag below is 0 for both a null and an empty list, while this
                            // column is null only for a null list.
                            Gson().toJson(networkResponse.data.eventDataList, object : TypeToken<List<EventData?>?>() {}.type)
                        } else {
                            null
                        },
                        if (networkResponse.data.eventDataList.isNullOrEmpty()) 0 else 1
                    )
                )

                // Set only after an insert, so a reload is signalled only when a new row was
                // written.
                Constants.reloadConversations.set(true)
            }
        }
        onEnd()
    }
}
