/*
 * Sends a like count for a live session in a conversation, tagged with a uuid.
 */
package com.taldazo.venus.api

suspend fun likeLiveSafeApiCall(
    conId: String,
    count: Int,
    uuid: String,
    liveId: String
): CommonResponse<Any> {
    return DataRepository.famApi.liveLike(conId, count, uuid, liveId)
}
