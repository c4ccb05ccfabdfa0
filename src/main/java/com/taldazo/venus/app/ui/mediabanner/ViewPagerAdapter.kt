/*
 * Adapts a list of banner items into pager pages, each shown as either a video or an image.
 * getItemViewType passes each item's type to onCreateViewHolder, which inflates the video layout
 * for type 1 and the image layout for anything else. onBindViewHolder then binds the item through
 * whichever holder was created. Binding a video item whose uuid equals the adapter's uuid triggers
 * onReportVideoView, and image holders hand back a float that is stored in map.
 */
package com.taldazo.venus.app.ui.mediabanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.databinding.BannerImageBinding
import com.taldazo.venus.databinding.BannerVideoBinding

/**
 * uuid is a var and is only read at bind time, so changing it affects pages bound afterwards, not
 * ones already on screen.
 */
class ViewPagerAdapter(val itemDataList: List<VideoMultyItem>,
                       var uuid: String,
                       val onShowLockMediaData: (uuid: String, isLock:Boolean) -> Unit,
                       val onReportVideoView:(uuid:String)-> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Float value reported by each image item, keyed by item uuid
    val map = mutableMapOf<String, Float>()

    companion object {
        private const val TAG = "RecyclerBaseAdapter"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is a video banner, anything else is an image banner
        return if (viewType == 1) {
            val binding: BannerVideoBinding = DataBindingUtil.inflate(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                R.layout.banner_video, parent, false
            )
            VideoViewHolder(binding)
        } else {
            val binding: BannerImageBinding = DataBindingUtil.inflate(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
                R.layout.banner_image, parent, false
            )
            ImageViewHolder(binding)
        }
    }

    /**
     * The raw type is used as the view type, so type 1 gives a video holder and, for example, type
     * 0 or 2 gives an image holder.
     */
    override fun getItemViewType(position: Int): Int {
        return itemDataList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemDataList[position]
        when (holder) {
            is VideoViewHolder -> {
                holder.onBind(
                    position,
                    item
                )
                // The report fires again every time this position is rebound, such as after
                // scrolling away and back.
                if (item.uuid == uuid) {
                    onReportVideoView(uuid)
                }
            }

            is ImageViewHolder -> {
                holder.onBind(
                    holder.itemView.context, item,
                ){
                    // A later value for the same uuid overwrites the earlier one.
                    map[item.uuid] = it
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemDataList.size
    }
}
