/*
 * Lists friends in a RecyclerView with a checkbox per row and reports each selection change
 * through the selected and unSelected callbacks. Each row's starting check state comes from
 * selectedIds, but the adapter never updates that list, so the caller has to keep it current. The
 * current conversation's recipient (RecentConversation.conversationsEntity.recipientId) is always
 * shown checked, disabled and dimmed, and it ignores taps. Checkbox gestures and row taps both
 * lead to the same callbacks.
 */
package com.taldazo.venus.app.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.databinding.ItemSelectFriendListBinding
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.utils.dip

class SelectFriendsAdapter(
    var friendInfoList: List<FriendInfo>,
    var selectedIds: List<String>,

    val onClickItem: (friend: FriendInfo) -> Unit,
    val selected: (friend: FriendInfo) -> Unit,
    val unSelected: (friend: FriendInfo) -> Unit
) : RecyclerView.Adapter<SelectFriendsAdapter.FriendViewHolder>() {

    class FriendViewHolder(val binding: ItemSelectFriendListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater

        return FriendViewHolder(
            DataBindingUtil.inflate(inflater, R.layout.item_select_friend_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val info: FriendInfo = friendInfoList[position]
        // Captured so the listener lambdas below can call the constructor callbacks explicitly.
        val adapter = this
        holder.binding.executePendingBindings()

        // A 16dp radius converted to pixels, so the avatar corners look the same at any screen
        // density.
        val cornerRadius = holder.itemView.context.dip(16)
        val requestOptions = RequestOptions.bitmapTransform(
            RoundedCorners(
                cornerRadius
            )
        )
        Glide.with(holder.itemView.context)
            .load(info.portrait)
            .apply(requestOptions)
            .error(R.drawable.ic_default_avatar)
            .into(holder.binding.avatar)

        holder.itemView.findViewById<TextView>(R.id.username).text = "@${info.username}"
        holder.itemView.findViewById<TextView>(R.id.nickname).text = info.nickname

        // The state is reset on every bind because holders are recycled and may still carry
        // another friend's check state. The old listener is still attached at this point, so the
        // isPressed guard below is what keeps this assignment from firing a callback.
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
            this.selectedIds.contains(info.userId)

        // The recipient row is forced checked and locked. Every other row must have enabled and
        // alpha restored, or a recycled recipient row would leave them dimmed.
        if (info.userId == RecentConversation.conversationsEntity.recipientId) {
            holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            holder.itemView.findViewById<CheckBox>(R.id.checkbox).isEnabled = false
            holder.itemView.alpha = 0.55f
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.checkbox).isEnabled = true
            holder.itemView.alpha = 1f
        }

        holder.itemView.findViewById<CheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener { checkbox, isChecked ->
                // Ensure that the change call by checking the checkbox comes only from a user normal gestures
                if (!checkbox.isPressed) {
                    return@setOnCheckedChangeListener
                }

                // The recipient can never be selected or unselected, even if a press gets through.
                if (info.userId == RecentConversation.conversationsEntity.recipientId) {
                    return@setOnCheckedChangeListener
                }

                if (isChecked) {
                    adapter.selected(info)
                } else {
                    adapter.unSelected(info)
                }
            }

        // A row tap changes the checkbox in code. That change is not a press, so the checkbox
        // listener returns early and the callback fires only once, from here.
        holder.itemView.setOnClickListener {
            if (info.userId == RecentConversation.conversationsEntity.recipientId) {
                return@setOnClickListener
            }

            if (holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked) {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = false
                adapter.unSelected(info)
            } else {
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                adapter.selected(info)
            }
        }
    }

    /**
     * The count follows friendInfoList, so replacing that list needs a notify call to refresh the
     * rows.
     */
    override fun getItemCount(): Int {
        return friendInfoList.size
    }
}
