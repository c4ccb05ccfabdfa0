/*
 * Shows or hides the group detail screen's loading container. GONE frees the container's layout
 * space.
 */
package com.taldazo.venus.app.message

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

class LoadingVisibilityAction(private val activity: GroupDetailActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        val layout = activity.findViewById<FrameLayout>(R.id.loadingAnimContainer)
        // If the container view is not found, nothing changes.
        layout?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
