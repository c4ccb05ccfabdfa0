/*
 * Item touch listener base whose defaults ignore every touch.
 */
package com.taldazo.venus.app.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView.OnItemTouchListener with do-nothing defaults, so implementers override only what they need. */
interface OnMyItemTouchListener : RecyclerView.OnItemTouchListener {

    /**
     * With false here, onTouchEvent is only reached in an implementer that intercepts, as
     * RecyclerView sends later events only to such a listener.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = false

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
