/*
 * Saves a conversation's poll as JSON under the current session id, and mirrors it into
 * RecentConversation only when that conversation is the one held there.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.PollData

suspend fun updateDbPollData(pollData: PollData?, conId: String) {
    ConversationDataRepository.dao.updateConversationPollData(
        conId,
        PollData.toJson(pollData),
        SessionPreferences.id
    )
    if (RecentConversation.conversationsEntity.conversationId == conId) {
        RecentConversation.pollData = pollData
    }
}
