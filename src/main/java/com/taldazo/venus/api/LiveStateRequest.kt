/*
 * Fetches a room's live state through the shared API client, wrapped in CommonResponse.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveStateInfo

suspend fun requestLiveState(roomId: String): CommonResponse<LiveStateInfo> {
    return DataRepository.famApi.getLiveState(roomId)
}
