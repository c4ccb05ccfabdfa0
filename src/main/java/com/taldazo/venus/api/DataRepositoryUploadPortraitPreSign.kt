/*
 * Requests presign data with the sign type fixed to "portrait".
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

suspend fun BaseRemoteRepository.uploadPortraitPreSign(fileName: String): CommonResponse<PresignData> =
    DataRepository.famApi.preSign("portrait", fileName)
