/*
 * Passes the params map as is to famApi.fillWebsite and returns its result.
 */
package com.taldazo.venus.api

suspend fun fillWebsiteSafeApiCall(params: Map<String, String>) = DataRepository.famApi.fillWebsite(params)
