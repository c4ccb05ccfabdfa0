/*
 * Asks the repository to remove userId from live session liveId, passing onSuccess on and wrapping
 * isLoading with customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun removeLiveViewerAction(
    liveId: String,
    userId: String,
    onSuccess: () -> Unit,
    viewModel: OtherProfileViewModel,
    isLoading: (Boolean) -> Unit,
) {
    DataRepository.removeLiveUser(
        liveId, userId, onSuccess, viewModel.customREE(
            isLoading = isLoading
        )
    )
}
