/*
 * Fetches mission gifts for a live starting at startId, and both the list and its entries may be
 * null.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MissionGiftReceivedData

suspend fun missionGiftPagingListApiCall(
    liveId: String,
    startId: Int
): CommonResponse<List<MissionGiftReceivedData?>?> {
    return DataRepository.famApi.missionGiftList(liveId, startId)
}
