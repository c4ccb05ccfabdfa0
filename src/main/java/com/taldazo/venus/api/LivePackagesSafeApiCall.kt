/*
 * Fetches live packages from famApi, returning the package list together with its extension data;
 * isFirstRecharge may be null.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt

suspend fun livePackagesSafeApiCall(refer: Int, isFirstRecharge: Int?, activityName: String, rfSource: String): CommonResponseWithExt<List<LivePackageData>, LivePackageExt> {
    return DataRepository.famApi.livePackages(refer, isFirstRecharge, activityName, rfSource)
}
