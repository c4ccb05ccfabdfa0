/*
 * Forwards a reaction removal for one message to famApi and returns its reaction list response
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData

suspend fun ConversationDataRepository.removeReactionApiCall(
    conId: String,
    uuid: String,
    emojiId: Int
): CommonResponse<ReactionListData> {
    return famApi.removeReaction(
        conId = conId,
        uuid = uuid,
        emojiId = emojiId
    )
}
