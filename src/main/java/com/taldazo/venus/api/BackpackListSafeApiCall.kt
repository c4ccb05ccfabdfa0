/*
 * Suspends on famApi.getBackpackList with no arguments and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun backpackListSafeApiCall() = DataRepository.famApi.getBackpackList()
