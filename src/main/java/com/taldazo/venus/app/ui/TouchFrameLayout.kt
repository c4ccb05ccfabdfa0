/*
 * Decides who gets horizontal swipes, the ViewPager2 that is the first child or this layout's
 * parent. Vertical drags and drags between pages stay with the pager, and the parent may intercept
 * only when the drag pushes past the first or last page. Down and up actions are also reported to
 * an optional callback. onLayout refreshes the pager check, and dispatchTouchEvent compares each
 * move with the recorded down point. Every event then continues through normal dispatch.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class TouchFrameLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private var startX = 0
    private var startY = 0
    private var firstViewPager2 = false

    var onTouchCallBack: ((type: Int) -> (Unit))? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout pass, so it stays false until the first layout and follows
        // any change of the first child.
        firstViewPager2 = getChildAt(0) is ViewPager2

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (firstViewPager2) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        // The down point is truncated to whole pixels and is used as the origin
                        // for every later move.
                        startX = ev.x.toInt()
                        startY = ev.y.toInt()
                    }
                    onTouchCallBack?.invoke(MotionEvent.ACTION_DOWN)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (firstViewPager2) {
                        val endX: Float = ev.x
                        val endY: Float = ev.y
                        val disX: Float = endX - startX
                        val disY: Float = endY - startY
                        // Example: down at (100,50), move to (160,70) gives disX 60 and disY 20,
                        // so the move counts as horizontal.
                        if (abs(disX) > abs(disY)) {
                            // Dragging right (disX > 0) on page 0 lets the parent take the
                            // gesture, because the pager cannot scroll further back.
                            if ((getChildAt(0) as ViewPager2).currentItem == 0 && disX > 0) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else if ((getChildAt(0) as ViewPager2).currentItem == ((getChildAt(
                                    0
                                ) as ViewPager2).adapter?.itemCount ?: 0) - 1 && disX < 0
                            ) {
                                // Dragging left on the last page releases the gesture the same
                                // way. With itemCount 5 this means currentItem 4. With no adapter
                                // the target is -1, which never matches.
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        } else {
                            // When vertical movement is at least as large as horizontal movement,
                            // the parent is kept from intercepting.
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    onTouchCallBack?.invoke(MotionEvent.ACTION_UP)
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
