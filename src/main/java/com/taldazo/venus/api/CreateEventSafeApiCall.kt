/*
 * Passes an event's conversation, timestamp, name and description to the server's create call.
 */
package com.taldazo.venus.api

suspend fun createEventSafeApiCall(
    conId: String,
    eventTS: Long,
    name: String,
    description: String
): CommonResponse<Any> =
    DataRepository.famApi.createEvent(conId, eventTS, name, description)
