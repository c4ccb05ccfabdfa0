/*
 * Passes a long press on a video message row to NewMessagesAdapter.messageOnLongClicked, with the
 * row's message container as anchor. The adapter creates one on every bind of a
 * MessageVideoViewHolder, so the cast below holds and item is that row's message.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageVideoLongClickListener internal constructor(
    private val consume: Boolean,
    private val messagesAdapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // holder must be a MessageVideoViewHolder or the cast throws. messageContainer is the
        // anchor view for the action.
        messagesAdapter.messageOnLongClicked(
            (holder as NewMessagesAdapter.MessageVideoViewHolder).binding.messageContainer,
            item
        )
        // True consumes the long click; false leaves it unconsumed.
        return consume
    }
}
