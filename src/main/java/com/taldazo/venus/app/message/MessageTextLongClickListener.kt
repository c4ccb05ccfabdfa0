/*
 * Handles a long press on a text message by passing its content container and the message to
 * NewMessagesAdapter.messageOnLongClicked, then returns the configured consume flag.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageTextLongClickListener internal constructor(
    private val consume: Boolean,
    private val messagesAdapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser,
) : View.OnLongClickListener {
    /**
     * The holder and item are fixed when the listener is built, so a rebound holder needs a new
     * listener.
     */
    override fun onLongClick(view: View): Boolean {
        // holder must be a MessageViewHolder, or the cast throws ClassCastException.
        // contentContainer anchors the long-click action.
        messagesAdapter.messageOnLongClicked(
            (holder as NewMessagesAdapter.MessageViewHolder).binding.contentContainer,
            item
        )
        // True consumes the long click; false leaves it unconsumed.
        return consume
    }
}
