/*
 * Sends the id and source, plus only the message entity's uuid and type, to famApi.setPinMessage.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.PinMessageResponse

suspend fun setPinMessageRequest(id: String, message: MessageEntity, source: Int): CommonResponse<PinMessageResponse> =
    DataRepository.famApi.setPinMessage(id, message.uuid, source, message.type)
