/*
 * Shows a list of toy status entries as icons in a RecyclerView, with each row bound from
 * item_live_toy_list. For every row the adapter sizes the icon, then takes one of two paths. It
 * either loads an animated icon and starts an animator, or it loads a static connected or
 * disconnected icon. ExtensionIconManager supplies the URLs and Glide loads them. Both paths fall
 * back to the universal icon when the per-type image fails. The list and display flags are public
 * vars, so a caller that changes them must notify the adapter before the rows rebind.
 */
package com.taldazo.venus.app.live.ui.extension

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.databinding.ItemLiveToyListBinding
import com.taldazo.venus.model.ExtensionStatusData
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.toyAnimatorSet
import timber.log.Timber

/**
 * onItemClicked receives the row's root view and its data item after a debounced click.
 */
class LiveToyListAdapter(
    var toyList: List<ExtensionStatusData>,
    var isPlayAnimation: Boolean,
    var isBigIcon: Boolean,
    val onItemClicked: (view: View, toyData: ExtensionStatusData) -> Unit
) : RecyclerView.Adapter<LiveToyListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveToyListViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.item_live_toy_list,
            parent,
            false
        ) as ItemLiveToyListBinding
        return LiveToyListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return this.toyList.size
    }

    override fun onBindViewHolder(holder: LiveToyListViewHolder, position: Int) {
        val item = this.toyList[position]

        val layoutParams = holder.binding.toyStateImgELV.layoutParams
        // Icon size is given in dp and converted to pixels, truncated by toInt. At density 2.0, 30
        // dp gives 60 px and 24 dp gives 48 px.
        if (isBigIcon) {
            layoutParams.width = (30 * holder.itemView.context.resources.displayMetrics.density).toInt()
            layoutParams.height = (30 * holder.itemView.context.resources.displayMetrics.density).toInt()
        } else {
            layoutParams.width = (24 * holder.itemView.context.resources.displayMetrics.density).toInt()
            layoutParams.height = (24 * holder.itemView.context.resources.displayMetrics.density).toInt()

        }
        holder.binding.toyStateImgELV.layoutParams = layoutParams

        Timber.d("isPlayAnimation: $isPlayAnimation data.isConnected: ${item.isConnected}")
        // Animation is shown only for connected toys while isPlayAnimation is true, and every
        // other combination takes the static branch.
        if (isPlayAnimation && item.isConnected) {
            Glide.with(holder.binding.toyStateImgELV)
                .load(
                    ExtensionIconManager.getLiveToyAnimIcon(
                        holder.itemView.context,
                        item.toyType
                    )
                )
                .error(
                    Glide.with(holder.binding.toyStateImgELV)
                        .load(
                            ExtensionIconManager.getLiveToyAnimIcon(
                                holder.itemView.context,
                                null
                            )
                        )
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .placeholder(R.drawable.icon_15t_round)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.toyStateImgELV)

            // The round drawable is set as the background here and cleared in the static branch,
            // because a recycled view would keep it otherwise.
            holder.binding.toyStateImgELV.setBackgroundResource(R.drawable.icon_15t_round)

            // The animator starts unless the tag equals 1, and this adapter itself only ever
            // writes 2 to the tag, in the static branch.
            if (holder.binding.toyStateImgELV.tag != 1) {
                holder.binding.toyStateImgELV.toyAnimatorSet()
            }
        } else {
            // This resets everything the animated branch may have left on a recycled view: the
            // tag, the running animation and the background.
            holder.binding.toyStateImgELV.tag = 2

            holder.binding.toyStateImgELV.clearAnimation()
            holder.binding.toyStateImgELV.setBackgroundResource(0)
            // The static icon reflects the connection state, and on a load error the universal
            // icon for the same state is shown.
            Glide.with(holder.binding.toyStateImgELV)
                .load(
                    ExtensionIconManager.getLiveToyIcon(
                        holder.itemView.context,
                        item.toyType,
                        item.isConnected
                    )
                )
                .error(
                    Glide.with(holder.binding.toyStateImgELV)
                        .load(
                            ExtensionIconManager.getLiveToyIcon(
                                holder.itemView.context,
                                null,
                                item.isConnected
                            )
                        )
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .placeholder(R.drawable.icon_15t_round)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.toyStateImgELV)
        }

        // The listener is replaced on every bind, so the captured item always matches the row now
        // bound to this holder.
        holder.itemView.debounceClick {
            this.onItemClicked.invoke(holder.itemView, item)
        }
    }

}
