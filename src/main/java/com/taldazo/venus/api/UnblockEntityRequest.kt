/*
 * Unblocks a conversation's recipient by sending its recipientId to the famApi unblock call.
 */
package com.taldazo.venus.api

import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.UserData

suspend inline fun unblockRequest(entity: ConversationsEntity): CommonResponse<UserData> =
DataRepository.famApi.unblock(entity.recipientId)
