package com.taldazo.venus.api

/**
 * The untyped params map is forwarded to fillWebsite exactly as given.
 */
suspend fun fillWebsiteSafeApiCall(params: Map<*, *>) = DataRepository.famApi.fillWebsite(params)
