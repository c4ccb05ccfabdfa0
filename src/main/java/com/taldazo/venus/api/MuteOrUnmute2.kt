/*
 * Stores a conversation's mute value locally, keeps the cached recent conversation in step and
 * flags conversations for reload.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences

fun muteOrUnmute(
    conversationId: String,
    mute: Int,
    unMuted: () -> Unit,
    muted: () -> Unit
) {
    val conversation =
        DataRepository.directMessageDao.getConversationByConId(
            conId = conversationId,
            currentUserId = SessionPreferences.id
        )
    // Runs before the null check, so a callback fires even if no stored conversation matches; only
    // 0 counts as unmuted.
    if (mute == 0)
        unMuted.invoke()
    else
        muted.invoke()
    conversation?.let {
        it.mute = mute
        DataRepository.directMessageDao.updateConversation(it)
        if (RecentConversation.conversationsEntity.conversationId == conversationId)
            RecentConversation.conversationsEntity = it
        Constants.reloadConversations.set(true)
    }
}
