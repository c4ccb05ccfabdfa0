/*
 * Supplies a layout manager whose smooth scroll uses a custom LinearSmoothScroller. That scroller
 * aligns the target row's top with the list's top and uses a speed set by a fixed
 * milliseconds-per-inch value.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smoothScrollToPosition snaps the target to the start of the list
 * and scrolls at a fixed, quicker speed, so a jump across many messages stays short.
 */
class LinearLayoutManagerWithSmoothScroller(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START

            // Gives milliseconds per pixel: at 480 dpi, 50 / 480 ≈ 0.104 ms per pixel, so a 1000
            // px scroll takes about 104 ms and is quicker on denser screens per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
        // The scroller finds the target view as it approaches, so the position need not be laid
        // out yet.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private companion object {
        const val MILLISECONDS_PER_INCH = 50f
    }
}
