/*
 * Sends a message entity as a direct message through famApi.sendDm, taking conId, type, payload
 * and uuid from the entity; unlike sendLiveCommonRequest, it passes no retry argument.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.DmResponseData

internal suspend fun sendMessageRequest(
    messageEntity: MessageEntity,
    liveId: String,
    conversationType: Int,
): CommonResponse<DmResponseData> =
    DataRepository.famApi.sendDm(
        conversationId = messageEntity.conId,
        type = messageEntity.type,
        payload = messageEntity.payload,
        uuid = messageEntity.uuid,
        liveId = liveId,
        conversationType = conversationType,
    )
