/*
 * A RelativeLayout that reports touch down and up actions to an optional callback and then
 * dispatches normally. Its return value is whatever the superclass dispatch returns.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchLinearLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Receives the MotionEvent action constant, ACTION_DOWN or ACTION_UP. Other actions are not
     * reported.
     */
    var onTouchCallBack: ((type: Int) -> (Unit))? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchCallBack?.invoke(MotionEvent.ACTION_DOWN)
                }

                MotionEvent.ACTION_UP -> {
                    onTouchCallBack?.invoke(MotionEvent.ACTION_UP)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
