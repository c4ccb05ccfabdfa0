/*
 * Launches an IO coroutine that sets disableSend on the current user's stored conversation and
 * returns its Job; an unknown id writes nothing.
 */
package com.taldazo.venus.api

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.conversationDisableSend(conId: String, state: Int) = launch(Dispatchers.IO) {
    DataRepository.directMessageDao.getConversationByConId(conId, SessionPreferences.id)?.let {
        it.disableSend = state
        DataRepository.directMessageDao.updateConversation(it)
        // Keeps the in-memory recent conversation in step when it is this one.
        if (RecentConversation.conversationsEntity.conversationId == conId) RecentConversation.conversationsEntity = it
    }
}
