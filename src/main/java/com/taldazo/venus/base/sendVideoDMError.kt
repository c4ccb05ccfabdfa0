/*
 * On the IO dispatcher, sets sendStatus to 2 on the message, saves it with its conversation,
 * clears videoMessageDoingQueue and restarts video sending, then adds a type 1 prompt.
 */
package com.taldazo.venus.base

import androidx.lifecycle.viewModelScope
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun SharedViewModel.sendVideoDMError(messageEntity: MessageEntity, liveId: String, msg: String) {
    viewModelScope.launch(Dispatchers.IO) {
        messageEntity.apply {
            sendStatus = 2
        }
        dao.updateMessageAndUpdateConversation(messageEntity, true, liveId.isEmpty() || liveId == "-1")

        videoMessageDoingQueue.clear()
        videoMessageStart()

        // The prompt's timestamp is one above the message's timeToken, and an empty msg falls back
        // to errorMessage.
        buildPromptMessage(
            conId = messageEntity.conId,
            payload = msg.ifEmpty { errorMessage },
            type = 1,
            liveId = liveId,
            timeStamp = messageEntity.timeToken + 1
        )
    }
}
