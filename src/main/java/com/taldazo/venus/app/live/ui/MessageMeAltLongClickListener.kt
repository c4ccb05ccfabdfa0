/*
 * Long-pressing a MessageMeViewHolder row opens the message menu anchored on its message content
 * view, and MeMessageAltMenuHandler passes the chosen action to the adapter's listener.
 */
package com.taldazo.venus.app.live.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.utils.menu

class MessageMeAltLongClickListener(
    private val consume: Boolean,
    private val holder: RecyclerView.ViewHolder,
    private val item: MessageEntityWithUser,
    private val adapter: LiveMessageAdapter
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val context = holder.itemView.context
        // The holder must be a MessageMeViewHolder, or this cast throws ClassCastException.
        context.menu(
            (holder as LiveMessageAdapter.MessageMeViewHolder).binding.messageContent,
            item.toMessageEntity(),
            adapter.isHost(),
            MeMessageAltMenuHandler(adapter, item)
        )
        // consume decides whether Android treats the long press as handled.
        return consume
    }
}
