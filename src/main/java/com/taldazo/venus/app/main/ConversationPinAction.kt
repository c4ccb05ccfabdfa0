/*
 * Callback that records the given conversation as the activity's pinned one. Only after that does
 * it call getAllConversations, so the reload sees the new pin.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.db.entity.ConversationWithUnreadCount

internal class ConversationPinAction(
    private val activity: MainActivity,
    private val conversationsEntity: ConversationWithUnreadCount
) : () -> Unit {
    override fun invoke() {
        activity.currentPinConversation = conversationsEntity.conversationId
        activity.getAllConversations()
    }
}
