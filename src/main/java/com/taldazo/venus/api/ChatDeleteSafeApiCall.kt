/*
 * Deletes a chat message through famApi, identifying it by the stored entity's conversation id and
 * uuid plus a separate prompt-message uuid.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity

suspend fun chatDeleteSafeApiCall(
    messageEntity: MessageEntity,
    deletePromptMessageUUID: String,
): CommonResponse<Any?> {
    // The unnamed third argument compiles only because the named ones stay in their own positions.
    return DataRepository.famApi.chatDelete(
        conId = messageEntity.conId, uuid = messageEntity.uuid, deletePromptMessageUUID
    )
}
