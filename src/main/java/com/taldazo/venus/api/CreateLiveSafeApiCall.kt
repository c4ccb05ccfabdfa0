/*
 * Forwards the live-creation arguments unchanged and in the same order to famApi.createLive,
 * returning whatever that call returns.
 */
package com.taldazo.venus.api

suspend fun createLiveSafeApiCall(
    title: String?,
    conversationId: String,
    ticketGiftId: String?,
    eventId: String?,
    divideLiveIncome: Int,
    extensionSwitch: Int,
) = DataRepository.famApi.createLive(
    title,
    conversationId,
    ticketGiftId,
    eventId,
    divideLiveIncome,
    extensionSwitch,
)
