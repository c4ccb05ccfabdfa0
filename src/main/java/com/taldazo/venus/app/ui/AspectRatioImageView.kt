/*
 * Sizes an image view so its height keeps the image's proportions at whatever width its parent
 * gives it.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose height follows its measured width in the aspect ratio of its image, so a
 * full-width screenshot is shown whole and undistorted.
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a drawable, or with an unknown intrinsic size, the measurement from super
        // stands.
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val width = measuredWidth
        // Multiplying before dividing keeps integer precision, e.g. width 1080 and a 540x960 image
        // give height 1080 * 960 / 540 = 1920.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
