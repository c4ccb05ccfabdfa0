/*
 * Dialog showing a profile picture, using the low-resolution portrait as a Glide thumbnail until
 * portraitHD arrives. The spinner shows from the start and hides when the HD request reports a
 * ready resource. Both URLs are read once in initData, so they must be set before the view is
 * created.
 */
package com.taldazo.venus.app.message.viewer

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taldazo.venus.R
import com.taldazo.venus.base.BaseDialogFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentSimpleProfileViewerBinding

class SimpleProfileViewer :
    BaseDialogFragment<DummyViewModel, FragmentSimpleProfileViewerBinding>() {

    var portrait: String? = null
    var portraitHD: String? = null

    /**
     * Constructed directly rather than through getFragmentViewModel as in the other viewers, so no
     * ViewModelStore holds this instance.
     */
    override fun initViewModel(): DummyViewModel = DummyViewModel()
    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_simple_profile_viewer, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { dismiss() }
        binding.loadingProgress?.visibility = View.VISIBLE

        // low-res portrait shown as thumbnail while the HD one loads
        val requestLowRes =
            Glide.with(binding.profileIV)
                .asDrawable()
                .load(portrait)
        Glide.with(binding.profileIV)
            .load(portraitHD)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .thumbnail(requestLowRes)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the spinner stays visible; false lets Glide apply its own failure
                    // handling to the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.loadingProgress?.visibility = View.GONE
                    return false
                }
            })
            .into(binding.profileIV)
    }
}
