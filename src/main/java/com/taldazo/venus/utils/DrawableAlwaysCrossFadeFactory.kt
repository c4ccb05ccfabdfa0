/*
 * Hands Glide one DrawableCrossFadeTransition that is built once and returned from every build
 * call.
 */
package com.taldazo.venus.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * 无论数据来源如何，总是使用淡入淡出过渡
 */
class DrawableAlwaysCrossFadeFactory : TransitionFactory<Drawable> {
    /**
     * 300 is the fade duration in milliseconds, and true turns on cross-fading from the previous
     * drawable.
     */
    private val resourceTransition = DrawableCrossFadeTransition(300, true)

    override fun build(dataSource: DataSource?, isFirstResource: Boolean): Transition<Drawable> {
        return resourceTransition
    }
}
