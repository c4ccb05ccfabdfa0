/*
 * Draws an image view's content inside a rounded clip path, rebuilt on each draw from the current
 * size, and can stroke a border along the same outline.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that clips its image to a circle when it is square (avatars) and to 8dp rounded
 * corners otherwise (covers, wallpapers). setBorder draws a ring along the same outline.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val cornerRadius = 8f * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** Border of [width] px in [color] along the clipped outline; a width of 0 removes it. */
    fun setBorder(width: Float, color: Int) {
        borderPaint.strokeWidth = width
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // A square view gets half its side as radius, a full circle, e.g. 48 for 96x96; any other
        // shape gets 8dp corners.
        val radius = if (width == height) width / 2f else cornerRadius
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // Saving and restoring confines the clip to the image, so the border drawn afterwards is
        // not clipped.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
        val border = borderPaint.strokeWidth
        if (border > 0f) {
            // The stroke is centred on its path, so the rectangle is inset by half the width and
            // the radius shrinks to match, e.g. an inset of 2 for width 4.
            bounds.inset(border / 2, border / 2)
            canvas.drawRoundRect(bounds, radius - border / 2, radius - border / 2, borderPaint)
        }
    }
}
