/*
 * Forwards performer removal to the repository, handing over the view model itself, so no loading
 * callback applies.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository

internal suspend fun removePerformerAction(
    conId: String,
    userId: String,
    onSuccess: () -> Unit,
    viewModel: OtherProfileViewModel,
) {
    DataRepository.removePerformer(
        conId, userId, onSuccess, viewModel
    )
}
