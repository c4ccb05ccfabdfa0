/*
 * Loads the single member list for a conversation id through famApi, returning the raw response.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.SingleMemberListResponse

suspend fun getSingleMemberListSafeApiCall(
    conId: String
): CommonResponse<SingleMemberListResponse>{
    return ConversationDataRepository.famApi.getSingleMemberList(conId)
}
