/*
 * Draws a circular progress ring and animates it either up to maxProgress or down to 0. Both
 * animations go through animate, which cancels the previous ValueAnimator, writes each frame's int
 * into progress (whose setter redraws) and reports each new value once to onProgressListener.
 * onDraw turns progress / maxProgress into a sweep from the top and puts the dot or bitmap at its
 * end. The animator is cancelled on detach, so a view taken off screen stops reporting.
 */
package com.taldazo.venus.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Progress ring that starts at the top and runs clockwise, with a dot (or the picture given to
 * setDotResource) at its head. start() fills it up; setProgress(elapsed, ms) runs it down to 0 at
 * [TICKS_PER_SECOND]; each step of either is reported to onProgressListener.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** Steps a countdown started by setProgress(elapsed, elapsedMs) takes per second. */
        const val TICKS_PER_SECOND = 30
    }

    var maxProgress = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Colour resource of the ring. */
    var progColor = 0
        set(value) {
            field = value
            // Resource id 0 falls back to white; any other id is resolved through the context.
            arcPaint.color = if (value == 0) Color.WHITE else ContextCompat.getColor(context, value)
            invalidate()
        }

    /** Colour resource of the dot at the head of the ring. */
    var progDotColor = 0
        set(value) {
            field = value
            dotPaint.color = if (value == 0) Color.WHITE else ContextCompat.getColor(context, value)
            invalidate()
        }

    var onProgressListener: ((Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 3dp, e.g. 6 px at density 2; the track is the full circle drawn under the arc.
        strokeWidth = 3 * density
        color = 0x33FFFFFF
    }
    /**
     * Copying trackPaint gives the arc the same stroke style and width; only the colour differs.
     */
    private val arcPaint = Paint(trackPaint).apply { color = Color.WHITE }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val oval = RectF()
    private var dotBitmap: Bitmap? = null
    private var animator: ValueAnimator? = null

    /** Sets the ring at once, stopping any running animation. */
    @JvmName("setProgressNow")
    fun setProgress(value: Int) {
        // Java sees this method as setProgressNow, since the progress property's setter already
        // takes the JVM name setProgress(int). Stopping first keeps a running animator from
        // overwriting the value on its next frame.
        stop()
        progress = value
    }

    /** Fills the ring from its current progress up to maxProgress, one step every [animDuration] ms. */
    fun start(animDuration: Long) {
        // Duration scales with the distance left, e.g. progress 40, maxProgress 100 and
        // animDuration 50 give 60 * 50 = 3000 ms.
        animate(progress, maxProgress, (maxProgress - progress) * animDuration)
    }

    /**
     * Runs a full ring down to 0 at [TICKS_PER_SECOND], of which [elapsed] steps
     * ([elapsedMs] ms) have already passed.
     */
    fun setProgress(elapsed: Int, elapsedMs: Int) {
        // A full ring takes maxProgress * 1000 / 30 ms, e.g. 3333 ms for 100 steps; after
        // elapsedMs 1000 the remaining 2333 ms run from maxProgress - elapsed. A negative result
        // is clamped to 0 in animate.
        val remainingMs = maxProgress * 1000L / TICKS_PER_SECOND - elapsedMs
        animate(maxProgress - elapsed, 0, remainingMs)
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    /** Picture drawn at the head of the ring instead of the plain dot. */
    fun setDotResource(bitmap: Bitmap) {
        dotBitmap = bitmap
        invalidate()
    }

    private fun animate(from: Int, to: Int, durationMs: Long) {
        stop()
        // Sentinel that no animated value can equal, so the first frame's value is always
        // reported.
        var reported = Int.MIN_VALUE
        animator = ValueAnimator.ofInt(from, maxOf(to, 0)).apply {
            // ValueAnimator rejects negative durations, so they become 0 and the animation
            // finishes at once.
            duration = maxOf(durationMs, 0L)
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                progress = value
                // Several frames can land on the same int, e.g. 100 steps over 3333 ms at 60
                // frames a second, so the listener only hears changes.
                if (value != reported) {
                    reported = value
                    onProgressListener?.invoke(value)
                }
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Prefers a 48dp square; resolveSize keeps an exact parent size and caps the size at an
        // at-most limit.
        val size = (48 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val dotRadius = 4 * density
        // The ring is inset by the dot radius so the dot is not cut at the view's edge, e.g. 96 px
        // at density 2 gives radius 48 - 8 = 40.
        val radius = min(width, height) / 2f - dotRadius
        if (radius <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawOval(oval, trackPaint)
        // Progress outside 0..maxProgress is clamped, and maxProgress 0 or below draws an empty
        // ring.
        val fraction = if (maxProgress > 0) progress.coerceIn(0, maxProgress).toFloat() / maxProgress else 0f
        val sweep = 360f * fraction
        canvas.drawArc(oval, -90f, sweep, false, arcPaint)
        if (fraction <= 0f) return
        // The arc starts at -90 degrees (the top), so its head sits at sweep - 90; e.g. a quarter
        // gives 0 degrees, the 3 o'clock point.
        val angle = Math.toRadians((sweep - 90f).toDouble())
        val dx = cx + radius * cos(angle).toFloat()
        val dy = cy + radius * sin(angle).toFloat()
        val bitmap = dotBitmap
        if (bitmap != null) {
            // The bitmap is scaled into a square reaching two dot radii from the head on each
            // side, four dot radii wide.
            val half = dotRadius * 2
            canvas.drawBitmap(bitmap, null, RectF(dx - half, dy - half, dx + half, dy + half), null)
        } else {
            canvas.drawCircle(dx, dy, dotRadius, dotPaint)
        }
    }
}
