/*
 * Syncs one message's reactions for the current user: a non-empty list is inserted as an entity,
 * while a null or empty list deletes that message's stored row.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.ReactionListData
import timber.log.Timber

suspend fun syncMessageRelation(
    reactionList: ReactionListData,
    socket: BaseSocket
) {
    val entity =  reactionList.toMessagesReactionsEntity()
    if (!reactionList.reactions.isNullOrEmpty()) {
        val result = socket.dao.insertMessagesReaction(entity)
        Timber.d("result: $result")
    } else {
        socket.dao.deleteMessageReaction(reactionList.uuid, SessionPreferences.getId())
    }
}
