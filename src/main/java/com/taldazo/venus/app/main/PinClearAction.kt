/*
 * Callback that clears the activity's pinned-conversation marker only if it still points at this
 * conversation. It calls getAllConversations in either case.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.db.entity.ConversationWithUnreadCount

internal class PinClearAction(
    private val activity: MainActivity,
    private val conversationsEntity: ConversationWithUnreadCount
) : () -> Unit {
    override fun invoke() {
        if (activity.currentPinConversation == conversationsEntity.conversationId) {
            activity.currentPinConversation = null
        }
        activity.getAllConversations()
    }
}
