/*
 * Builds a vertical picker of conversation filters for a RecyclerView. Its rows are four fixed
 * local filters (unread, my group, admin, moderator), a divider, the user's custom tags from
 * tagList, then a second divider with create and manage rows. getItemViewType maps each position
 * to a row kind based on tagList's size, onCreateViewHolder inflates a holder for that kind, and
 * onBindViewHolder draws the row and wires its click. The selected filter is held in currentTagId,
 * which is compared against the fixed TAG_ID strings or a tag's tagId to place the check mark.
 * Choices go back through the constructor callbacks, and only the custom-tag branch updates
 * currentTagId and refreshes the list itself.
 */
package com.taldazo.venus.app.main.conversationtag

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemConversationTagBinding
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.utils.commonToast

/**
 * Callers may reassign tagList and currentTagId, but must then call a notify method so row counts
 * and check marks are recomputed. onLocalTagSelect receives a fixed TAG_ID string and a number,
 * and onCustomTagSelect receives the tapped tag. onItemClicked fires after each select or unselect
 * tap, but not after taps on the create or manage rows.
 */
class ConversationTagAdapter(
    var tagList: List<ConversationTagData>,
    var currentTagId: String?,
    private val onLocalTagSelect: (String, type: Int) -> Unit,
    private val onCustomTagSelect: (ConversationTagData) -> Unit,
    private val onUnselect: () -> Unit,
    private val onManageTags: () -> Unit,
    private val onItemClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder, plus the ids
     * stored in currentTagId for the four fixed rows.
     */
    companion object {
        const val ITEM_TYPE_UNREAD = 1
        const val ITEM_TYPE_MY_GROUP = 2
        const val ITEM_TYPE_LINE = 3
        const val ITEM_TYPE_CREATE_TAG = 4
        const val ITEM_TYPE_MANAGE_TAG = 5
        const val ITEM_TYPE_CONVERSATION_TAG = 6
        const val ITEM_TYPE_ADMIN = 7
        const val ITEM_TYPE_MODERATOR = 8
        /**
         * These strings share currentTagId with custom tag ids, so any row is drawn as selected
         * whenever its id equals that field.
         */
        const val TAG_ID_UNREAD = "id_unread"
        const val TAG_ID_MY_GROUP = "id_my_group"
        const val TAG_ID_ADMIN = "id_admin"
        const val TAG_ID_MODERATOR = "id_moderator"
    }

    /**
     * Dispatches on the holder's class, not on position; only the custom-tag branch reads
     * position, and only to index tagList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UnreadViewHolder) {
            // Puts the icon at the start and the check mark at the end in both directions: in LTR
            // the icon goes left and the mark right, in RTL the mark goes left and the icon right.
            // A zero clears a slot, so an unselected row shows only its icon.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_unread else if (currentTagId == TAG_ID_UNREAD) R.drawable.icon_check_mark else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) if (currentTagId == TAG_ID_UNREAD) R.drawable.icon_check_mark else 0 else R.drawable.btn_ctl_unread, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_unread)
            // Tapping the selected row clears the filter, and tapping any other row selects it.
            // currentTagId is not changed here, so the check mark moves only after the owner
            // updates that field and rebinds.
            holder.itemView.setOnClickListener {
                if (currentTagId == TAG_ID_UNREAD) {
                    onUnselect()
                } else {
                    onLocalTagSelect(TAG_ID_UNREAD, 3)
                }
                // Runs after either branch, so the owner hears of every tap on this row.
                onItemClicked()
            }
        } else if (holder is MyGroupViewHolder) {
            // Same start icon and end check-mark layout as the unread row, keyed on
            // TAG_ID_MY_GROUP, and its click passes 4 to onLocalTagSelect.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_my_group else if (currentTagId == TAG_ID_MY_GROUP) R.drawable.icon_check_mark else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) if (currentTagId == TAG_ID_MY_GROUP) R.drawable.icon_check_mark else 0 else R.drawable.btn_ctl_my_group, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_my_group)

            holder.itemView.setOnClickListener {
                if (currentTagId == TAG_ID_MY_GROUP) {
                    onUnselect()
                } else {
                    onLocalTagSelect(TAG_ID_MY_GROUP, 4)
                }
                onItemClicked()
            }
        } else if (holder is AdminGroupViewHolder) {
            // Same layout as the rows above, keyed on TAG_ID_ADMIN, and its click passes 6 to
            // onLocalTagSelect.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.button_admin_group else if (currentTagId == TAG_ID_ADMIN) R.drawable.icon_check_mark else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) if (currentTagId == TAG_ID_ADMIN) R.drawable.icon_check_mark else 0 else R.drawable.button_admin_group, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_admin_group)
            holder.itemView.setOnClickListener {
                if (currentTagId == TAG_ID_ADMIN) {
                    onUnselect()
                } else {
                    onLocalTagSelect(TAG_ID_ADMIN, 6)
                }
                onItemClicked()
            }
        } else if (holder is ModeratorGroupViewHolder) {
            // Same layout as the rows above, keyed on TAG_ID_MODERATOR, and its click passes 7 to
            // onLocalTagSelect.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.button_mod_group else if (currentTagId == TAG_ID_MODERATOR) R.drawable.icon_check_mark else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) if (currentTagId == TAG_ID_MODERATOR) R.drawable.icon_check_mark else 0 else R.drawable.button_mod_group, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_mod_group)
            holder.itemView.setOnClickListener {
                if (currentTagId == TAG_ID_MODERATOR) {
                    onUnselect()
                } else {
                    onLocalTagSelect(TAG_ID_MODERATOR, 7)
                }
                onItemClicked()
            }
        } else if (holder is CreateTagViewHolder) {
            // Action row: it shows an icon only and never a check mark, since it is not a filter.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_create_tag else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.btn_ctl_create_tag, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_create_tag)

            // The limit counts tagList entries: with 10 tags a toast appears instead of the
            // creation screen, while with 9 the screen opens. onItemClicked is not called from
            // this row.
            holder.itemView.setOnClickListener {
                // Maximum 10 tags
                if (tagList.size >= 10) {
                    commonToast(R.string.fb_conversation_tag_reach_maximum_tips)
                } else {
                    holder.itemView.context.startActivity(Intent(holder.itemView.context, CreateConversationTagActivity::class.java))
                }
            }
        } else if (holder is ManageTagViewHolder) {
            // Action row whose click only forwards to onManageTags; getItemViewType produces it
            // only when tagList is non-empty.
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_manage_tag else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.btn_ctl_manage_tag, 0
            )
            holder.binding.tagTV.setText(R.string.fb_conversation_tag_manage_tag)

            holder.itemView.setOnClickListener {
                onManageTags()
            }
        } else if (holder is ConversationTagViewHolder) {
            // Custom tags start after four fixed rows and one divider, so position 5 reads
            // tagList[0] and position 7 reads tagList[2].
            val item = tagList[position - 5]
            holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_tag else if (currentTagId == item.tagId) R.drawable.icon_check_mark else 0, 0,
                if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) if (currentTagId == item.tagId) R.drawable.icon_check_mark else 0 else R.drawable.btn_ctl_tag, 0
            )
            holder.binding.tagTV.text = item.name
            holder.itemView.setOnClickListener {
                if (currentTagId == item.tagId) { // if current selected tag
                    onUnselect()
                    // Only this row's icons are redrawn without the check mark. currentTagId is
                    // not cleared here, so a later rebind draws the mark again unless the
                    // onUnselect handler changes that field.
                    holder.binding.tagTV.setCompoundDrawablesWithIntrinsicBounds(
                        if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.btn_ctl_tag else 0, 0,
                        if (holder.binding.tagTV.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.btn_ctl_tag, 0
                    )
                } else {
                    onCustomTagSelect(item)
                    // Selecting a custom tag stores its id locally and rebinds every row, so the
                    // old mark, fixed or custom, disappears and the new one is drawn.
                    currentTagId = item.tagId
                    notifyDataSetChanged()
                }
                onItemClicked()
            }
        }
    }

    /**
     * Every row except dividers inflates the same item_conversation_tag layout, so the holder
     * class alone tells onBindViewHolder which row it is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_UNREAD -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                UnreadViewHolder(itemBinding)
            }
            ITEM_TYPE_MY_GROUP -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                MyGroupViewHolder(itemBinding)
            }
            ITEM_TYPE_ADMIN -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                AdminGroupViewHolder(itemBinding)
            }
            ITEM_TYPE_MODERATOR -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                ModeratorGroupViewHolder(itemBinding)
            }
            ITEM_TYPE_CREATE_TAG -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                CreateTagViewHolder(itemBinding)
            }
            ITEM_TYPE_MANAGE_TAG -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                ManageTagViewHolder(itemBinding)
            }
            ITEM_TYPE_CONVERSATION_TAG -> {
                val itemBinding = DataBindingUtil.inflate<ItemConversationTagBinding>(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                    R.layout.item_conversation_tag,
                    parent,
                    false
                )
                ConversationTagViewHolder(itemBinding)
            }
            ITEM_TYPE_LINE -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_tag_line, parent, false)
                LineViewHolder(itemView)
            }
            else -> {
                // Unknown view types fall back to a divider row instead of throwing.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_tag_line, parent, false)
                LineViewHolder(itemView)
            }
        }
    }

    /**
     * With an empty list there are 4 fixed rows, a divider and a create row, which makes 6. With n
     * tags there are 4 fixed rows, a divider, n tags, a divider, a create row and a manage row,
     * which makes n + 8; for example, 3 tags give 11 rows.
     */
    override fun getItemCount(): Int {
        return tagList.size + if (tagList.isEmpty()) 6 else 8
    }

    /**
     * Must agree with getItemCount: with n = 3, positions 5 to 7 are tags, 8 is the divider, 9 is
     * create and 10 is manage. With an empty list, position 5 is the only row after the divider
     * and is the create row, with no second divider or manage row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_UNREAD
        } else if (position == 1) {
            ITEM_TYPE_MY_GROUP
        } else if (position == 2) {
            ITEM_TYPE_ADMIN
        } else if (position == 3) {
            ITEM_TYPE_MODERATOR
        } else if (position == 4) {
            ITEM_TYPE_LINE
        } else if (tagList.isEmpty()) {
            ITEM_TYPE_CREATE_TAG
        } else if (position < tagList.size + 5) { // Show for all tag items on list
            ITEM_TYPE_CONVERSATION_TAG
        } else if (position == tagList.size + 5) {
            ITEM_TYPE_LINE
        } else if (position == tagList.size + 5 + 1) {
            ITEM_TYPE_CREATE_TAG
        } else {
            // Reached only for position n + 7, which is the last row when tagList is non-empty.
            ITEM_TYPE_MANAGE_TAG
        }
    }

    /**
     * Divider row; onBindViewHolder binds nothing to it.
     */
    class LineViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each holder is an empty subclass that keeps the binding, and its class is the row kind that
     * onBindViewHolder checks.
     */
    class UnreadViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class MyGroupViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class AdminGroupViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class ModeratorGroupViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class CreateTagViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class ManageTagViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)

    class ConversationTagViewHolder(var binding: ItemConversationTagBinding) : RecyclerView.ViewHolder(binding.root)
}
