/*
 * Requests the account balance for the named activity. Results land in the view model's balance
 * LiveData, with the view model emitting remote events.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository

class GetAccountBalanceCoroutine(
    private val activityName: String, private val viewModel: SharedViewModel
) {
    suspend fun execute() {
        DataRepository.getAccountBalance(
            activityName = activityName,
            liveData = viewModel.accountBalanceData,
            remoteEventEmitter = viewModel
        )
    }
}
