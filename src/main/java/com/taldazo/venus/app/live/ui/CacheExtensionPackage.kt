/*
 * Loads extension gifts for liveId into liveExtensionPackage, sending status and errors through
 * CacheExtensionPackageEmitter, which also drives isLoading.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

suspend fun LiveInteractionViewModel.cacheExtensionPackage(liveId: String, isLoading: (Boolean) -> Unit) = LiveDataRepository.getExtensionGifts(
    liveId = liveId,
    liveData = liveExtensionPackage,
    remoteEventEmitter = CacheExtensionPackageEmitter(this, isLoading),
)
