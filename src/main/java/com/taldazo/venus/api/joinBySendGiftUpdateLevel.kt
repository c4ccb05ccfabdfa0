/*
 * Copies the level from a join-by-gift response into the locally stored conversation, then mirrors
 * the saved entity into the shared RecentConversation holder when both refer to the same
 * conversation id.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LiveSendGiftResponse

// Stores the conversation level returned by the server and refreshes the recent conversation if it is the same one
internal fun joinBySendGiftUpdateLevel(
    conversationId: String,
    response: CommonResponse<LiveSendGiftResponse>
) {
    // The lookup uses the conversation id plus the session user's id, and a null result means
    // nothing is written.
    val conversationsEntity =
        DataRepository.directMessageDao.getConversationByConId(
            conversationId,
            SessionPreferences.id
        )
    if (conversationsEntity != null) {
        val oldLevel = conversationsEntity.level
        val newLevel = response.data.level
        // Since the last test needs a non-null level, a write happens only for a new, different
        // level: old 2 and new 3 saves 3, while null or equal skips.
        if ((newLevel == null || oldLevel != newLevel) && response.data.level != null) {
            conversationsEntity.level = response.data.level
            DataRepository.directMessageDao.updateConversation(conversationsEntity)
            // Only an entity for the same conversation replaces the holder, so it matches the
            // saved row.
            if (RecentConversation.conversationsEntity.conversationId == conversationId) {
                RecentConversation.conversationsEntity = conversationsEntity
            }
        }
    }
}
