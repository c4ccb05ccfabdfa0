/*
 * Failure callback for sending a video DM; it passes msg, the message and liveId to
 * sendVideoDMError and does not use code.
 */
package com.taldazo.venus.base

import com.taldazo.venus.db.entity.MessageEntity

class VideoSendFailureHandler(
    private val sharedViewModel: SharedViewModel,
    private val messageEntity: MessageEntity,
    private val liveId: String,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        sharedViewModel.sendVideoDMError(messageEntity, liveId, msg)
    }
}
