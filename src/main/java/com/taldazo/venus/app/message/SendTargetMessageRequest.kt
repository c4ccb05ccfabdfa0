/*
 * Sends a text reply that carries a TargetMessage reference and a level. It follows the same steps
 * as a plain send: a local insert with the show flag, a read-back by uuid under the current
 * session id, then a direct-message send of the stored row.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity

internal suspend fun MessageViewModel.sendTargetMessageRequest(
    msg: String,
    conId: String,
    targetMessage: MessageEntity.TargetMessage,
    level: Int,
    conversationType: Int
) {
    val message = MessageEntity.composeTargetMessage(
        msg,
        conId,
        1,
        targetMessage,
        level = level
    )
    dao.insertMessageAndShow(message, true)

    val msgList = dao.getMessagedByUuid(message.uuid, SessionPreferences.id)
    if (msgList.isNotEmpty()) {
        // An empty read-back skips the send. A failure adds a prompt whose timeToken is one past
        // the message's and shows only the cause text, ignoring the error code.
        val messagedMsg = msgList[0]
        // A failed send is shown as a prompt right after the message
        val emitter = customREE(false) { code: Int, causeMessage: String ->
            buildPromptMessage(
                conId,
                causeMessage,
                1,
                "-1",
                message.timeToken + 1L
            )
        }
        DataRepository.sendDm(conversationType, null, messagedMsg, emitter)
    }
}
