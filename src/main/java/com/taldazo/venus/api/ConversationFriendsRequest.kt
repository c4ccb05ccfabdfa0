/*
 * Fetches the friend list for one conversation through DataRepository.famApi, passing the
 * conversation id straight through.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.InviteRelationshipData

suspend fun conversationFriendsRequest(conversationId: String): CommonResponse<InviteRelationshipData> {
    return DataRepository.famApi.getConversationFriends(conversationId)
}
