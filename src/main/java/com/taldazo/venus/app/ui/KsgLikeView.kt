/*
 * Animates bubble images upward across a FrameLayout, one ImageView per addFavor call, each
 * removed from the layout when its animation ends.
 */
package com.taldazo.venus.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.random.Random

/**
 * Layer for "like" bubbles: each addFavor sends the picture up from the bottom centre along a
 * random curve, growing in and fading out, and removes it when it reaches the top.
 */
class KsgLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val itemSize = (36 * resources.displayMetrics.density).toInt()

    fun addFavor(bitmap: Bitmap) {
        // w and h bound a bubble's top-left corner so it stays inside the view; before layout, or
        // in a view smaller than a bubble, nothing is added.
        val w = (width - itemSize).toFloat()
        val h = (height - itemSize).toFloat()
        if (w <= 0f || h <= 0f) return
        val view = ImageView(context).apply { setImageBitmap(bitmap) }
        addView(view, LayoutParams(itemSize, itemSize))
        // Cubic Bézier from the bottom centre to a random point on the top edge.
        val xs = floatArrayOf(w / 2, Random.nextFloat() * w, Random.nextFloat() * w, Random.nextFloat() * w)
        val ys = floatArrayOf(h, h * 0.66f, h * 0.33f, 0f)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2500
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val t = it.animatedValue as Float
                val u = 1 - t
                // t = 0 gives the first points (bottom centre, as w / 2 centres a bubble when w
                // already excludes its size) and t = 1 the last, at y 0.
                view.x = u * u * u * xs[0] + 3 * u * u * t * xs[1] + 3 * u * t * t * xs[2] + t * t * t * xs[3]
                view.y = u * u * u * ys[0] + 3 * u * u * t * ys[1] + 3 * u * t * t * ys[2] + t * t * t * ys[3]
                // Scale grows from 0.3 to full size by t = 0.14 and then holds, while alpha falls
                // from 1 to 0; DecelerateInterpolator makes t rise fast at first.
                val scale = minOf(1f, 0.3f + t * 5)
                view.scaleX = scale
                view.scaleY = scale
                view.alpha = u
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(view)
                }
            })
            start()
        }
    }
}
