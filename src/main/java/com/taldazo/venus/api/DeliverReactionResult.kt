/*
 * Passes the reaction list data from a server response to the given result callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData

fun ConversationDataRepository.deliverReactionResult(
    result: (ReactionListData) -> Unit,
    response: CommonResponse<ReactionListData>
) {
    result(response.data)
}
