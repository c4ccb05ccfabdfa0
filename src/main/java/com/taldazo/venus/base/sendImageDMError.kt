/*
 * Handles a failed image send: it stores sendStatus 2, clears the in-progress image queue,
 * restarts processing, then posts a prompt message with showType 1.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity

suspend fun sendImageDMError(
    messageEntity: MessageEntity,
    model: SharedViewModel,
    liveId: String,
    msg: String
) {
    messageEntity.sendStatus = 2
    model.dao.updateMessageAndUpdateConversation(
        messageEntity,
        true,
        liveId.isEmpty() || liveId == "-1"
    )
    model.imageMessageDoingQueue.clear()
    model.imageMessageStart()
    model.buildPromptMessage(
        messageEntity.conId,
        msg.ifEmpty {
            model.errorMessage
        },
        1,
        liveId,
        messageEntity.timeToken + 1
    )

}
