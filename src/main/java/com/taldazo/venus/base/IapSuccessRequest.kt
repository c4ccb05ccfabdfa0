/*
 * A thin suspend wrapper that passes each caller argument straight to
 * RechargeRepository.iapSuccess. The view model supplies the LiveData target and a customREE
 * callback built from isLoading and onError.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.RechargeRepository

// Reports a completed in-app purchase and publishes the result to iapSuccessData.
internal suspend fun iapSuccessRequest(
    json: String,
    source: Int,
    activityName: String,
    isFirstRecharge: Int?,
    conId: String,
    rfSource: String,
    viewModel: SharedViewModel,
    isLoading: (Boolean) -> Unit,
    onError: (code: Int, msg: String) -> Unit,
) {
    RechargeRepository.iapSuccess(
        json,
        source,
        activityName,
        isFirstRecharge,
        conId,
        rfSource,
        viewModel.iapSuccessData,
        viewModel.customREE(isLoading = isLoading, onFailed = onError),
    )
}
