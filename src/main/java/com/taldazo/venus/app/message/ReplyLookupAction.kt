/*
 * Loads the quoted message for a reply preview by uuid, session user and the adapter's
 * conversation, then runs SetReplyContentAction on the main dispatcher to fill the TextView.
 */
package com.taldazo.venus.app.message

import android.widget.TextView
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.MessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReplyLookupAction(
    private val message: MessageEntity.TargetMessage,
    private val adapter: NewMessagesAdapter,
    private val view: TextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The query runs on whichever dispatcher calls this block, and its result may be null;
        // only the view update moves to Main.
        val entity = FamDbProvider.db.directMessagingDao().getMessagedByUuid(
            message.uuid,
            SessionPreferences.id,
            adapter.conversationsEntity.conversationId
        )
        withContext(
            Dispatchers.Main,
            SetReplyContentAction(
                adapter,
                view,
                entity,
                message
            )
        )
    }
}
