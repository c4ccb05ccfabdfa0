/*
 * Forwards removal of a friend to the repository, with the outcome posted to removeFriendLiveData
 * and loading reported through isLoading.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun removeFriendAction(
    targetUserId: String,
    viewModel: OtherProfileViewModel,
    isLoading: (Boolean) -> Unit,
) {
    DataRepository.removeFriend(
        targetUserId,
        viewModel.removeFriendLiveData,
        viewModel.customREE(
            isLoading = isLoading
        )
    )
}
