/*
 * Dialog showing one animated image from url through Glide, with a cross-fade transition and
 * center-crop applied to WebP animations. initData logs a show event, wires the close button,
 * shows the spinner and starts the load. A successful load refreshes the message identified by
 * uuid and hides the spinner. When url is null or empty nothing is requested, and the spinner
 * stays hidden.
 */
package com.taldazo.venus.app.message.viewer

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseDialogFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentSimpleGifViewerBinding
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.DrawableAlwaysCrossFadeFactory
import com.taldazo.venus.utils.MyEventLogger
import com.bralevex.framework.util.isNeitherNullNorEmpty

class MessageSimpleGifViewer :
    BaseDialogFragment<DummyViewModel, FragmentSimpleGifViewerBinding>() {

    /**
     * Must be set before the view is created; a null or empty value skips the load entirely.
     */
    var url: String? = null
    /**
     * Message id refreshed once the image is ready; null skips the refresh.
     */
    var uuid: String? = null

    private var lastX = 0f
    private var lastY = 0f
    private var moveMode = 0
    private var touchDownTime = 0L
    private var xDistance = 0f
    private var yDistance = 0f

    override fun initViewModel(): DummyViewModel = getFragmentViewModel(DummyViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_simple_gif_viewer, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        // Logged before the context check, so the event fires even when loading is skipped.
        MyEventLogger.logFirebaseEvent("gif_viewer_show")
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }

        // Stops before loading when the fragment has no context, but the close listener above is
        // already set.
        val ctx = context ?: return

        if (url.isNeitherNullNorEmpty()) {
            // webp
            val centerCrop = CenterCrop()

            requireView().findViewById<ProgressBar>(R.id.loadingProgress).apply {
                visibility = View.VISIBLE
            }
            // Glide.with(this) ties the request to this fragment's lifecycle, so it stops when the
            // dialog goes away.
            Glide.with(this)
                .load(url)
                .transition(DrawableTransitionOptions.with(DrawableAlwaysCrossFadeFactory()))
                .placeholder(R.color.record_placeholder_color)
                .fallback(R.drawable.common_video_feed_placeholder)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(centerCrop))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the spinner stays visible; returning false leaves the failure
                        // handling to Glide and the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        uuid?.let {
                            MessageEvent.refreshMessage(uuid!!)
                        }
                        // Uses the nullable view because the callback can run after the fragment's
                        // view is gone.
                        view?.findViewById<ProgressBar>(R.id.loadingProgress)?.apply {
                            visibility = View.GONE
                        }
                        return false // 必须 return false 这样 Target 自身才能自动处理 into
                    }

                })
                .into(requireView().findViewById<ImageView>(R.id.image))
        }
    }
}
