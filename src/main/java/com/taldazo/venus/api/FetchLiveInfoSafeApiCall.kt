/*
 * Suspends on famApi.fetchSimpleLiveDetail with userId and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun fetchLiveInfoSafeApiCall(userId: String) = DataRepository.famApi.fetchSimpleLiveDetail(userId)
