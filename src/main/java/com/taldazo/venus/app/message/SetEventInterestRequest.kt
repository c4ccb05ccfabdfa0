/*
 * Passes an event-interest change straight to the repository, together with the caller's onSuccess
 * and a default emitter from customREE.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

internal suspend fun MessageViewModel.setEventInterestRequest(
    eventId: String,
    isInterest: Int,
    onSuccess: () -> Unit
) {
    val emitter = customREE()
    DataRepository.setEventInterest(eventId, isInterest, onSuccess, emitter)
}
