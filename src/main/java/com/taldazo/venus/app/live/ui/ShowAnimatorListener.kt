/*
 * Animation end handler for the activity message banner. After a hide animation (isShow false), it
 * clears the activityMessage text and tag, then calls popActivityEvent. After a show animation it
 * does nothing.
 */
package com.taldazo.venus.app.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.taldazo.venus.R

class ShowAnimatorListener(
    private val isShow: Boolean,
    private val fragment: LiveHostEmptyFragment
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!isShow) {
            fragment.view!!.findViewById<TextView>(R.id.activityMessage)?.text = ""
            fragment.view!!.findViewById<TextView>(R.id.activityMessage)?.tag = null
            fragment.popActivityEvent()
        }
    }
}
