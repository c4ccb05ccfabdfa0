/*
 * Applies a group_performer_list event in three steps. It serialises the list onto the in-memory
 * recent conversation, assigns the conversation back, and then persists the row through the dao.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.api.InitGroupConversationPerformerListType
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.model.event.GroupPerformerEvent

/**
 * A "group_performer_list" event replaces the performers of the conversation whose live socket is
 * open (the recent one): stored as JSON on its row, and read again into
 * RecentConversation.performerList by the conversationsEntity setter. A null or empty list clears
 * them.
 */
internal fun runUpdatePerformerList(event: GroupPerformerEvent) {
    val conversation = RecentConversation.conversationsEntity
    conversation.performerList =
        if (event.performerList.isNullOrEmpty()) null else GsonSingleton.gson.toJson(
            event.performerList,
            InitGroupConversationPerformerListType().type
        )
    // Assigning the entity back is what makes the setter parse performerList again. Changing the
    // field alone would leave the parsed list stale.
    RecentConversation.conversationsEntity = conversation
    VenusSocketIO.dao.updateConversation(conversation)
}
