/*
 * Sends a go-live-with request for a user and a live through DataRepository, passing inviteData
 * and the view model itself.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

suspend fun OtherProfileViewModel.goLiveWithAction(userId: String, liveId: String) {
    DataRepository.goLiveWith(
        userId, liveId, inviteData, this
    )
}
