/*
 * Fills a reply preview by passing the stored message's state and the quoted message's type,
 * sender name and content to the adapter's setReplyContent.
 */
package com.taldazo.venus.app.message

import android.widget.TextView
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.CoroutineScope

internal class SetReplyContentAction(
    private val adapter: NewMessagesAdapter,
    private val view: TextView,
    private val entity: MessageEntity?,
    private val message: MessageEntity.TargetMessage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no stored message the state is 2; null content is sent as an empty string.
        val queriedState = entity?.state ?: 2
        val type = message.type
        val senderName = message.senderName
        val content = message.payload.content
        adapter.setReplyContent(
            view,
            queriedState,
            type,
            senderName,
            content ?: ""
        )
    }
}
