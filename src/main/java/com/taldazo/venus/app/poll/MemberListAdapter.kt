/*
 * Feeds a RecyclerView with group member rows, or with one full-screen empty-state row when the
 * list is empty and isShowEmpty is set. getItemCount and getItemViewType agree on that case and
 * use layout resource ids as view types, so onCreateViewHolder inflates the matching binding
 * straight from the id. onBindViewHolder then fills a member row from list and wires the click
 * callback, or sets the empty row's text and drawable. list and isShowEmpty are public vars read
 * on every call, so changes to them show only after the adapter is notified.
 */
package com.taldazo.venus.app.poll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemEmptyFullScreenLayoutBinding
import com.taldazo.venus.databinding.ItemMemberBinding
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.utils.setUserRoleIcon

class MemberListAdapter constructor(
    var isShowEmpty: Boolean,
    var list: MutableList<GroupMember>,
    val emptyTextRes: Int,
    val onItemClick: (GroupMember, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View types are the layout resource ids of the rows
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than item_member gets the empty holder; getItemViewType returns only
        // item_member or the empty layout id.
        return if (viewType == R.layout.item_member) {
            val binding = DataBindingUtil.inflate<ItemMemberBinding>(
                parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater,
                R.layout.item_member, parent, false
            )
            MemberViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemEmptyFullScreenLayoutBinding>(
                parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater,
                R.layout.item_empty_full_screen_layout, parent, false
            )
            EmptyViewHolder(binding)
        }

    }

    override fun getItemCount(): Int {
        // Example: an empty list with isShowEmpty true gives a count of 1 for the empty row, while
        // isShowEmpty false gives 0 and nothing shows.
        return if (list.isEmpty() && isShowEmpty) 1 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && list.isEmpty() && isShowEmpty) {
            R.layout.item_empty_full_screen_layout
        } else {
            R.layout.item_member
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MemberViewHolder -> {
                // Member rows appear only when list is non-empty, so position indexes list
                // directly.
                val groupMember = list[position]
                holder.bind(groupMember)
                // The click passes the member together with the position captured at bind time.
                holder.itemView.setOnClickListener { onItemClick(groupMember, position) }
                // The third argument is true only when portraitIc equals "new_gifter".
                holder.binding.roleIcon.setUserRoleIcon(
                    groupMember.userRole, groupMember.isPerformer,
                    groupMember.portraitIc == "new_gifter"
                )
            }
            is EmptyViewHolder -> {
                val view = holder.binding.text

                if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.pic_empty, 0, 0
                    )
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.pic_empty, 0, 0
                    )
                }
                // Converts 12 dp to pixels; at a density of 2.0 this gives 24 px.
                holder.binding.text.compoundDrawablePadding = (12 * holder.itemView.context.resources.displayMetrics.density).toInt()
                holder.binding.text.setText(R.string.fb_poll_option_no_vote_user)
            }
        }
    }

    class MemberViewHolder(val binding: ItemMemberBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * onBindViewHolder passes only the member, so online is true and isShowOnline is false
         * there.
         */
        fun bind(groupMember: GroupMember, online: Boolean = true, isShowOnline: Boolean = false) {
            binding.groupMember = groupMember
            binding.level = groupMember.level
            binding.online = online
            binding.showVipBadge = groupMember.showVipBadge
            binding.isShowOnline = isShowOnline
            // Applies the bound values immediately instead of on the next frame, so a recycled row
            // does not briefly show the previous member.
            binding.executePendingBindings()
        }
    }

    class EmptyViewHolder(val binding: ItemEmptyFullScreenLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
