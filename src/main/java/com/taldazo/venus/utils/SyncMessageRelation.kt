/*
 * Applies a reaction sync event by refilling each reaction whose me is -1 from the rows stored for
 * that message and the current user. It then broadcasts the patched event and stores every
 * reaction list it carries. The patching must come first, so that listeners and the database get
 * the restored values rather than -1.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import timber.log.Timber

suspend fun syncMessageRelation(
    event: MessageRelationSyncEvent,
    socket: BaseSocket
) {
    event.reactionList.forEach { data: ReactionListData ->
        if (data.reactions?.any { it.me == -1 } == true) {
            // 用本地已存储的reaction恢复me的值
            val messagesReactions = socket.dao.getMessagesReactions(data.uuid, SessionPreferences.getId())
            // A message with no stored row is skipped, so its -1 values are broadcast and saved
            // unchanged.
            if (messagesReactions != null) {
                val savedReactions = messagesReactions.getReactionList()
                // Only the -1 items are overwritten; the others keep their received values. Emojis missing
                // locally get 0. With no stored row, -1 stays.
                data.reactions?.forEach { item ->
                    if (item.me == -1) item.me = savedReactions?.find { it.emojiId == item.emojiId }?.me ?: 0
                }
            }
        }
    }
    MessageEvent.updateMessageReactions(event)

    // Each ReactionListData becomes one entity and all of them are written in a single call.
    val reactionList = event.reactionList.map { it.toMessagesReactionsEntity() }
    Timber.d("reactionList: $reactionList")
    socket.dao.insertMessagesReactions(reactionList)
}
