/*
 * Requests presign data for a voice file under the "dm_voice" sign type, scoped to a conversation
 * id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

/**
 * PreSign dm_voice
 */
suspend fun presignDmVoice(fileName: String, conId: String): CommonResponse<PresignData> {
    return DataRepository.famApi.preSign("dm_voice", fileName, conId)
}
