package com.taldazo.venus.api

suspend fun liveExtensionCloseSafeApiCall(liveId: String): CommonResponse<Any> = safeApiCall {
    LiveDataRepository.famApi.liveExtensionClose(liveId)
}
