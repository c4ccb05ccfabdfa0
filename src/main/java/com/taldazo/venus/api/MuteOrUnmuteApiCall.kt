/*
 * Sends the conversation id to famApi.unmuteConversation and returns the resulting UserData.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

suspend fun muteOrUnmuteApiCall(conversationId: String): CommonResponse<UserData> {
    return DataRepository.famApi.unmuteConversation(conversationId)
}
