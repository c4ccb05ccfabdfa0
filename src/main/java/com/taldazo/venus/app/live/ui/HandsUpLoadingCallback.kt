/*
 * Loading callback that shows the activity's loading animation while loading is true and hides it
 * otherwise.
 */
package com.taldazo.venus.app.live.ui

import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

internal class HandsUpLoadingCallback(private val activity: LiveActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.isVisible =
            isLoading
    }
}
