/*
 * Acknowledges a socket report by its UUID through the famApi client.
 */
package com.taldazo.venus.api

suspend inline fun socketReportAckRequest(reportUUID: String): CommonResponse<Any> =
DataRepository.famApi.socketReportACK(reportUUID)
