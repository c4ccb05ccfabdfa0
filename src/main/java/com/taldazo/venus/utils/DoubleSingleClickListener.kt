/*
 * Tells single taps from double taps on a view. Each click posts onSingleClick to run after 200
 * ms, and a second click inside that span cancels the pending call and fires onDoubleClick
 * instead.
 */
package com.taldazo.venus.utils

import android.os.Handler
import android.os.SystemClock
import android.view.View

/*****
 * 区分单击与双击：
 * 单击在 delta 毫秒后才触发，期间再次点击则取消单击，改为触发双击
 */

abstract class DoubleSingleClickListener : View.OnClickListener {
    private val handler = Handler()
    private val delta = DEFAULT_QUALIFICATION_SPAN
    private var deltaClick: Long = 0

    override fun onClick(v: View) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            onSingleClick()
        }, delta)
        // Example: clicks at 0 and 150 ms give 150 < 200, so the double path runs.
        if (SystemClock.elapsedRealtime() - deltaClick < delta) {
            handler.removeCallbacksAndMessages(null)
            onDoubleClick()
        }
        deltaClick = SystemClock.elapsedRealtime()
    }

    abstract fun onSingleClick()
    abstract fun onDoubleClick()
    companion object {
        private const val DEFAULT_QUALIFICATION_SPAN = 200L
    }
}
