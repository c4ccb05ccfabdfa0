/*
 * Posts a report map to an endpoint read from the cached app-init JSON instead of a fixed route.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.AppInitData
import com.google.gson.Gson

suspend fun liveCommonReportSafeApiCall(
    map: Map<String, String>
): CommonResponse<Any> {
    // The stored JSON is parsed again on each call, and its commonReportApi becomes the request
    // target.
    val appInitData =
        Gson().fromJson(SessionPreferences.initDataJson, AppInitData::class.java)
    return DataRepository.famApi.liveCommonReport(appInitData.commonReportApi, map)
}
