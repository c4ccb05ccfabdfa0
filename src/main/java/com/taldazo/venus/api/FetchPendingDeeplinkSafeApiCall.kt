/*
 * The URL is the venus.deeplink system property, or a built-in base when it is unset, with
 * "pending_deeplink/" appended, so the base needs a trailing slash.
 */
package com.taldazo.venus.api

suspend fun fetchPendingDeeplinkSafeApiCall() = DataRepository.famApi.getPendingDeeplink(System.getProperty("venus.deeplink", "https://deeplink.example/") + "pending_deeplink/")
