/*
 * Maps response.data to a reactions entity and returns the Long from dao.insertMessagesReaction.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData

internal fun ConversationDataRepository.addReactionInsert(response: CommonResponse<ReactionListData>): Long {
    return dao.insertMessagesReaction(response.data.toMessagesReactionsEntity())
}
