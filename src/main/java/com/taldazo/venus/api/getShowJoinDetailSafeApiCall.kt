/*
 * Returns famApi's join-detail response, keyed by show id rather than live id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowJoinDetailData

suspend fun getShowJoinDetailSafeApiCall(showId: String): CommonResponse<ShowJoinDetailData> =
    LiveDataRepository.famApi.getShowJoinDetail(showId)
