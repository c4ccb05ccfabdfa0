/*
 * Hands both ids unchanged to famApi.turnOnPayLive and returns its result as is.
 */
package com.taldazo.venus.api

suspend fun turnOnPayLiveSafeApiCall(liveId: String, ticketGiftId: String) =
    LiveDataRepository.famApi.turnOnPayLive(liveId, ticketGiftId)
