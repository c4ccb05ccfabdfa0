/*
 * Suspend block that asks the fragment to mention the captured user's username; the coroutine
 * scope passed in is not used.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.db.entity.MessageUserEntity
import kotlinx.coroutines.CoroutineScope

internal class ConversationFragmentMentionSend(
    private val fragment: ConversationFragment,
    private val userData: MessageUserEntity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mentionByBubble(userData.username)
    }
}
