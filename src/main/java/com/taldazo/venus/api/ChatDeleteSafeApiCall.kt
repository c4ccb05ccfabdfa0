package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity

suspend fun chatDeleteSafeApiCall(
    messageEntity: MessageEntity,
    deletePromptMessageUUID: String,
): CommonResponse<Any?> {
    val famApi = DataRepository.famApi
    // deletePromptMessageUUID follows the named arguments by position, so it must stay the third
    // parameter.
    return famApi.chatDelete(
        conId = messageEntity.conId, uuid = messageEntity.uuid, deletePromptMessageUUID
    )
}
