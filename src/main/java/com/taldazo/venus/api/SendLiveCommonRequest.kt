package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.DmResponseData

/**
 * Posts a message entity as a live comment. The conId, type, payload and uuid come from the
 * entity, and retry is always sent as 0.
 */
internal suspend fun sendLiveCommonRequest(
    messageEntity: MessageEntity,
    liveId: String,
    conversationType: Int,
): CommonResponse<DmResponseData> =
    DataRepository.famApi.sendLiveComment(
        conversationId = messageEntity.conId,
        type = messageEntity.type,
        payload = messageEntity.payload,
        uuid = messageEntity.uuid,
        liveId = liveId,
        conversationType = conversationType,
        retry = 0,
    )
