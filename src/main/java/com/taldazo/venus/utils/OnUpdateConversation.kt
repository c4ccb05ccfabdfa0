/*
 * Writes each conversation's last-read timetoken from an update message into the local database,
 * scoped to the current session user.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.ConversationUpdatingData

fun BaseSocket.updateConversationTask(message: ConversationUpdatingData) {
    message.messages.forEach {
        dao.updateConversationLastRead(
            it.conversationId,
            it.timetoken,
            SessionPreferences.id
        )
    }
}
