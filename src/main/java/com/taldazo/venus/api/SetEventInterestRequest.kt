/*
 * Passes the event id and interest integer unchanged to famApi.setEventInterest.
 */
package com.taldazo.venus.api

suspend fun setEventInterestRequest(eventId: String, isInterest: Int): CommonResponse<Any> =
    DataRepository.famApi.setEventInterest(eventId, isInterest)
