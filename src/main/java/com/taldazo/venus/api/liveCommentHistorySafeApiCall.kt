/*
 * Returns famApi's comment-history response for the given live id without further handling.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveCommentHistoryResponse

suspend fun liveCommentHistorySafeApiCall(liveId: String): CommonResponse<LiveCommentHistoryResponse> =
    LiveDataRepository.famApi.liveCommentHistory(liveId)
