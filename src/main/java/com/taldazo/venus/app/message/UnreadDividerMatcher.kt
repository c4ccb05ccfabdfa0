/*
 * Function object used to find the unread divider's message in NewMessagesAdapter's list.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser

/**
 * Predicate that matches only the message whose uuid equals the adapter's unread divider uuid.
 */
internal class UnreadDividerMatcher(
    private val adapter: NewMessagesAdapter,
) : Function1<MessageEntityWithUser, Boolean> {
    override fun invoke(it: MessageEntityWithUser): Boolean {
        // The adapter's uuid is read on every call, so one matcher sees later changes to it.
        return it.uuid == adapter.unreadDividerMessageUUID
    }
}
