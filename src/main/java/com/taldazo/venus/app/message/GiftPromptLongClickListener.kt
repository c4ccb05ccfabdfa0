/*
 * Handles a long press on a gift prompt row by passing the row's gift container and message to the
 * adapter's messageOnLongClicked.
 */
package com.taldazo.venus.app.message

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser

class GiftPromptLongClickListener(
    private val consume: Boolean,
    private val adapter: NewMessagesAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The holder must be a MessageGiftPromptViewHolder, or this cast throws.
        val giftMessageContainer: ConstraintLayout =
            (holder as NewMessagesAdapter.MessageGiftPromptViewHolder).binding.giftMessageContainer
        adapter.messageOnLongClicked(
            giftMessageContainer,
            item
        )

        // Returning true tells the view the long press was handled.
        return consume
    }

}
