/*
 * Reports a socket acknowledgement for a uuid through the data repository.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.DataRepository

suspend fun BaseSocket.reportAckUuid(uuid: String) {
    DataRepository.socketReportACK(uuid, null)
}
