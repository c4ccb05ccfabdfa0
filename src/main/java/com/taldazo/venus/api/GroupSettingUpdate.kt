/*
 * Copies changed group settings onto the stored conversation for the current session. It saves the
 * conversation only when at least one of the four settings differed.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.GroupSettingData

internal fun groupSettingUpdate(conId: String, data: GroupSettingData) {
    // When no conversation exists for this id and the session user, nothing is written.
    DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)?.also { conversation ->
        var changed = false
        if (conversation.disableSend != data.disableSend) {
            changed = true
            conversation.disableSend = data.disableSend
        }
        if (conversation.inviteStatus != data.inviteStatus) {
            changed = true
            conversation.inviteStatus = data.inviteStatus
        }
        if (conversation.linkStatus != data.linkStatus) {
            changed = true
            conversation.linkStatus = data.linkStatus
        }
        if (conversation.disableRankList != data.disableRankList) {
            changed = true
            conversation.disableRankList = data.disableRankList
        }
        // After saving, the in-memory current conversation is also replaced if it is this one, so
        // both copies match.
        if (changed) {
            DataRepository.directMessageDao.updateConversation(conversation)
            if (RecentConversation.conversationsEntity.conversationId == conId){
                RecentConversation.conversationsEntity = conversation
            }
        }
    }
}
