/*
 * Returns a status observer that shows the loading animation container for LOADING and sets it to
 * GONE for every other status.
 */
package com.taldazo.venus.app.live.ui.call

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.api.StatusEvent

/**
 * The container is looked up on each event. If it is missing, the safe call skips the update.
 */
fun PrivateCallV2Activity.loadingVisibilityListener(): (StatusEvent) -> Unit = {
    val loadingAnimContainer = findViewById<FrameLayout?>(R.id.loadingAnimContainer)
    loadingAnimContainer?.visibility = if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
}
