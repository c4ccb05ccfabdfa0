/*
 * Per-visible-message scroll callback. Once scrollState is set, it passes each message to
 * saveScrollViewUnlockMediaUUIDs. It reruns the unread and mention checks only while one of the
 * four scroll-to or show flags is set.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageEntityWithUser
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentScrollLambda(
    private val fragment: ConversationFragment,
) : Lambda<Unit>(2),
    Function2<Int, MessageEntityWithUser, Unit> {
    override fun invoke(
        position: Int,
        message: MessageEntityWithUser,
    ) {
        if (fragment.scrollState) {
            fragment.viewModel.saveScrollViewUnlockMediaUUIDs(
                message,
            )
        }
        if (fragment.isScrollToNew ||
            fragment.isScrollToAt ||
            fragment.isShowNewMessage ||
            fragment.isShowATMessage
        ) {
            fragment.checkScrollToUnreadUI(message)
            fragment.checkScrollToAt(message)
        }
    }
}
