/*
 * Recycler view that refuses gestures starting in empty space.
 */
package com.taldazo.venus.app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Comment list laid over the live video: a touch that starts where there is no item is left to
 * the views beneath, so the empty part of the list does not block the video.
 */
class TouchRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Returning false for ACTION_DOWN drops this view from the gesture, so its later events go
        // to the views below; a down on an item is handled as usual.
        if (e.actionMasked == MotionEvent.ACTION_DOWN && findChildViewUnder(e.x, e.y) == null) {
            return false
        }
        return super.onTouchEvent(e)
    }
}
