/*
 * Asks DataRepository to mute a target user in a live as its host, passing muteLiveData.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.liveHostMuteAction(
    liveId: String,
    targetUserId: String,
    isLoading: (Boolean) -> Unit,
    onFailed: (Int, String) -> Unit
) {
    // onFailed, which takes an Int and a String, is handed to customREE along with isLoading.
    DataRepository.liveHostMute(
        liveId, targetUserId, muteLiveData, customREE(isLoading = isLoading, onFailed = onFailed)
    )
}
