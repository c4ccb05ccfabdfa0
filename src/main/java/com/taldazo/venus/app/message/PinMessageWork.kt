/*
 * Requests pinning a message through setPinMessage and passes pinLiveData along; the loading flag
 * from customREE is copied into isPinDoing.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.db.entity.MessageEntity

suspend fun MessageViewModel.pinMessageWork(
    conversationId: String,
    message: MessageEntity
) {
    // 1 requests pinning the message
    DataRepository.setPinMessage(
        conversationId, 1, message, pinLiveData, customREE(
            isLoading = { isPinDoing = it }
        ))
}
