/*
 * Cancels an event by id through famApi and returns the response unchanged.
 */
package com.taldazo.venus.api

suspend fun cancelEventSafeApiCall(eventId: String): CommonResponse<Any> {
    return DataRepository.famApi.cancelEvent(eventId)
}
