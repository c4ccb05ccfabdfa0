/*
 * Loading callback that keeps the activity's loading animation visible exactly while the reported
 * flag is true, and skips the update when the view is not found.
 */
package com.taldazo.venus.app.live.ui

import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

internal class ObserverLoadingCallback(private val activity: LiveActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.isVisible =
            isLoading
    }
}
