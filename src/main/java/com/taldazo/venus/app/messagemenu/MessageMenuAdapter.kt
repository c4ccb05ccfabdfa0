/*
 * Lists message actions as rows whose text comes from string resource IDs, adding an icon for IDs
 * that have a known drawable. Each row's click passes its resource ID to onItemClicked, and a
 * divider separates the rows except after the last one.
 */
package com.taldazo.venus.app.messagemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemMessageMenuBinding
import com.taldazo.venus.utils.debounceClick

class MessageMenuAdapter(
    val list: List<Int>,
    val onItemClicked: (Int) -> Unit
) : RecyclerView.Adapter<MessageMenuAdapter.MessageMenuViewHolder>() {
    /**
     * Keys are string resource IDs from list, and two announcement strings share one icon. IDs
     * missing here get no icon set at bind time.
     */
    private val iconList = mapOf(
        R.string.fb_message_bubbles_mark_announcement to R.drawable.icon_message_menu_announcement,
        R.string.fb_live_bubbles_set_announcement to R.drawable.icon_message_menu_announcement,
        R.string.fb_message_bubbles_copy to R.drawable.icon_message_menu_copy,
        R.string.fb_mention to R.drawable.icon_message_menu_mention,
        R.string.fb_delete to R.drawable.icon_message_menu_delete,
        R.string.fb_message_bubbles_reply to R.drawable.icon_message_menu_reply,
        R.string.fb_report to R.drawable.icon_message_menu_report,
        R.string.fb_save to R.drawable.icon_message_menu_save
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageMenuViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil
            .inflate<ItemMessageMenuBinding>(
                inflater,
                R.layout.item_message_menu,
                parent,
                false
            )
        return MessageMenuViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MessageMenuViewHolder, position: Int) {
        holder.binding.menuTV.setText(list[position])
        val contains = iconList.keys.contains(list[position])
        if (contains) {
            val icon: Int = iconList[list[position]] ?: 0
            // The icon goes on the start side: the left slot in left-to-right layouts and the
            // right slot otherwise; zero leaves a slot empty.
            val isLTR = holder.binding.menuTV.layoutDirection == View.LAYOUT_DIRECTION_LTR
            holder.binding.menuTV.setCompoundDrawablesWithIntrinsicBounds(
                if (isLTR) icon else 0, 0,
                if (isLTR) 0 else icon, 0
            )
        }
        holder.itemView.debounceClick {
            // Position is captured at bind time, so the callback gets the ID of the row as it was
            // bound.
            onItemClicked(list[position])
        }
        // Hides the divider only on the last row: with three items, position 2 meets 3 − 1 and
        // hides it; an empty list binds no rows.
        holder.binding.dividerLineView.visibility = if (position >= list.size - 1) View.GONE else View.VISIBLE
    }

    class MessageMenuViewHolder(val binding: ItemMessageMenuBinding) :
        RecyclerView.ViewHolder(binding.root)
}
