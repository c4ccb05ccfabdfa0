/*
 * Passes the live id straight to famApi.turnOffPayLive and returns that call's result.
 */
package com.taldazo.venus.api

suspend fun turnOffPayLiveSafeApiCall(liveId: String) = LiveDataRepository.famApi.turnOffPayLive(liveId)
