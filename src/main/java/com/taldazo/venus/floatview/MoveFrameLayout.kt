/*
 * A FrameLayout that the user can drag vertically and horizontally with a finger, clamped so it
 * stays between the top of the screen and a bottom margin. The styled attributes choose whether
 * dragging is enabled and whether the view snaps to the nearer side edge on release.
 * onInterceptTouchEvent takes every touch that lands inside the view's visible screen area, so
 * onTouchEvent does the tracking. The display size stands in for the parent bounds.
 */
package com.taldazo.venus.floatview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.taldazo.venus.R
import timber.log.Timber

class MoveFrameLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var isAttach = false
    private var isDrag = false
    /**
     * Becomes true once a move travels at least 2 pixels from the press; while true, onTouchEvent
     * consumes the event instead of passing it to the default handling.
     */
    private var isDrug = false
    private var mLastX: Float = 0.toFloat()
    private var mLastY: Float = 0.toFloat()

    /**
     * Display width in pixels, not the parent's width, read once on first use.
     */
    private val mParentWidth by lazy { context.resources.displayMetrics.widthPixels }
    private val mParentHeight by lazy { context.resources.displayMetrics.heightPixels }

    init {
        initAttrs(context, attributeSet)
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, R.styleable.MoveFrameLayout).apply {
            // index 0: isAttach, index 1: isDrag
            isAttach = getBoolean(0, true)
            isDrag = getBoolean(1, true)
        }.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return inRangeOfView(this, ev)
    }

    // 使拖动事件不受父控件拦截
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Timber.d("onTouchEvent ${event == null}")

        if (event == null) return super.onTouchEvent(event)


        if (isDrag) {
            // Keeps ancestors such as scrolling containers from taking over the gesture mid-drag.
            parent.requestDisallowInterceptTouchEvent(true)
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDrug = false
                    mLastX = x
                    mLastY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    // 手指移动的时候更新小悬浮窗的位置
                    val dx = x - mLastX
                    val dy = y - mLastY
                    if (!isDrug) {
                        // For example, dx=1, dy=1 gives about 1.41, so it is not yet a drag; dx=3,
                        // dy=4 gives 5, so it is.
                        isDrug = !(Math.sqrt((dx * dx + dy * dy).toDouble()) < 2.0f)
                    }
                    val desX = this.x + dx
                    var desY = this.y + dy
                    // 容器上不能滑出屏幕的边沿，下面不能滑出边沿
                    // 15 是底部边界距离
                    val h = 15 + paddingBottom
                    // Example: screen height 1920, view height 200, no bottom padding, density 2
                    // gives maxY = 1920 - 200 - 30 = 1690.
                    val maxY = mParentHeight - height - h * context.resources.displayMetrics.density
                    desY = if (desY < 0) 0f else if (desY > maxY) maxY else desY
                    this.x = desX
                    this.y = desY
                }
                MotionEvent.ACTION_UP -> {
                    if (isAttach) {
                        // 两边贴边，一点x小于半屏补位移
                        if (event.rawX <= mParentWidth / 2) {
                            animate()
                                    .setInterpolator(OvershootInterpolator())
                                    .setDuration(400)
                                    .x(0f * context.resources.displayMetrics.density).start()

                        } else {
                            // The right-edge target puts the view's right side flush with the
                            // screen width.
                            animate()
                                    .setInterpolator(OvershootInterpolator())
                                    .setDuration(400)
                                    .x(mParentWidth - width - 0f * context.resources.displayMetrics.density).start()
                        }
                    }
                }
            }
        }

        return if (isDrug) true else super.onTouchEvent(event)
    }

    private fun inRangeOfView(view: View, ev: MotionEvent): Boolean {
        val location = Rect()
        view.getGlobalVisibleRect(location)
        // Uses raw screen coordinates to match the global rect.
        return location.contains(ev.rawX.toInt(), ev.rawY.toInt())

    }
}
