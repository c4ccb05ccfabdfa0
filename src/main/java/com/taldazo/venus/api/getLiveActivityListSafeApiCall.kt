/*
 * Returns famApi's activity-list response for the given live id without further handling.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveActivityList

suspend fun getLiveActivityListSafeApiCall(liveId: String): CommonResponse<LiveActivityList> =
    LiveDataRepository.famApi.getLiveActivityList(liveId)
