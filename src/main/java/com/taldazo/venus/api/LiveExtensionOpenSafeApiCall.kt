/*
 * Suspends on famApi's live extension open call for liveId and returns its response as is.
 */
package com.taldazo.venus.api

suspend fun liveExtensionOpenSafeApiCall(liveId: String): CommonResponse<Any> {
    return LiveDataRepository.famApi.liveExtensionOpen(liveId)
}
