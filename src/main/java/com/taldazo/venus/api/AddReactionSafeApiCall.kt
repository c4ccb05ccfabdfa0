/*
 * Suspends while famApi.addReaction sends the conversation id, uuid and emoji id, then returns the
 * response unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData

internal suspend fun ConversationDataRepository.addReactionSafeApiCall(
    conId: String,
    uuid: String,
    emojiId: Int
): CommonResponse<ReactionListData> {
    return famApi.addReaction(conId, uuid, emojiId)
}
