/*
 * Error callback for a GIF send: it ignores the code and posts msg as a prompt message in the same
 * conversation and live, stamped one past the original message's time token.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity

class SendGifMessageCallback(
    private val model: SharedViewModel,
    private val messageEntity: MessageEntity,
    private val payload: MessageEntity.Payload,
    private val liveId: String
) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        model.buildPromptMessage(
            messageEntity.conId,
            msg,
            payload.showType,
            liveId,
            messageEntity.timeToken + 1
        )
    }

}
