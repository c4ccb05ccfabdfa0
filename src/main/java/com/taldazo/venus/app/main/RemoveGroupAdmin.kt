/*
 * Forwards removal of userId as an admin of group id to the repository, passing onSuccess on and
 * wrapping isLoading with customREE.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun removeGroupAdminAction(
    id: String,
    userId: String,
    onSuccess: () -> Unit,
    viewModel: OtherProfileViewModel,
    isLoading: (Boolean) -> Unit,
) {
    DataRepository.removeGroupAdmin(
        id, userId, onSuccess, viewModel.customREE(
            isLoading = isLoading
        )
    )
}
