/*
 * Renders the group members in memberList as a RecyclerView list with data binding.
 * onCreateViewHolder inflates the member row for the item_group_member view type and an
 * empty-results layout for any other type. onBindViewHolder fills each member row, adds the
 * official badge for ids listed in the app init data and sets the role icon. It also routes taps
 * on a row to onItemClicked with that row's member.
 */
package com.taldazo.venus.app.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.databinding.ItemEmptyFullScreenLayoutBinding
import com.taldazo.venus.databinding.ItemGroupMemberBinding
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.utils.setUserRoleIcon

class GroupMemberAdapter(
    var memberList: List<GroupMember>, // 成员列表
    val onItemClicked: (GroupMember) -> Unit // 点击事件
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.item_group_member -> {
                val binding: ItemGroupMemberBinding = DataBindingUtil.inflate(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_group_member,
                    parent,
                    false
                )
                GroupMemberViewHolder(binding)
            }

            else -> {
                val binding: ItemEmptyFullScreenLayoutBinding = DataBindingUtil.inflate(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_empty_full_screen_layout,
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is GroupMemberViewHolder -> {
                // A position at or past the end binds the last member instead; for example, with 3
                // members, position 3 binds index 2.
                val member =
                    (if (position >= memberList.size) memberList.last() else memberList[position])
                holder.bind(member)
                // Any null along the init-data chain yields an empty list, so no member gets the
                // official badge.
                val vUserIDs: List<String> =
                    VenusApp.appInstance.appInitData.value?.appFeature?.vUserIDs ?: emptyList()
                val textView: TextView = holder.binding.name
                val isLTR =
                    textView.layoutDirection == View.LAYOUT_DIRECTION_LTR
                // Drawable id 0 clears the slot, so a recycled row that showed a badge loses it
                // for an unlisted member.
                val id: Int =
                    (if (vUserIDs.contains(member.userId)) R.drawable.icon_taldazo_official_16 else 0)
                // The official badge goes at the end of the name
                if (!isLTR) {
                    // These slots are absolute left and right, so in right-to-left text the badge
                    // goes in the left slot.
                    textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
                }

                // The listener is replaced on every bind, so a recycled row reports the member it
                // currently shows.
                holder.itemView.setOnClickListener {
                    this.onItemClicked(member)
                }

                // The last flag is true only when portraitIc is exactly "new_gifter".
                setUserRoleIcon(
                    holder.binding.roleIcon,
                    member.userRole,
                    member.isPerformer,
                    member.portraitIc == "new_gifter"
                )
            }

            is EmptyViewHolder -> {
                holder.binding.text.setText(R.string.fb_member_search_no_results)
            }
        }
    }

    /**
     * Counts only the members; nothing here signals a reassignment of memberList, so the caller
     * must notify the adapter itself.
     */
    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_group_member
    }


    class GroupMemberViewHolder(val binding: ItemGroupMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(groupMember: GroupMember) {
            binding.groupMember = groupMember
            binding.level = groupMember.level
            binding.callEnable = false
            // Pushes the bound values onto the views now instead of on the next frame, so the row
            // is complete when it is first laid out.
            binding.executePendingBindings()
        }
    }

    class EmptyViewHolder(val binding: ItemEmptyFullScreenLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
