/*
 * Passes event id, timestamp, name and description unchanged to the remote event update call.
 */
package com.taldazo.venus.api

internal suspend fun updateEventSafeApiCall(
    eventId: String,
    eventTs: Long,
    name: String,
    description: String
): CommonResponse<Any> {
    return DataRepository.famApi.updateEvent(
        eventId,
        eventTs,
        name,
        description,
    )
}
