/*
 * Picks a conversation query on the view model's DAO for the current session owner, delivers the
 * rows to the result callback, then reports and logs the elapsed time. When isWithUnread is false,
 * the mode is ignored and all conversations are converted to the unread-count form. When it is
 * true, the list mode picks the query.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.utils.XLogManager

import timber.log.Timber

internal class ConversationsWithUnreadLoader(private val isWithUnread: Boolean, private val conversationListMode: Int, private val model: MainViewModel, private val tagData: ConversationTagData?, private val result: suspend (List<ConversationWithUnreadCount>) -> Unit) {

    suspend fun run() {
        val startTime = System.currentTimeMillis()

        val datas = if (isWithUnread) {
            // Any mode outside 0 to 7, such as -1 or 8, falls back to getConversationsWithUnread.
            when (conversationListMode) {
                // Mode 0 lists every conversation, each with its unread count.
                0 -> model.dao.getConversationsByOwner(SessionPreferences.id)
                // Mode 1 passes type 2 and mode 2 passes type 1, so the type number does not
                // follow the mode number.
                1 -> model.dao.getConversationsByType(SessionPreferences.id, 2)
                2 -> model.dao.getConversationsByType(SessionPreferences.id, 1)
                3 -> model.dao.getConversationsByUnread(SessionPreferences.id)
                // Mode 4 runs the same owner query as mode 0.
                4 -> model.dao.getConversationsByOwner(SessionPreferences.id)
                // Tag mode: a null tagData or a null DAO result both give an empty list, so result
                // always gets a non-null list.
                5 -> {
                    if (tagData != null) {
                        model.dao.getConversationsInTag(SessionPreferences.id, tagData.conIds) ?: emptyList()
                    } else {
                        emptyList()
                    }
                }

                // Modes 6 and 7 filter by role, passing 3 and 2 respectively.
                6 -> model.dao.getConversationsByRole(
                    SessionPreferences.id,
                    3
                )

                7 -> model.dao.getConversationsByRole(
                    SessionPreferences.id,
                    2
                )

                else -> model.dao.getConversationsWithUnread(SessionPreferences.id)
            }
        } else {
            model.dao.getAllConversations(SessionPreferences.id).map { it.toConversationWithUnreadCount() }
        }

        result.invoke(datas)
        // Elapsed time is taken after result.invoke, so it includes the callback's own work, not
        // just the query; the tag is the simple name of MainActivity's companion class.
        XLogManager.reportConversationListDbTime(
            MainActivity.Companion::class.java.simpleName, datas.size, System.currentTimeMillis() - startTime
        )
        // Reads the clock again, so the logged time can be slightly larger than the reported one.
        Timber.d("查询用时: ${System.currentTimeMillis() - startTime} conversationListMode：${conversationListMode}")
    }
}
