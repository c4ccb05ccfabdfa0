/*
 * Requests unlocking a message through the adapter's actions listener when its payload needs a
 * higher level.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.db.entity.MessageEntity

internal class UnlockMessageAction27 (
    private val payload: MessageEntity.Payload?,
    private val adapter: NewMessagesAdapter
) : () -> Unit {
    override fun invoke() {
        payload?.openLevel?.let {
            // With openLevel 4 and conversation level 2 it asks to unlock with 4; a null payload
            // or openLevel does nothing.
            if (RecentConversation.conversationsEntity.level < it) {
                adapter.onMessageActionsListener?.onUnlockMessage(it)
            }
        }
    }
}
