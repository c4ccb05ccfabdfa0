/*
 * Recycler view that keeps its parents from intercepting touches until a gesture turns out to be
 * mostly vertical.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal list inside vertically scrolling parents: a gesture that moves more sideways than up
 * or down stays with this list; a mostly vertical one is handed back to the parents.
 */
class NestedScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Every gesture starts claimed by this list, before any parent can intercept it.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // E.g. moving 5 px sideways and 20 px down hands the gesture back; once released, it
            // is not claimed again before the next down.
            MotionEvent.ACTION_MOVE ->
                if (abs(ev.y - downY) > abs(ev.x - downX)) parent?.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        // The event still reaches RecyclerView's own handling either way.
        return super.dispatchTouchEvent(ev)
    }
}
