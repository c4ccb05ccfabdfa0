/*
 * Returns famApi's dashboard response for the given live id unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveDashboardData

suspend fun liveDashboardSafeApiCall(liveId: String): CommonResponse<LiveDashboardData> =
    LiveDataRepository.famApi.liveDashboard(liveId)
