/*
 * Loading callback for the unlock button: while loading, the button is disabled and the progress
 * bar is shown, and both revert when loading ends.
 */
package com.taldazo.venus.app.live.ui

import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.taldazo.venus.R

internal class UnlockButtonStateCallback(private val activity: LiveActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.findViewById<TextView>(R.id.unlockLiveBtn)?.isEnabled = !isLoading
        activity.findViewById<ProgressBar>(R.id.progress)?.isVisible = isLoading
    }
}
