/*
 * Shows the conversation list as a RecyclerView adapter with two row kinds: a conversation row for
 * each entry of conversationList, then, only in the default mode, one trailing row that asks the
 * listener to create a group. Row count and view type come from the list size and showAddItem(),
 * so mode, vUserIds and currentID all feed what a bind draws. After changing any of them, notify
 * the adapter; setVUserIds does this itself. Clicks are forwarded to OnConversationClickListener
 * with the item captured at bind time.
 */
package com.taldazo.venus.app.message

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.databinding.ItemAddConversationBinding
import com.taldazo.venus.databinding.ItemConversationBinding
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.utils.setImageViewAvatar

/**
 * The left-drawer conversation list of MainActivity. The unread/pin/mute/@/live indicators come
 * from the item's data binding; the adapter binds name, portrait, the official icon and the
 * highlight of the selected conversation (currentID). The unfiltered list (mode 0) ends with an
 * "add conversation" row that creates a group.
 */
class ConversationListAdapter(
    private val context: Context,
    var conversationList: List<ConversationWithUnreadCount>,
    private val listener: OnConversationClickListener,
    private var mode: Int,
    private var vUserIds: List<String>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Id of the conversation selected before the current one. */
    var oldPosition: String = ""

    /** Id of the selected conversation. */
    var currentID: String = ""

    /**
     * The positions passed to the callbacks are bindingAdapterPosition, read when the click
     * happens, so they follow moves made since binding and can be RecyclerView.NO_POSITION while
     * the row is being removed.
     */
    interface OnConversationClickListener {
        fun onConversationClicked(conversationsEntity: ConversationWithUnreadCount, position: Int)
        fun onConversationLongClicked(conversationsEntity: ConversationWithUnreadCount)
        fun onAvatarClicked(conversationsEntity: ConversationWithUnreadCount, position: Int)
        fun onCreateGroup()
    }

    class ConversationViewHolder(val binding: ItemConversationBinding) : RecyclerView.ViewHolder(binding.root)

    class AddConversationViewHolder(val binding: ItemAddConversationBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only stores the mode; getItemCount changes on the next refresh, so call update() or another
     * notify afterwards or the add row is out of step.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    /**
     * The official icon depends on these ids, so every row is rebound.
     */
    fun setVUserIds(ids: List<String>) {
        vUserIds = ids
        update()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update() {
        notifyDataSetChanged()
    }

    private fun showAddItem() = mode == MainActivity.CONVERSATION_LIST_DEFAULT

    /**
     * For example, 5 conversations in the default mode give 6 rows, and position 5 is the add row;
     * in any other mode there are 5 rows.
     */
    override fun getItemCount(): Int = conversationList.size + if (showAddItem()) 1 else 0

    /**
     * Every position at or past the list size is the add row, which only exists when showAddItem()
     * is true.
     */
    override fun getItemViewType(position: Int): Int = if (position < conversationList.size) TYPE_CONVERSATION else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CONVERSATION) {
            ConversationViewHolder(ItemConversationBinding.inflate(inflater, parent, false))
        } else {
            AddConversationViewHolder(ItemAddConversationBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add row has no conversation behind it, so it returns before the list is indexed.
        if (holder is AddConversationViewHolder) {
            holder.binding.container.setOnClickListener { listener.onCreateGroup() }
            return
        }
        val item = conversationList[position]
        val binding = (holder as ConversationViewHolder).binding
        binding.conversationEntity = item
        // Runs the layout's binding expressions now instead of on the next frame, so a recycled
        // holder shows this item's indicators at once.
        binding.executePendingBindings()
        binding.name.text = item.recipientName
        // Type 1 (direct chat) with an official user id, or an official conversation, shows the icon.
        val official = (item.type == 1 && vUserIds.contains(item.recipientId)) || item.official == 1
        // Passing 0 clears the icon a recycled holder may still carry from an official
        // conversation.
        binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (official) R.drawable.icon_taldazo_official_16 else 0, 0)
        setImageViewAvatar(binding.portrait, item.recipientPortrait)
        // The colour is set in both cases so a recycled row does not keep another conversation's
        // highlight.
        binding.constraint.setBackgroundColor(
            if (item.conversationId == currentID) ContextCompat.getColor(context, R.color.current_conversation) else Color.TRANSPARENT
        )
        binding.constraint.setOnClickListener { listener.onConversationClicked(item, holder.bindingAdapterPosition) }
        binding.constraint.setOnLongClickListener {
            listener.onConversationLongClicked(item)
            // Returning true consumes the long press so no click follows it.
            true
        }
        binding.portrait.setOnClickListener { listener.onAvatarClicked(item, holder.bindingAdapterPosition) }
    }

    companion object {
        private const val TYPE_CONVERSATION = 0
        private const val TYPE_ADD = 1
    }
}
