/*
 * Suspends on famApi.getUserBindingData() and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun getUserBindingInfoSafe() = DataRepository.famApi.getUserBindingData()
