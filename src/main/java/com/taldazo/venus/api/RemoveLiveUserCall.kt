/*
 * Asks famApi to remove a user from a room, returning its response.
 */
package com.taldazo.venus.api

suspend fun removeLiveUserCall(roomId: String, userId: String): CommonResponse<Any> {
    return DataRepository.famApi.removeLiveUser(roomId, userId)
}
