/*
 * Pins the current user's stored conversation locally, then calls back on the main dispatcher.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun conversationPin(conversationId: String, result: () -> Unit) {
    DataRepository.directMessageDao
        .getConversationByConId(conversationId, SessionPreferences.id)?.let {
            // Skips the write when already pinned; result still runs when no row matches.
            if (it.isPin != 1) {
                it.isPin = 1
                DataRepository.directMessageDao.updateConversation(it)
            }
        }

    withContext(Dispatchers.Main) {
        result.invoke()
    }
}
