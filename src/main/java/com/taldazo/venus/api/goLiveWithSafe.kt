/*
 * Suspends on famApi.liveWithInvite(userId, roomId) and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun goLiveWithSafe(userId: String, roomId: String) =
    DataRepository.famApi.liveWithInvite(userId, roomId)
