/*
 * Suspends on famApi.getOtherWebsite() and returns its result unchanged.
 */
package com.taldazo.venus.api

suspend fun getOtherWebsiteSafe() = DataRepository.famApi.getOtherWebsite()
