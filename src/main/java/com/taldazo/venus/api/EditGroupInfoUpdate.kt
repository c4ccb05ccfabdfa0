/*
 * Merges a server group-info response into the stored conversation for the current session user.
 * The conversation is saved only if a field changed, and is also copied into RecentConversation
 * when it is the current one. The caller's BooleanRef is only ever set to true here and never
 * cleared, so a true value from before also forces a save.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.GroupDetailInfoExt
import kotlin.jvm.internal.Ref

internal fun editGroupInfoUpdate(
    conId: String,
    response: CommonResponse<GroupDetailInfoExt>,
    groupName: String?,
    isUpdate: Ref.BooleanRef,
    announcement: String?,
    portrait: String?,
    mute: Int?
) {
    DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)
        ?.also {
            // Name, announcement, portrait and mute are copied only if the caller passed that
            // field. Unedited fields keep their local values even when the server's differ.
            if (it.recipientName != response.data.groupName && groupName != null) {
                isUpdate.element = true
                it.recipientName = response.data.groupName
            }
            if (it.announcement != response.data.announcement && announcement != null) {
                isUpdate.element = true
                it.announcement = response.data.announcement
            }
            if (it.recipientPortrait != response.data.portrait && portrait != null) {
                isUpdate.element = true
                it.recipientPortrait = response.data.portrait
            }
            // The server's boolean mute maps to 1 or 0. A null local mute always counts as
            // changed.
            if ((it.mute == null || it.mute != (if (response.data.mute) 1 else 0)) && mute != null) {
                isUpdate.element = true
                it.mute = if (response.data.mute) 1 else 0
            }
            // Role and member count are synced whatever arguments were passed.
            if (it.role != response.data.role) {
                isUpdate.element = true
                it.role = response.data.role
            }
            if (it.memberCount != response.data.memberCount) {
                isUpdate.element = true
                it.memberCount = response.data.memberCount
            }
            if (isUpdate.element) {
                DataRepository.directMessageDao.updateConversation(it)
                if (RecentConversation.conversationsEntity.conversationId == conId) {
                    RecentConversation.conversationsEntity = it
                }
            }
        }
}
