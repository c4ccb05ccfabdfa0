/*
 * Forwards group member removal to the repository, handing over the whole view model instead of a
 * customREE wrapper.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun removeGroupMemberAction(
    id: String,
    userId: String,
    onSuccess: () -> Unit,
    viewModel: OtherProfileViewModel,
) {
    DataRepository.removeGroupMember(
        id, userId, onSuccess, viewModel
    )
}
