/*
 * Asks the server to mute a conversation by id, returning its response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

internal suspend fun muteOrUnmuteSafeApiCall(conversationId : String) : CommonResponse<UserData> {
    return DataRepository.famApi.muteConversation(conId = conversationId)
}
