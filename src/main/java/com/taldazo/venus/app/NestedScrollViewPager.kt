/*
 * A ViewPager that decides, for each touch gesture, whether its parent may take it over. It claims
 * the gesture on finger down, then on every move compares horizontal and vertical travel from the
 * down point. A horizontal swipe past the first or last page hands the gesture back to the parent.
 * Every other swipe stays with the pager, and the event is always passed on to the pager's own
 * handling.
 */
package com.taldazo.venus.app

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class NestedScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Claims the gesture at once so the parent cannot take it before the swipe
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
                startX = ev.x.toInt()
                startY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x
                val endY = ev.y
                val distanceX = endX - startX
                val distanceY = endY - startY
                // Example: a down at (100,50) then a move to (140,60) gives 40 against 10, so the
                // swipe counts as horizontal. A tie counts as vertical and keeps the claim.
                if (abs(distanceX) > abs(distanceY)) {
                    //左右滑动
                    if (currentItem == 0 && distanceX > 0) {//第一页,手势指向右
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (currentItem == (adapter?.count ?: 0) - 1 && distanceX < 0) {//最后一页，手势指向左
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    //上下滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Runs after the parent flag is set, whatever the decision, so the pager still pages
        // itself.
        return super.dispatchTouchEvent(ev)
    }
}
