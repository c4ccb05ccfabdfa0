/*
 * Runs a performer check for one conversation through the repository, with the result landing in
 * the view model's performerCheckLD.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.ConversationDataRepository

internal suspend fun performerCheckAction(
    conId: String,
    viewModel: OtherProfileViewModel,
    isLoading: (Boolean) -> Unit,
    onFailed: (Int, String) -> Unit,
) {
    // Unlike the other actions here, this also forwards onFailed to customREE.
    ConversationDataRepository.performerCheck(
        conId,
        viewModel.performerCheckLD,
        viewModel.customREE(
            false,
            isLoading = isLoading,
            onFailed = onFailed
        )
    )
}
