/*
 * Requests presign data for a file, with the sign type chosen by the caller rather than fixed.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

suspend fun presignImageUpload(signType: String, fileName: String): CommonResponse<PresignData> {
    return DataRepository.famApi.preSign(signType, fileName)
}
