/*
 * Fetches the activity list for liveId into liveActivityListLD, passing two false flags and the
 * caller's onError as onFailed to customREE.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

suspend fun LiveInteractionViewModel.getLiveActivityList(liveId: String, onError: (Int, String)->Unit) = LiveDataRepository.getLiveActivityList(
    liveId = liveId,
    liveData = liveActivityListLD,
    remoteEventEmitter = customREE(false, false, onFailed = onError)
)
