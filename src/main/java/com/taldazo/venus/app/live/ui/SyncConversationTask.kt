/*
 * Copies the activity's conversation from its view model into RecentConversation; a null result or
 * any exception keeps the previous value.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.app.RecentConversation

internal class SyncConversationTask(
    private val activity: PrivateCallActivity
) {
    operator fun invoke() {
        try {
            activity.viewModel.getConversation(activity.conversationId)?.let { c ->
                RecentConversation.conversationsEntity = c
            }
        } catch (_: Exception) {
        }
    }
}
