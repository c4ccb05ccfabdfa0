/*
 * Turns horizontal flings into left or right swipe callbacks on OnScreenScrollListener; every
 * other gesture hook does nothing and returns false. A fling counts only if vertical travel is
 * under 100px. It then needs either more than a third of screenWidth at over 160 px/s, or more
 * than 200px at over 2000 px/s. Left means the finger moved from right to left.
 */
package com.taldazo.venus.app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import timber.log.Timber
import kotlin.math.abs

class MyOnGestureListener(
    var  screenWidth: Int,
    private var  onScreenScrollListener: OnScreenScrollListener
  ) :
    GestureDetector.OnGestureListener {
    companion object {
        /**
         * Distances are in pixels and velocities in pixels per second, as GestureDetector reports
         * them.
         */
        const val FLING_MIN_VELOCITY: Int = 160
        const val FLING_MAX_DISTANCE_Y: Int = 100
        const val FLING_MIN_VELOCITY_QUICK: Int = 2000

    }

    interface OnScreenScrollListener {
        fun screenScrollToLeft()

        fun screenScrollToRight()
    }


    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return false
    }


    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // If either event is missing, the fling is reported as consumed without calling the
        // listener.
        if (e1 == null || e2 == null) return true
        Timber.d(
            "dx: ${e1.x - e2.x} " +
                    "velocityX:${abs(velocityX)} " +
                    "dy：${e1.y - e2.y} " +
                    "screenWidth:$screenWidth"
        )

        // With screenWidth 1080, moving left 400px (more than 360) at 500 px/s with 50px vertical
        // drift triggers a left swipe.
        if ((e1.x - e2.x) > screenWidth / 3F && ((abs(velocityX)) > FLING_MIN_VELOCITY) && (abs(e1.y - e2.y) < FLING_MAX_DISTANCE_Y)) {
            onScreenScrollListener?.screenScrollToLeft()
            return true
        }
        // This is the quick-flick path: 250px at 2500 px/s triggers even though it is under a
        // third of 1080.
        if ((e1.x - e2.x) > 200F && ((abs(velocityX)) > FLING_MIN_VELOCITY_QUICK) && (abs(e1.y - e2.y) < FLING_MAX_DISTANCE_Y)) {
            onScreenScrollListener?.screenScrollToLeft()
            return true
        }

        // These mirror the left checks; a positive e2.x - e1.x means the finger moved right.
        if ((e2.x - e1.x) > screenWidth / 3F && ((abs(velocityX)) > FLING_MIN_VELOCITY) && (abs(e1.y - e2.y) < FLING_MAX_DISTANCE_Y)) {
            onScreenScrollListener?.screenScrollToRight()
            return true
        }
        if ((e2.x - e1.x) > 200F && ((abs(velocityX)) > FLING_MIN_VELOCITY_QUICK) && (abs(e1.y - e2.y) < FLING_MAX_DISTANCE_Y)) {
            onScreenScrollListener?.screenScrollToRight()
            return true
        }

        // No rule matched, so the fling is left unconsumed.
        return false
    }
}
