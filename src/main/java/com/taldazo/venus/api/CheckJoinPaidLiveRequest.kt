/*
 * Forwards liveId to famApi.checkJoinPaidLive and returns its CommonResponse unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePaidCheckJoin

suspend fun checkJoinPaidLiveRequest(liveId: String): CommonResponse<LivePaidCheckJoin> =
    LiveDataRepository.famApi.checkJoinPaidLive(liveId)
