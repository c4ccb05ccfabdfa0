/*
 * Passes a long press on a text message's text view to NewMessagesAdapter.messageOnLongClicked,
 * which hands the row's content container and the message to the adapter's action listener. The
 * adapter builds a new instance on every bind, so item and holder always belong to the row just
 * bound.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageTextViewLongClickListener internal constructor(
    private val consume: Boolean,
    private val messagesAdapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The cast requires a MessageViewHolder, otherwise it throws ClassCastException.
        // contentContainer is passed as the anchor view.
        messagesAdapter.messageOnLongClicked(
            (holder as NewMessagesAdapter.MessageViewHolder).binding.contentContainer,
            item
        )
        // Returning consume decides whether the long click counts as handled.
        return consume
    }
}
