/*
 * Handles a long press on a locked-video message. The message action is forwarded only when the
 * conversation's level reaches the video's openLevel or the sender is the current user. Either way
 * the listener returns the consume flag.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageLockVideoLongClickListener internal constructor(
    private val consume: Boolean,
    private val payload: MessageEntity.Payload?,
    private val item: MessageEntityWithUser,
    private val messagesAdapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Locked videos react only when the conversation level allows it or the user sent it
        if ((payload?.openLevel
                ?: 1) <= RecentConversation.conversationsEntity.level || item.senderId == item.userId
        ) {
            messagesAdapter.messageOnLongClicked(
                (holder as NewMessagesAdapter.MessageLockVideoViewHolder).binding.messageContainer,
                item
            )
        }
        // consume is returned even when the locked video skips the long-click action.
        return consume
    }
}
