/*
 * Per-item callback that ignores the position and passes the message first to the fragment's
 * unread-marker check and then to its mention check.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentLayoutLambda(
    private val fragment: ConversationFragment,
) : Lambda<Unit>(2),
    Function2<Int, MessageEntityWithUser, Unit> {
    override fun invoke(
        position: Int,
        message: MessageEntityWithUser,
    ) {
        fragment.checkScrollToUnreadUI(message)
        fragment.checkScrollToAt(message)
    }
}
