/*
 * Sets leftMenuAnimContainer to VISIBLE for true and GONE for false. The safe call skips it when
 * the view is absent.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class LeftMenuVisibilityToggle(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        activity.findViewById<FrameLayout>(R.id.leftMenuAnimContainer)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
