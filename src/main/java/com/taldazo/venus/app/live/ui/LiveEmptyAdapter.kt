/*
 * Holds a single placeholder row whose view is resized to match the dimensions the caller reports.
 * setRecyclerViewWH stores the width and height and refreshes row 0 only when they change.
 * hideItem collapses the row to a height of 1, and after that later size reports are ignored.
 */
package com.taldazo.venus.app.live.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemLiveEmptyBinding
import timber.log.Timber

class LiveEmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isHide: Boolean = false
    private var recyclerViewW = 0
    private var recyclerViewH = 0

    class EmptyViewHolder(val binding: ItemLiveEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            holder.binding.emptyView.layoutParams = holder.binding.emptyView.layoutParams.apply {
                width = recyclerViewW
                // A hidden row keeps the stored width but gets a height of 1.
                height = if (isHide) 1 else recyclerViewH
            }
        }
    }

    fun setRecyclerViewWH(width: Int, height: Int) {
        // Once hidden, size reports are dropped, so the row stays collapsed even if the list is
        // resized later.
        if (isHide) return

        Timber.d("width: $width height: $height")
        // Reporting the same size twice, for example 1080 by 600, skips the rebind.
        if (recyclerViewW != width || recyclerViewH != height) {

            recyclerViewW = width
            recyclerViewH = height

            notifyItemChanged(0)
        }
    }

    fun hideItem() {
        if (!isHide) {
            isHide = true
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(
            DataBindingUtil.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                R.layout.item_live_empty, parent, false
            ) as ItemLiveEmptyBinding
        )
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id serves as the view type, and with only one row this is the only type.
        return R.layout.item_live_empty
    }

}
