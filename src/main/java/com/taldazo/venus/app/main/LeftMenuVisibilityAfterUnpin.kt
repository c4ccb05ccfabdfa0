/*
 * Visibility callback. True shows leftMenuAnimContainer and false sets it to GONE. If the view
 * isn't found, the safe call changes nothing.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class LeftMenuVisibilityAfterUnpin(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        activity.findViewById<FrameLayout>(R.id.leftMenuAnimContainer)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
