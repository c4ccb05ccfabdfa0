/*
 * Callback that deletes the given conversation through the activity.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.app.Constants
import com.taldazo.venus.db.entity.ConversationWithUnreadCount

internal class DeleteConversationAction(
    private val activity: MainActivity,
    private val conversationsEntity: ConversationWithUnreadCount
) : () -> Unit {
    override fun invoke() {
        activity.deleteConversation(conversationsEntity.conversationId)
        // The shared reloadConversations flag is set only after the delete call has been made.
        Constants.reloadConversations.set(true)
    }
}
