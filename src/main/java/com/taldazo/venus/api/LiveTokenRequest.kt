/*
 * Fetches a token for the given live id from the shared API client.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.TokenInfo

suspend fun requestLiveToken(liveId: String): CommonResponse<TokenInfo> {
    return DataRepository.famApi.getLiveToken(liveId)
}
