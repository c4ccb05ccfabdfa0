/*
 * Requests the string template from famApi, passing only the cache entry's apiPath.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CacheConfig

suspend fun fetchStringTemplateSafeApiCall(stringCache: CacheConfig.Cache) = DataRepository.famApi.stringTemplate(stringCache.apiPath)
