/*
 * Asks famApi to close the live extension for a live id.
 */
package com.taldazo.venus.api

suspend fun liveExtensionCloseSafeApiCall(liveId: String): CommonResponse<Any> =
    LiveDataRepository.famApi.liveExtensionClose(liveId)
