/*
 * Requests recharge packages from DataRepository and hands the package list and its extension data
 * straight to the caller's result callback rather than to LiveData.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

/**
 * isFirstRecharge may be null and is forwarded unchanged. Each call builds a new
 * RechargePackagesEmitter bound to this view model.
 */
suspend fun LiveInteractionViewModel.getRechargePackages(
    refer: Int,
    isFirstRecharge: Int?,
    activityName: String,
    rfSource: String,
    result: (List<LivePackageData>, LivePackageExt) -> Unit,
    isLoading: (Boolean) -> Unit
) = DataRepository.livePackages(
    refer = refer,
    isFirstRecharge = isFirstRecharge,
    activityName = activityName,
    rfSource = rfSource,
    result = result,
    remoteEventEmitter = RechargePackagesEmitter(
        this,
        isLoading
    )
)
