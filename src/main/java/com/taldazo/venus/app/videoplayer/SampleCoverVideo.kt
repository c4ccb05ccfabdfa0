package com.taldazo.venus.app.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** Video player of the media banner that shows the video's cover picture until it plays. */
class SampleCoverVideo : StandardGSYVideoPlayer {

    private val coverImage = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    constructor(context: Context) : super(context)

    /** Used by the player for its fullscreen copy. */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setThumbImageView(coverImage)
    }

    /** Loads [url] as the cover, showing [placeholder] meanwhile and if it fails. */
    fun loadCoverImage(url: String, @DrawableRes placeholder: Int) {
        Glide.with(context.applicationContext).load(url).placeholder(placeholder).error(placeholder).into(coverImage)
    }
}
