/*
 * Handles a long press on a locked image message, passing its image cover to the adapter's
 * messageOnLongClicked only when unlocked, and always returning the consume flag.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser

class MessageLockLongClickListener(
    private val consume: Boolean,
    private val payload: MessageEntity.Payload?,
    private val level: Int,
    private val item: MessageEntityWithUser,
    private val adapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // A missing payload or openLevel counts as 1, so any level of 1 or more unlocks it; with
        // openLevel 3 and level 2 it stays locked for others.
        val openLevel = payload?.openLevel ?: 1
        // Locked messages only react for the sender or once the level is reached
        if (openLevel <= level || (item.senderId == item.userId)) {
            adapter.messageOnLongClicked(
                (holder as NewMessagesAdapter.MessageLockImageViewHolder).binding.imageCover,
                item
            )
        }
        return consume
    }

}
