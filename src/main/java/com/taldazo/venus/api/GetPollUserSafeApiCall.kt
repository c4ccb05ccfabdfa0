/*
 * Fetches one page of group members who chose a given poll option.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupMember
import kotlin.jvm.internal.Ref

suspend fun getPollUserSafeApiCall(
    conId : String,
    liveId : String,
    optionId: String,
    offset: Ref.IntRef
): CommonResponse<List<GroupMember>>{
    // Only the current element of the offset holder is sent, and this function does not advance
    // it.
    return ConversationDataRepository.famApi.getPollUser(conId,liveId,optionId,offset.element)
}
