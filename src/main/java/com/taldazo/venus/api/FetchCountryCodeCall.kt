/*
 * Requests country-code data from the API path held by the given cache entry.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CacheConfig

suspend fun fetchCountryCodeCall(countryCode: CacheConfig.Cache) = DataRepository.famApi.getCountryCode(countryCode.apiPath)
