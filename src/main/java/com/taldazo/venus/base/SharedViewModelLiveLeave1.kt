/*
 * Forwards a live-room leave for userId and roomId to DataRepository.liveLeave, along with
 * liveLeaveData and this view model.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository

internal suspend fun SharedViewModel.leaveLive(
    userId: String,
    roomId: String,
    source: Int?,
    duration: Long?,
) {
    DataRepository.liveLeave(
        userId,
        roomId,
        source,
        duration,
        liveLeaveData,
        this
    )
}
