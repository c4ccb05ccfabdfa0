/*
 * Passes liveId and the integer report type straight to famApi and returns its response.
 */
package com.taldazo.venus.api

suspend fun liveReportSafeApiCall(liveId: String, type: Int): CommonResponse<Any> {
    return LiveDataRepository.famApi.liveReport(liveId, type)
}
