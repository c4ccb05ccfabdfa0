/*
 * Fetches one page of group members who reacted to a message with one emoji.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupMember

suspend fun getReactionListSafeApiCall(
    uuid: String,
    emojiId: Int,
    nextOffset: Int
): CommonResponse<List<GroupMember>>{
    // The third argument is always the literal "click", so callers supply only uuid, emoji id and
    // offset.
    return ConversationDataRepository.famApi.reactionList(uuid,emojiId,"click",nextOffset)
}
