/*
 * Sets the recent conversation's role to 2 when the event grants moderator (state 1) and to 9
 * otherwise. It then stores the rule list as JSON and saves the conversation.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.model.event.GroupRoleEvent

internal fun runSetUserRoleAsModerator(event: GroupRoleEvent) {
    if (event.state == 1) {
        RecentConversation.conversationsEntity.role = 2
    } else {
        RecentConversation.conversationsEntity.role = 9
    }
    // A null or empty list sets ruleList to null instead of storing an empty JSON array.
    RecentConversation.conversationsEntity.ruleList =
        if (event.ruleList.isNullOrEmpty()) null else GsonSingleton.gson.toJson(
            event.ruleList,
            SetUserRoleAsModeratorRuleListType().type
        )
    VenusSocketIO.dao.updateConversation(RecentConversation.conversationsEntity)
}
