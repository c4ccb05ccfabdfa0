/*
 * Binds a banner page to a full image that Glide loads as a bitmap, showing the thumbnail request
 * first and a progress view until the full image arrives. Each bind first clears the target kept
 * from the previous bind, so an old request can't write into the recycled view. A bitmap at or
 * under maxByteCount is shown and reported through MessageEvent.loadImage. A larger one is not
 * displayed and is logged as an event with its byte count instead. Scale changes on the image view
 * go back to the caller's callback.
 */
package com.taldazo.venus.app.ui.mediabanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.databinding.BannerImageBinding
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.MyEventLogger
import timber.log.Timber

class ImageViewHolder constructor(val binding: BannerImageBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * 104_857_600 bytes is 100 × 1024 × 1024; a 5000 × 5000 bitmap at 4 bytes per pixel is
     * 100,000,000 bytes and still passes.
     */
    private val maxByteCount = 104_857_600

    /**
     * Target of the current request, kept so that the next onBind can clear it.
     */
    private var imageTarget: CustomTarget<Bitmap>? = null

    fun getMaxByteCount() = maxByteCount
    
    
    fun onBind(context: Context, videoModel: VideoMultyItem, onScaleChanged: (Float) -> Unit) {
        imageTarget?.let { Glide.with(context).clear(it) }
        binding.loadingProgress.visibility = View.VISIBLE
        // Runs alongside the full request, and Glide shows its result until the full bitmap is
        // ready.
        val thumbnailRequest = Glide.with(context).asBitmap().load(videoModel.thumbnail)
        imageTarget = Glide.with(context)
            .asBitmap()
            .load(videoModel.url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .thumbnail(thumbnailRequest)
            .listener(object : RequestListener<Bitmap>{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide; the progress view stays
                    // visible.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false still hands the bitmap on to the target below.
                    binding.loadingProgress?.visibility = View.GONE
                    return false
                }
            })
            .into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Timber.d("resource.byteCount:${resource.byteCount} width:${resource.width} height:${resource.height}")
                    // Oversized bitmaps never reach the view, so the previous content or
                    // placeholder remains.
                    if (resource.byteCount <= maxByteCount){
                        MessageEvent.loadImage(videoModel.uuid)
                        binding.image?.setImageBitmap(resource)
                    }else {
                        MyEventLogger.logFirebaseEvent(
                            "look_image", "MediaBrowserActivity",
                            bundleOf("uuid" to videoModel.uuid, "size" to resource.byteCount)
                        )
                    }
                }

                // Called when the request is cleared, for example by the next onBind, so the view
                // stops holding the released bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.image?.setImageDrawable(placeholder)
                }
            })

        // Focus coordinates are dropped; only the scale factor reaches the caller.
        binding.image?.setOnScaleChangeListener { scaleFactor, focusX, focusY ->
            onScaleChanged(scaleFactor)
        }
    }
}
