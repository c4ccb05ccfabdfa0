/*
 * Calls famApi.clearConversationMute with a null argument and returns its response.
 */
package com.taldazo.venus.api

internal suspend fun ConversationDataRepository.clearConversationMuteSafeApiCall(): CommonResponse<Any> {
    return famApi.clearConversationMute(null)
}
