/*
 * Handles a long press on an image message by passing its rounded image cover and the message to
 * the adapter's messageOnLongClicked, then returning the consume flag.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageImageLongClickListener(
    private val consume: Boolean,
    private val adapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The holder must be a MessageImageViewHolder, or this cast throws.
        val imageCover: RoundImageView = (holder as NewMessagesAdapter.MessageImageViewHolder).binding.imageCover
        adapter.messageOnLongClicked(imageCover, item)
        return consume
    }
}
