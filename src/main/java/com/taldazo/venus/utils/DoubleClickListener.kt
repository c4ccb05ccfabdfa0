/*
 * Keeps the time of the last unmatched click, so single clicks call nothing and only a pair inside
 * the window reaches onDoubleClick.
 */
package com.taldazo.venus.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that reports a second click within [DOUBLE_CLICK_TIME_MS] of the first as a
 * double click.
 */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < DOUBLE_CLICK_TIME_MS) {
            // The reset makes a third quick click start a new pair. For example, clicks at 1000,
            // 1200 and 1350 ms give one double click, and 1350 becomes the first click of the next
            // pair.
            lastClickTime = 0L
            onDoubleClick(v)
        } else {
            lastClickTime = now
        }
    }

    abstract fun onDoubleClick(v: View)

    companion object {
        private const val DOUBLE_CLICK_TIME_MS = 300L
    }
}
