/*
 * Requests level icons from famApi, passing only the apiPath of the given cache entry.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CacheConfig

suspend fun fetchLevelIconsSafeApiCall(levelIcons: CacheConfig.Cache) = DataRepository.famApi.getLevelIcons(levelIcons.apiPath)
