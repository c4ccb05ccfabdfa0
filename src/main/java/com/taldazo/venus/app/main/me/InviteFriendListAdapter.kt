/*
 * Drives a RecyclerView that shows one header row followed by one row per entry in
 * inviteFriendInfoList, so friend row positions start at 1. The header's three buttons call
 * onCreateGroupInviteLink with an invite type code. Each friend row shows an avatar, @username,
 * nickname and an add button whose state comes from friendIdInGroup. A click appends to that list
 * before calling onClickAddItem. The adapter never calls notify methods itself, so replacing
 * either list needs the caller to refresh it.
 */
package com.taldazo.venus.app.main.me

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemInviteFriendHeaderBinding
import com.taldazo.venus.databinding.ItemInviteFriendListBinding
import com.taldazo.venus.model.FriendInfo
import kotlinx.android.synthetic.main.item_invite_friend_header.view.*
import kotlinx.android.synthetic.main.item_invite_friend_list.view.*
import timber.log.Timber

/**
 * friendIdInGroup is the caller's own list object and is appended to on each add click, so the
 * caller sees those additions.
 */
class InviteFriendListAdapter(
    val showInviteFriends: Boolean,
    var inviteFriendInfoList: List<FriendInfo>,
    var friendIdInGroup: MutableList<String>,
    val onCreateGroupInviteLink: (Int) -> Unit,
    val onClickAddItem: (String, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_LIST = 1
    }

    /**
     * The header holder is created for every view type other than VIEW_TYPE_LIST, and views are
     * inflated with attachToRoot false as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LIST) {
            val binding = DataBindingUtil.inflate<ItemInviteFriendListBinding>(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_invite_friend_list,
                parent, false
            )
            InviteFriendViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemInviteFriendHeaderBinding>(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_invite_friend_header,
                parent, false
            )
            InviteHeaderViewHolder(binding)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InviteFriendViewHolder -> {
                // The list index is shifted by one for the header; with three friends, positions 1
                // to 3 read indices 0 to 2.
                val item = inviteFriendInfoList[position - 1]

                // If the portrait fails to load, Glide shows the default avatar instead.
                Glide.with(holder.itemView.context)
                    .load(item.portrait)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.binding.avatar)

                holder.itemView.username.text = "@${item.username}"

                holder.itemView.nickname.text = item.nickname

                // Both branches set enabled state and text because holders are recycled, and a row
                // would otherwise keep the previous friend's added state.
                if (friendIdInGroup.contains(item.userId)) {
                    holder.itemView.btnAdd.isEnabled = false
                    holder.itemView.btnAdd.text = holder.itemView.context.getString(R.string.fb_invite_added)
                } else {
                    holder.itemView.btnAdd.isEnabled = true
                    holder.itemView.btnAdd.text = holder.itemView.context.getString(R.string.fb_add)
                }

                // The button is marked as added at once, and recording the userId keeps it shown
                // as added when the row is bound again. The position passed is the one captured at
                // bind time and counts the header, so the first friend reports 1.
                holder.itemView.btnAdd.setOnClickListener {
                    holder.itemView.btnAdd.isEnabled = false
                    holder.itemView.btnAdd.text = holder.itemView.context.getString(R.string.fb_invite_added)

                    friendIdInGroup.add(item.userId)
                    onClickAddItem.invoke(item.userId, position)
                }
            }
            is InviteHeaderViewHolder -> {
                // The divider line is visible only when there are no friends to list.
                holder.itemView.inviteFriendsListLine.visibility = if (inviteFriendInfoList.isEmpty()) View.VISIBLE else View.GONE
                Timber.d("inviteFriendInfoList.isEmpty():${inviteFriendInfoList.isEmpty()}")


                // invite type: link
                holder.itemView.inviteLinks.setOnClickListener {
                    onCreateGroupInviteLink.invoke(2)
                }

                // invite type: QR code
                holder.itemView.inviteQRCode.setOnClickListener {
                    onCreateGroupInviteLink.invoke(1)
                }

                // invite type: add from contacts
                holder.itemView.addFromContact.setOnClickListener {
                    onCreateGroupInviteLink.invoke(4)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            VIEW_TYPE_LIST
        }
    }

    /**
     * The extra item is the header, so an empty list still yields one row.
     */
    override fun getItemCount(): Int {
        return inviteFriendInfoList.size + 1
    }

    class InviteHeaderViewHolder(val binding: ItemInviteFriendHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Flushes pending data-binding changes to the views immediately.
         */
        fun bind() {
            binding.executePendingBindings()
        }
    }


    class InviteFriendViewHolder(val binding: ItemInviteFriendListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }
}
