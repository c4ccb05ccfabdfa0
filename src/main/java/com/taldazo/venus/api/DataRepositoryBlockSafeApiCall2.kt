/*
 * Sends a block request for the conversation's recipient and returns the server's user data.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.UserData

suspend fun DataRepository.blockSafeApiCall(entity: ConversationsEntity): CommonResponse<UserData> {
    return famApi.block(entity.recipientId)
}
