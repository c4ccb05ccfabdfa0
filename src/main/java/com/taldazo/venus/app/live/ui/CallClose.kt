/*
 * Closes a call by id, posting into closeLiveData, while the view model itself receives status
 * events.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

suspend fun LiveInteractionViewModel.callClose(callId: String) = LiveDataRepository.callClose(
    callId = callId,
    liveData = closeLiveData,
    remoteEventEmitter = this,
)
