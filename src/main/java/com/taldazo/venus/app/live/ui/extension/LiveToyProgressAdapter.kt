/*
 * Binds each toy status entry to a row that shows a countdown bar for the gift currently playing,
 * with a level icon and a seconds label. The owner sets toyList, currentPlayData and
 * progressDuration before a refresh, and onBindViewHolder reads them. toyAnimCache keeps, per toy
 * identifier, the seqNum whose animation was last started, so rebinding the same play does not
 * restart the bar. The bar's listener turns the remaining ticks into seconds and resets the row
 * once the count drops to one or below. loadProgressDot fetches the bar's dot image and falls back
 * to a default icon when the first load fails.
 */
package com.taldazo.venus.app.live.ui.extension

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.databinding.ItemLiveToyProgressListBinding
import com.taldazo.venus.model.CurrentPlayData
import com.taldazo.venus.model.ExtensionStatusData
import timber.log.Timber

class LiveToyProgressAdapter(
    val activity: Activity,
    var toyList: List<ExtensionStatusData>,
    var currentPlayData: CurrentPlayData?,
    var videoViewMe: Boolean,
    var videoViewIsHost: Boolean,
    var isToyConnected: Boolean,
    val onItemClicked: (View, ExtensionStatusData) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Treated as milliseconds when turned into ticks: 2000 gives (30 * 2000) / 1000 = 60 ticks.
     */
    var progressDuration = 0

    /**
     * Holds at most one entry per toy identifier, because the old entry is removed before a new
     * one is added.
     */
    private val toyAnimCache = mutableListOf<ToyAnimData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater =
            parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding: ItemLiveToyProgressListBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_live_toy_progress_list,
            parent,
            false
        )
        return LiveToyProgressListViewHolder(binding)
    }

    override fun getItemCount(): Int = toyList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LiveToyProgressListViewHolder -> {
                val data = toyList[position]
                val currentData = currentPlayData
                val giftInfo = currentData?.extensionGiftInfo
                // Null when no animation has been started yet for this toy.
                val cacheData = toyAnimCache.find { it.toyId == data.identifier }
                Timber.d("cache:${cacheData?.seqNum},${cacheData?.toyId} progressDuration:$progressDuration duration:${giftInfo?.duration.toString()}")
                if (currentData != null && giftInfo != null) {
                    Glide.with(VenusApp.appInstance.applicationContext)
                        .load(giftInfo.levelIcon)
                        .placeholder(R.drawable.icon_15t_round)
                        .into(holder.binding.vibrateLevelImg)

                    // The bar restarts only for a connected toy whose cached seqNum differs from
                    // the current play, so scrolling back to a row does not replay the same gift.
                    if (cacheData?.seqNum != currentData.seqNum
                        && data.isConnected
                    ) {
                        if (cacheData != null) {
                            toyAnimCache.remove(cacheData)
                        }
                        toyAnimCache.add(ToyAnimData(data.identifier, currentData.seqNum))

                        // progress runs at 30 ticks per second
                        holder.binding.animProgress.maxProgress =
                            30 * giftInfo.duration
                        // The bar starts full and counts down: a duration of 5 gives 150 ticks.
                        holder.binding.animProgress.progress =
                            holder.binding.animProgress.maxProgress
                        holder.binding.animProgress.setProgress(
                            (30 * progressDuration) / 1000,
                            progressDuration
                        )
                        holder.binding.vibrateLevelImg.isVisible = true
                    }
                }
                // Runs on every bind. If the toy-specific dot fails to load, the nested call
                // retries with a null toy type.
                loadProgressDot(
                    ExtensionIconManager.getLiveToyProgressDotIcon(activity, data.toyType, true),
                    {
                        holder.binding.animProgress.setDotResource(it)
                    }
                ) {
                    loadProgressDot(
                        ExtensionIconManager.getLiveToyProgressDotIcon(activity, null, true),
                        {
                            holder.binding.animProgress.setDotResource(it)
                        })
                }

                // Receives the remaining tick count. At one or below, the row returns to its idle
                // state with a max of 100 and no label or icon.
                holder.binding.animProgress.onProgressListener = {
                    if (it <= 1) {
                        holder.binding.animProgress.maxProgress = 100
                        holder.binding.animProgress.progress = 0
                        holder.binding.vibrateDuration.text = ""
                        holder.binding.vibrateLevelImg.setImageResource(0)
                        // The pause icon stays visible unless both this toy and the device-level
                        // connection are up.
                        holder.binding.toyAnimPauseImg.isVisible =
                            !(data.isConnected && isToyConnected)
                        holder.binding.vibrateLevelImg.isGone = true
                    } else {
                        // Rounds up to whole seconds: 45 ticks give 45 / 30 + 1 = 2, and 31 ticks
                        // give 2.
                        val duration = (it / 30) + 1
                        holder.binding.vibrateDuration.text = holder.itemView.context.getString(
                            R.string.fb_any_second,
                            duration.toString()
                        )
                    }
                }
                holder.binding.animProgress.progColor =
                    if (data.isConnected)
                        R.color.extension_progress_color
                    else R.color.white_translate15
                holder.binding.animProgress.progDotColor = if (!data.isConnected)
                    R.color.white_translate15
                else
                    R.color.extension_progress_color
                // These connection-based visibilities are applied after the animation block on
                // every bind, so for a disconnected toy they override the level icon shown there.
                holder.binding.toyAnimPauseImg.isGone = data.isConnected
                holder.binding.vibrateDuration.isVisible = data.isConnected
                holder.binding.vibrateLevelImg.isVisible = data.isConnected
            }
        }
    }

    private fun loadProgressDot(
        url: String?,
        result: (Bitmap) -> Unit,
        onError: (() -> Unit)? = null
    ) {
        // No load is started for a destroyed or finishing activity, because Glide rejects a
        // destroyed activity. In that case neither callback runs.
        if (activity.isDestroyed.not() && activity.isFinishing.not()) {
            Glide.with(activity)
                .asBitmap()
                .load(url)
                .override(
                    (20 * activity.resources.displayMetrics.density).toInt(),
                    (20 * activity.resources.displayMetrics.density).toInt()
                )
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        result(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // The fallback call passes no onError, so a second failure leaves the dot
                    // unchanged.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onError?.invoke()
                    }
                })
        }
    }
}
