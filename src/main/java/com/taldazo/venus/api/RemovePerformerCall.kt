/*
 * Passes conversation and target user ids to famApi.removePerformer, response unchanged.
 */
package com.taldazo.venus.api

suspend fun removePerformerCall(conversationId: String, targetUserId: String): CommonResponse<Any> {
    return DataRepository.famApi.removePerformer(conversationId, targetUserId)
}
