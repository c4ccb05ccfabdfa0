package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.MessageEntity

// Composes and sends a live chat message; inserts the local echo and forwards
// it to the backend through the repository. On failure a prompt message is built.
suspend fun LiveInteractionViewModel.sendMessage(msg: String, conversationId: String, liveId: String, level: Int, conversationType: Int) {
    // The local echo is inserted before the send, so it is shown even if the send later fails.
    val locMessage = MessageEntity.composeMessage(msg, conversationId, 3, liveId, level = level).also {
        dao.insertMessageAndShow(it, false)
    }
    // On failure, the prompt's time token is one past the echo's (1000 gives 1001).
    DataRepository.sendDm(
        conversationType,
        liveId,
        locMessage,
        customREE { _, message ->
            buildPromptMessage(conversationId, message, 3, liveId, locMessage.timeToken + 1)
        }
    )
}
