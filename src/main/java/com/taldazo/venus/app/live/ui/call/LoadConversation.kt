/*
 * Fetches the conversation for conversationId and, when one exists, stores it as the recent
 * conversation entity.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.app.RecentConversation

fun PrivateCallV2Activity.loadConversation() {
    try {
        val conversation = viewModel.getConversation(conversationId)
        // A null result or a caught exception leaves the stored recent conversation unchanged.
        if (conversation != null) {
            RecentConversation.conversationsEntity = conversation
        }
    } catch (e: Exception) {
    }
}
