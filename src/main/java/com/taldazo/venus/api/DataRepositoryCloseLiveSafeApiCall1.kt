/*
 * Asks the server to close the given live room and returns the result info.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LiveResultInfo

suspend fun DataRepository.closeLiveCall(roomId: String): CommonResponse<LiveResultInfo> {
    return famApi.closeLive(roomId)
}
