/*
 * Requests private show call settings for a target user and source, and hands any returned
 * CallSettingsV2Data to the caller.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSettingsV2Data

internal suspend fun privateShowCheckAction(
    targetUserId: String,
    source: String,
    result: (CallSettingsV2Data) -> Unit,
    viewModel: OtherProfileViewModel,
    isLoading: (Boolean) -> Unit,
) {
    // The wrapper lambda drops a null response, so result only runs when data arrives.
    LiveDataRepository.privateShowCheck(
        targetUserId,
        source,
        { it?.let(result) },
        viewModel.customREE(
            isLoading = isLoading
        )
    )
}
