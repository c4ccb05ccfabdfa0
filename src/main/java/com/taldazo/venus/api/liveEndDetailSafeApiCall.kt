/*
 * Fetches the end-of-live summary details for one live id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveEndDetailData

suspend fun liveEndDetailSafeApiCall(liveId: String): CommonResponse<LiveEndDetailData> {
    return DataRepository.famApi.liveEndDetail(liveId)
}
