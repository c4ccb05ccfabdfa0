/*
 * Copies changed group details from a fetched response onto the stored conversation for the
 * current session, and saves it only when a field differed. The caller's Ref flag records whether
 * anything changed. It is only ever set to true here, so a flag that is already true on entry also
 * forces a save.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.GroupDetailInfoExt
import kotlin.jvm.internal.Ref

internal fun groupDetailInfoExtUpdate(id: String, response: CommonResponse<GroupDetailInfoExt>, isUpdate: Ref.BooleanRef) {
    // Nothing happens when no conversation matches this id and the session user.
    DataRepository.directMessageDao.getConversationByConId(id, SessionPreferences.id)?.also { conversation ->
        if (conversation.recipientName != response.data.groupName) {
            // Each field that differs sets the flag and takes the response value.
            isUpdate.element = true
            conversation.recipientName = response.data.groupName
        }
        if (conversation.announcement != response.data.announcement) {
            isUpdate.element = true
            conversation.announcement = response.data.announcement
        }
        if (conversation.recipientPortrait != response.data.portrait) {
            isUpdate.element = true
            conversation.recipientPortrait = response.data.portrait
        }
        // the stored mute flag is 1 for muted, 0 otherwise
        if (conversation.mute != (if (response.data.mute) 1 else 0)) {
            isUpdate.element = true
            conversation.mute = if (response.data.mute) 1 else 0
        }
        if (conversation.role != response.data.role) {
            isUpdate.element = true
            conversation.role = response.data.role
        }
        if (conversation.memberCount != response.data.memberCount) {
            isUpdate.element = true
            conversation.memberCount = response.data.memberCount
        }
        if (isUpdate.element) {
            DataRepository.directMessageDao.updateConversation(conversation)
            // Keeps the in-memory current conversation in step when it is the one just saved.
            if (RecentConversation.conversationsEntity.conversationId == id){
                RecentConversation.conversationsEntity = conversation
            }
        }
    }
}
