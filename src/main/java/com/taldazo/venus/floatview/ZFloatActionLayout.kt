/*
 * Splits touches between its children and itself. onInterceptTouchEvent watches each gesture and
 * takes it over once it moves past the touch slop; onTouchEvent then moves the view and snaps it
 * sideways on release. Both methods share the down position, the start offset and the dragging
 * flag, which a down event must set first.
 */
package com.taldazo.venus.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Floating container of the mini live window. Taps reach its children; a drag past the touch
 * slop moves the whole window, kept inside its parent, and on release it settles on the nearer
 * side edge, 16dp in.
 */
class ZFloatActionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val margin = 16 * resources.displayMetrics.density
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    /**
     * Returns dragging, so children keep receiving a touch until it moves more than touchSlop
     * pixels on either axis from the down point. After that the children get a cancel and the rest
     * of the gesture goes to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
                startX = x
                startY = y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawX - downRawX) > touchSlop || abs(ev.rawY - downRawY) > touchSlop) {
                dragging = true
            }
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parentView = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onInterceptTouchEvent(event)
            MotionEvent.ACTION_MOVE -> {
                // When no child took the down, later moves come straight here without passing
                // through onInterceptTouchEvent, so the slop check runs from here.
                if (!dragging) onInterceptTouchEvent(event)
                if (dragging) {
                    parentView.parent?.requestDisallowInterceptTouchEvent(true)
                    // maxOf(0f, ...) keeps the upper bound from going below zero when the view is
                    // larger than its parent, which would make coerceIn throw; such a view stays
                    // at 0.
                    x = (startX + event.rawX - downRawX).coerceIn(0f, maxOf(0f, (parentView.width - width).toFloat()))
                    y = (startY + event.rawY - downRawY).coerceIn(0f, maxOf(0f, (parentView.height - height).toFloat()))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // Snaps to the side that holds the view's centre. With a parent 1080 wide, a width
                // of 300 and x at 400, the centre 550 is past 540, so the view goes to 1080 - 300
                // - margin. y stays where the drag ended.
                val toX = if (x + width / 2f <= parentView.width / 2f) margin else parentView.width - width - margin
                animate().x(toX).setInterpolator(OvershootInterpolator()).setDuration(400).start()
            }
        }
        return true
    }
}
