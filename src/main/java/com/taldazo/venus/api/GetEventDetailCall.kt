/*
 * Fetches the details of one event by its id through the shared API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.EventDetailData

suspend fun getEventDetailCall(eventId: String): CommonResponse<EventDetailData> {
    return DataRepository.famApi.getEventDetail(eventId)
}
