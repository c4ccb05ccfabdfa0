/*
 * Lists the @ suggestions. With isShowEveryone, positions 0 and 1 are fixed group rows, and the
 * member list is shifted by two. Each row's click hands its result to a callback: the localized
 * group name to onGroupPicked, or the GroupMember to onMemberPicked.
 */
package com.taldazo.venus.app.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemMentionEveryoneBinding
import com.taldazo.venus.databinding.ItemMentionModeratorsBinding
import com.taldazo.venus.databinding.ItemMentionSearchBinding
import com.taldazo.venus.model.GroupMember

/**
 * The @ suggestions under the chat input: with isShowEveryone the "everyone" and "moderators"
 * rows come first (picked by name through onGroupPicked), then the members found by the search
 * (picked through onMemberPicked).
 */
class MentionSearchAdapter(
    var list: List<GroupMember>,
    private val isOwner: Boolean,
    private val onGroupPicked: (String) -> Unit,
    private val onMemberPicked: (GroupMember) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Toggling this changes the count and every member's position, so the adapter must be notified
     * after it changes.
     */
    var isShowEveryone = false

    class EveryoneViewHolder(val binding: ItemMentionEveryoneBinding) : RecyclerView.ViewHolder(binding.root)
    class ModeratorsViewHolder(val binding: ItemMentionModeratorsBinding) : RecyclerView.ViewHolder(binding.root)
    class MemberViewHolder(val binding: ItemMentionSearchBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The offset between adapter positions and list indexes.
     */
    private fun headerCount() = if (isShowEveryone) 2 else 0

    override fun getItemCount(): Int = list.size + headerCount()

    /**
     * With the headers shown, position 3 is a member row that binds list[1]; without them,
     * position 3 binds list[3].
     */
    override fun getItemViewType(position: Int): Int = when {
        isShowEveryone && position == 0 -> TYPE_EVERYONE
        isShowEveryone && position == 1 -> TYPE_MODERATORS
        else -> TYPE_MEMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_EVERYONE -> EveryoneViewHolder(ItemMentionEveryoneBinding.inflate(inflater, parent, false))
            TYPE_MODERATORS -> ModeratorsViewHolder(ItemMentionModeratorsBinding.inflate(inflater, parent, false))
            else -> MemberViewHolder(ItemMentionSearchBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EveryoneViewHolder -> {
                // The localized name is both shown and handed to onGroupPicked, so the caller
                // receives the text in the current language.
                val name = holder.itemView.context.getString(R.string.fb_dm_mention_everyone)
                holder.binding.name.text = name
                holder.binding.username.text = "@$name"
                holder.itemView.setOnClickListener { onGroupPicked(name) }
            }
            is ModeratorsViewHolder -> {
                val name = holder.itemView.context.getString(R.string.fb_dm_mention_moderators)
                holder.binding.name.text = name
                holder.binding.username.text = "@$name"
                holder.itemView.setOnClickListener { onGroupPicked(name) }
            }
            is MemberViewHolder -> {
                val member = list[position - headerCount()]
                holder.binding.groupMember = member
                holder.binding.level = member.level
                // Only the exact string "new_gifter" turns the badge on.
                holder.binding.isNewGifter = member.portraitIc == "new_gifter"
                // Applies the binding variables now, before the name and username are set by hand
                // below.
                holder.binding.executePendingBindings()
                holder.binding.name.text = member.nickname
                holder.binding.username.text = "@${member.username}"
                holder.itemView.setOnClickListener { onMemberPicked(member) }
            }
        }
    }

    companion object {
        private const val TYPE_EVERYONE = 0
        private const val TYPE_MODERATORS = 1
        private const val TYPE_MEMBER = 2
    }
}
