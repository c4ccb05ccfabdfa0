/*
 * Image view that wraps its drawing in a catch.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import timber.log.Timber

/**
 * ImageView for list rows whose bitmaps come from Glide's pool: a draw that meets an already
 * recycled bitmap ("trying to use a recycled bitmap") skips the frame instead of crashing.
 */
class TryCacheImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        // Any RuntimeException from the draw is caught, not only one from a recycled bitmap, and
        // logged as a warning; the rest of that image draw is skipped.
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            Timber.w(e, "image draw skipped")
        }
    }
}
