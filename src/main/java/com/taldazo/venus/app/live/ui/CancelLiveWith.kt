/*
 * Asks DataRepository to cancel live-with for liveId, posting into cancelLiveWithData, while the
 * view model receives status events.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

suspend fun LiveInteractionViewModel.cancelLiveWith(liveId: String) = DataRepository.cancelLiveWith(
    liveId = liveId,
    inviteData = cancelLiveWithData,
    remoteEventEmitter = this,
)
