/*
 * Supplies exactly one header row, inflated from item_wheel_action_header, whose title view is
 * shown or hidden from isShowTitle at bind time.
 */
package com.taldazo.venus.app.live.wheel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

class LiveWheelSystemActionHeaderAdapter(
    var isShowTitle: Boolean
): RecyclerView.Adapter<LiveWheelSystemActionHeaderHolder>() {

    /**
     * Always one row, whatever isShowTitle holds.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWheelSystemActionHeaderHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return LiveWheelSystemActionHeaderHolder(DataBindingUtil.inflate(inflater, R.layout.item_wheel_action_header,
            parent, false))
    }

    override fun onBindViewHolder(holder: LiveWheelSystemActionHeaderHolder, position: Int) {
        // isShowTitle is a var read only here, so changing it shows on screen only after this row
        // is rebound, for example via notifyItemChanged(0).
        holder.binding.actionTitle.isGone = !isShowTitle
    }
}
