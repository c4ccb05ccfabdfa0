/*
 * Forwards the performer grant to famApi.makePerformer, with the validTime and takeRate integers
 * unchanged.
 */
package com.taldazo.venus.api

suspend fun makePerformerApiCall(
    conversationId: String,
    targetUserId: String,
    validTime: Int,
    takeRate: Int
): CommonResponse<Any> {
    return DataRepository.famApi.makePerformer(conversationId, targetUserId, validTime, takeRate)
}
