/*
 * Shows the loading animation container only for the LOADING status and sets it to GONE for every
 * other status.
 */
package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent

internal class LoadingVisibilityHandler(
    private val activity: PrivateCallActivity
) {
    operator fun invoke(event: StatusEvent) {
        // The ?. skips the update when findViewById finds no container.
        activity.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = when (event) {
            StatusEvent.LOADING -> View.VISIBLE
            else -> View.GONE
        }
    }
}
