/*
 * Sends a recall request with the message's conversation id, its uuid and the uuid chosen for the
 * replacement notice.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.DmRecallResponseData

suspend fun DataRepository.chatRecallCall(
    messageEntity: MessageEntity,
    deletePromptMessageUUID: String
): CommonResponse<DmRecallResponseData> {
    return famApi.chatRecall(messageEntity.conId, messageEntity.uuid,deletePromptMessageUUID)
}
