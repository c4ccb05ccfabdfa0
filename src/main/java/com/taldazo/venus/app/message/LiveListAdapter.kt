/*
 * Fills a RecyclerView with one cell per live entry and, when showStartLiveBtn is true, one
 * start-live cell at the end. The layout resource id doubles as the view type. getItemViewType
 * maps any position at or past the list size to the start layout, and onCreateViewHolder inflates
 * the matching data-binding layout. onBindViewHolder fills the holder and wires debounced clicks
 * to the two callbacks. The constructor values are mutable fields, and clearData resets them and
 * redraws every row.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemLiveListBinding
import com.taldazo.venus.databinding.ItemLiveListStartBinding
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.utils.debounceClick
import com.bralevex.framework.util.isNeitherNullNorEmpty

class LiveListAdapter(
    var showStartLiveBtn: Boolean,
    var isChangeSize: Boolean,
    var liveList: List<LiveWithUserData>,
    val onClickedItem: (LiveWithUserData) -> Unit,
    val onClickedStartLive: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id from getItemViewType, so any value other than item_live_list
        // gets the start cell.
        return if (viewType == R.layout.item_live_list) {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            LiveItemViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_live_list, parent, false))
        } else {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            LiveStartViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_live_list_start, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiveItemViewHolder) {
            holder.binding.isChangeSize = isChangeSize
            // Applies the isChangeSize binding right away instead of on the next frame, so a
            // recycled view does not first show its old value.
            holder.binding.executePendingBindings()
            val live = liveList[position]
            Glide.with(holder.itemView.context)
                .load(live.userInfo.portrait)
                .placeholder(holder.binding.liveCover.drawable)
                .centerCrop()
                .into(holder.binding.liveCover)
            holder.binding.hostName.text = live.userInfo.nickname

            holder.binding.iconIVPaidLive.visibility = if (live.paidLive == 1) View.VISIBLE else View.GONE
            holder.binding.iconIVExtension.visibility = if (live.extensionSwitch == 1) View.VISIBLE else View.GONE
            // The title view is hidden when the title is null or empty, but its text is still
            // assigned in both cases.
            holder.binding.liveTitleTV.visibility = if( live.title.isNeitherNullNorEmpty()) View.VISIBLE else View.GONE
            holder.binding.liveTitleTV.text = live.title

            holder.itemView.debounceClick {
                onClickedItem.invoke(live)
            }
        } else if (holder is LiveStartViewHolder) {
            holder.binding.isChangeSize = isChangeSize
            holder.binding.executePendingBindings()
            holder.itemView.debounceClick {
                onClickedStartLive.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: with 3 lives and the button shown there are 4 rows, and position 3 is the start
        // cell.
        return liveList.size + if (showStartLiveBtn) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position >= liveList.size) {
            R.layout.item_live_list_start
        } else {
            R.layout.item_live_list
        }

    }

    class LiveItemViewHolder(
        val binding: ItemLiveListBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class LiveStartViewHolder(
        val binding: ItemLiveListStartBinding
    ) : RecyclerView.ViewHolder(binding.root)

    fun clearData() {
        showStartLiveBtn = false
        isChangeSize = false
        liveList = listOf()
        notifyDataSetChanged()
    }
}
