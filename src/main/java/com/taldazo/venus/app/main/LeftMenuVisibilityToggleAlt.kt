/*
 * Has the same effect as the other left-menu toggles: true makes leftMenuAnimContainer VISIBLE and
 * false makes it GONE. A missing view is ignored.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class LeftMenuVisibilityToggleAlt(
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        activity.findViewById<FrameLayout>(R.id.leftMenuAnimContainer)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
