/*
 * Dialog button listener that asks the view model to end the performer live for the activity's
 * live id, showing the loading animation whenever the reported loading state is true.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

internal class EndPerformerLiveListener(private val activity: LiveActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.endPerformerLive(activity.liveId) { isLoading ->
            activity.findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.isVisible =
                isLoading
        }
    }
}
