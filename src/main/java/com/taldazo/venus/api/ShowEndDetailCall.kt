/*
 * Fetches the end-of-show detail for a show id through famApi.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveEndDetailData

suspend fun showEndDetailCall(showId: String): CommonResponse<LiveEndDetailData> =
    LiveDataRepository.famApi.showEndDetail(showId)
