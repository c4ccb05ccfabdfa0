/*
 * Passes the live id and extension state list string straight to famApi.
 */
package com.taldazo.venus.api

suspend fun extensionStatusSafeApiCall(liveId: String, extensionStateList: String): CommonResponse<Any> =
    LiveDataRepository.famApi.extensionStatus(liveId, extensionStateList)
