/*
 * Applies a message-list diff to NewMessagesAdapter and then runs the follow-up steps in a fixed
 * order: an optional bubble check, then the scroll, both told whether the event was a loading
 * event.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.event.MessageEvent

internal class DispatchThenScroll(
    private val adapter: NewMessagesAdapter,
    private val newMessages: List<MessageEntityWithUser>,
    private val oldMessages: List<MessageEntityWithUser>,
    private val messageEvent: com.taldazo.venus.model.event.MessageEvent,
    private val onCheckBubbles: () -> Unit,
    private val scrollToBottom: (com.taldazo.venus.model.event.MessageEvent, Boolean) -> Unit,
) {
    fun invoke() {
        // The diff is dispatched first, so the bubble check and the scroll act on the updated
        // list.
        adapter.dispatchUpdates(
            newMessages,
            oldMessages
        )
        // The bubble check runs only for loading events; the same flag is passed on to
        // scrollToBottom.
        if (messageEvent.isLoading) {
            onCheckBubbles()
        }
        // The scroll is requested for every event; only the bubble check depends on isLoading.
        scrollToBottom(
            messageEvent,
            messageEvent.isLoading
        )
    }
}
