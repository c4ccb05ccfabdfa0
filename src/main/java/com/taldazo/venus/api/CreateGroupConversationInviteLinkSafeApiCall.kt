/*
 * Requests a group conversation invite link of the given type for a phone number, returning the
 * server's invite data.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupConversationInviteResponseData

suspend fun createGroupConversationInviteLinkSafeApiCall(
    conId: String,
    type: Int,
    phone: String
): CommonResponse<GroupConversationInviteResponseData> =
    DataRepository.famApi.createGroupConversationInviteLink(conId, type, phone)
