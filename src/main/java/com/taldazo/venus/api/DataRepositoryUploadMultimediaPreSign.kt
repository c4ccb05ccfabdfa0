/*
 * Requests presign data for a caller-chosen sign type and file name.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

suspend fun BaseRemoteRepository.uploadMultimediaPreSign(signType: String, fileName: String): CommonResponse<PresignData> =
    DataRepository.famApi.preSign(signType, fileName)
