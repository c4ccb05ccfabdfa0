/*
 * Passes the live id straight to famApi.liveWithDecline and returns its result.
 */
package com.taldazo.venus.api

suspend fun declineLiveWithSafeApiCall(liveId: String) =
    DataRepository.famApi.liveWithDecline(liveId)
