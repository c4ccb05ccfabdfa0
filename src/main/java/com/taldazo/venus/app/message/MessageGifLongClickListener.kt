/*
 * Handles a long press on a GIF message by passing the GIF image view and the message to
 * NewMessagesAdapter.messageOnLongClicked, then returns the configured consume flag.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageGifLongClickListener internal constructor(
    private val consume: Boolean,
    private val messagesAdapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser,
) : View.OnLongClickListener {
    /**
     * The holder and item are fixed when the listener is built, so the listener must be recreated
     * when the holder is rebound.
     */
    override fun onLongClick(view: View): Boolean {
        // holder must be a MessageGifViewHolder or the cast throws. gifImageView is the anchor
        // view for the action.
        messagesAdapter.messageOnLongClicked(
            (holder as NewMessagesAdapter.MessageGifViewHolder).binding.gifImageView,
            item
        )
        // True consumes the long click; false leaves it unconsumed.
        return consume
    }
}
