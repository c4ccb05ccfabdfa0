/*
 * Suspends on famApi.handsDownLive(roomId) and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun handsDownLiveSafe(roomId: String) =
    DataRepository.famApi.handsDownLive(roomId)
