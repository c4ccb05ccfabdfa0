/*
 * Forwards the room id to famApi.liveShared and returns its response directly.
 */
package com.taldazo.venus.api

suspend fun liveSharedSafeCall(roomId: String): CommonResponse<Any> {
    return DataRepository.famApi.liveShared(roomId)
}
