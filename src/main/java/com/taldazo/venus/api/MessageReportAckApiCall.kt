/*
 * Forwards the uuids string as-is to famApi.messageReportACK and returns its response.
 */
package com.taldazo.venus.api

suspend fun messageReportAckApiCall(uuids: String): CommonResponse<Any> {
    return DataRepository.famApi.messageReportACK(uuids)
}
