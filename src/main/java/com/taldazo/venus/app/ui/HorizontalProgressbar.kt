/*
 * Draws a pill-shaped track with a fill proportional to progress over max; setting either property
 * redraws, and setProgress animates progress from wherever it currently is.
 */
package com.taldazo.venus.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Rounded horizontal bar filled to progress / max; setProgress(value, ms) moves the fill there over time. */
class HorizontalProgressbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFCC33.toInt() }
    private val rect = RectF()
    private var animator: ValueAnimator? = null

    fun setProgress(progress: Int, duration: Long) {
        // Cancelling first keeps two animators from writing progress in turn; the new one starts
        // from the value the old one reached.
        animator?.cancel()
        animator = ValueAnimator.ofInt(this.progress, progress).apply {
            this.duration = duration
            addUpdateListener { this@HorizontalProgressbar.progress = it.animatedValue as Int }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to 8dp; the width takes the parent's size through getDefaultSize.
        val height = (8 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        // Stops further progress updates once the view leaves the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (max <= 0 || progress <= 0) return
        // The fill keeps the rounded ends but ends at the progress point, e.g. width 300, progress
        // 25 and max 100 give a right edge at 75; progress above max fills the bar.
        rect.right = width * progress.coerceAtMost(max).toFloat() / max
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
