package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.ReactionListData

// stores the reaction state returned by the server in the local database
fun ConversationDataRepository.updateMessageReaction(response: CommonResponse<ReactionListData>, uuid: String) {
    // no reactions left: drop the current user's reaction locally
    if (response.data.reactions.isNullOrEmpty()) {
        // Keyed by message uuid and session user id; response.data itself is assumed non-null.
        dao.deleteMessageReaction(uuid, SessionPreferences.id)
    }
    else {
        dao.insertMessagesReaction(response.data.toMessagesReactionsEntity())
    }
}
