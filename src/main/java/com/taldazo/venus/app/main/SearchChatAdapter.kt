/*
 * Shows search results as one scrolling list with matching conversations first and matching
 * friends after them, each row opening its item through the click callback passed in.
 * getItemViewType picks the row kind from the position, and onCreateViewHolder inflates a layout
 * for that kind. onBindViewHolder fills the row, working out the list index from the same position
 * split. Both row kinds add a verified badge when the app's init data names the user.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.databinding.ItemEmptyFullScreenLayoutBinding
import com.taldazo.venus.databinding.ItemFriendListBinding
import com.taldazo.venus.databinding.ItemSearchChatBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.FriendsEntity

/**
 * Both lists are public vars, so the rows only change once the caller reassigns them and notifies
 * the adapter.
 */
class SearchChatAdapter(
    var chatList: List<ConversationsEntity>,
    var friendList: List<FriendsEntity>,
    val onChatClicked: (ConversationsEntity) -> Unit,
    val onFriendClicked: (FriendsEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types are layout resource ids; the chat type id differs from the layout it
        // inflates.
        return when (viewType) {
            R.layout.item_group_member -> {
                val binding: ItemSearchChatBinding =
                    DataBindingUtil.inflate<ItemSearchChatBinding>(
                        parent.context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                        ) as LayoutInflater, R.layout.item_search_chat, parent, false
                    )
                SearchChatViewHolder(binding)
            }
            R.layout.item_friend_list -> {
                val binding: ItemFriendListBinding = DataBindingUtil.inflate(
                    parent.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater, R.layout.item_friend_list, parent, false
                )
                FriendViewHolder(binding)
            }
            else -> {
                val binding: ItemEmptyFullScreenLayoutBinding =
                    DataBindingUtil.inflate<ItemEmptyFullScreenLayoutBinding>(
                        parent.context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                        ) as LayoutInflater, R.layout.item_empty_full_screen_layout, parent, false
                    )
                EmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchChatViewHolder) {
            // Chat rows come first, so the position is the chat index as long as it is below
            // chatList.size.
            val chat = if (position < chatList.size) chatList[position] else chatList.last()
            holder.bind(chat)

            val appInitData = VenusApp.appInstance.appInitData.value
            // With no init data yet, the list is empty and no badge is shown.
            val vUserIDs = appInitData?.appFeature?.vUserIDs ?: emptyList<String>()
            // && binds before ||: a type-1 chat whose recipientId is listed gets the badge, and
            // official == 1 gets it for any type.
            val iconRes = if (chat.type == 1 && vUserIDs.contains(chat.recipientId) || chat.official == 1) R.drawable.icon_taldazo_official_16 else 0
            // The badge sits after the name: right side in LTR, left side in RTL
            holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(if (holder.binding.name.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else iconRes, 0, if (holder.binding.name.layoutDirection == View.LAYOUT_DIRECTION_LTR) iconRes else 0, 0)
            holder.itemView.setOnClickListener {
                onChatClicked(chat)
            }
        } else if (holder is FriendViewHolder) {
            // Friends follow the chats, e.g. 3 chats and position 5 give friend index 2.
            val indexFriend = position - chatList.size
            val friend = if (indexFriend >= 0 && indexFriend < friendList.size) friendList[indexFriend] else friendList.lastOrNull()
            if (friend != null) {
                // Friend rows reuse the friend list layout but hide its call button.
                holder.itemView.findViewById<ImageView>(R.id.call).apply {
                    visibility = View.GONE
                }
                Glide.with(holder.itemView.context)
                    .load(friend.portrait)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners((12 * holder.itemView.context.resources.displayMetrics.density).toInt())
                        )
                    )
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.binding.avatar)
                holder.itemView.findViewById<TextView>(R.id.username).text = "@" + friend.username
                holder.itemView.findViewById<TextView>(R.id.nickname).text = friend.nickname
                holder.itemView.setOnClickListener {
                    onFriendClicked(friend)
                }

                // This is the same badge rule as for chat rows, keyed on the friend's ownerId.
                val appInitData = VenusApp.appInstance.appInitData.value
                val vUserIDs = appInitData?.appFeature?.vUserIDs ?: emptyList<String>()
                val iconRes = if (friend.ownerId in vUserIDs) R.drawable.icon_taldazo_official_16 else 0
                holder.binding.nickname.setCompoundDrawablesWithIntrinsicBounds(if (holder.binding.nickname.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else iconRes, 0, if (holder.binding.nickname.layoutDirection == View.LAYOUT_DIRECTION_LTR) iconRes else 0, 0)
            }
        } else if (holder is EmptyViewHolder) {
            // The empty row only shows the no-results text and has no click handler.
            holder.binding.text.setText(R.string.fb_member_search_no_results)
        }
    }

    /**
     * The count covers both lists, so an empty search creates no rows at all.
     */
    override fun getItemCount(): Int = chatList.size + friendList.size

    /**
     * Example: with 2 chats, positions 0–1 are chat rows and position 2 onward are friend rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < chatList.size) R.layout.item_group_member else R.layout.item_friend_list
    }

    class SearchChatViewHolder(val binding: ItemSearchChatBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Conversation fields are pushed into the item_search_chat binding variables.
         */
        fun bind(conversation: ConversationsEntity) {
            binding.portrait = conversation.recipientPortrait
            // Type-1 conversations show the name with an "@ " prefix, and other types show it as
            // stored.
            binding.chatNameOrNickname = if(conversation.type == 1) "@ " + conversation.recipientName else conversation.recipientName
            // This applies the bindings now rather than on the next frame, so a recycled row shows
            // the new values before it is measured.
            binding.executePendingBindings()
        }
    }

    /**
     * Friend rows are filled directly in onBindViewHolder and have no bind method.
     */
    class FriendViewHolder(val binding: ItemFriendListBinding) : RecyclerView.ViewHolder(binding.root)

    class EmptyViewHolder(val binding: ItemEmptyFullScreenLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
