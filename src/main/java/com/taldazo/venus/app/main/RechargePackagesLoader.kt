/*
 * Loads recharge packages from the repository for a refer code, an optional first-recharge flag
 * and a source string, and delivers the packages with their extra data to the result callback.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

internal class RechargePackagesLoader(private val refer: Int, private val isFirstRecharge: Int?, private val rfSource: String, private val result: (List<LivePackageData>, ext: LivePackageExt) -> Unit, private val addRemoteEventEmitter: Boolean, private val model: MainViewModel, private val onLoading: ((Boolean) -> Unit)?) {
    suspend fun run() {
        // Only when addRemoteEventEmitter is set does the model build a request manager tied to
        // onLoading; otherwise null is passed, and onLoading is not handed on here.
        val requestManager = if (addRemoteEventEmitter) {
            model.customREE(isLoading = onLoading)
        } else null
        DataRepository.livePackages(refer, isFirstRecharge, null, rfSource, result, requestManager)
    }
}
