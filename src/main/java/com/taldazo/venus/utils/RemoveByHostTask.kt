/*
 * When a removal event names the current user and no live session is running, resets the recent
 * conversation's chatState to 0 and releases the live socket.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.LiveRemoveEvent

internal fun runRemoveByHost(message: LiveRemoveEvent) {
    // A null target list counts as not targeted.
    if (message.targetUserIds?.contains(SessionPreferences.id) == true && !RecentConversation.isLiving) {
        VenusSocketIO.dao.getConversationByConId(
            SessionPreferences.recentConversationID,
            SessionPreferences.id
        )?.let {
            it.chatState = 0
            VenusSocketIO.dao.updateConversation(it)
        }

        VenusSocketIO.releaseLiveSocket()
    }
}
