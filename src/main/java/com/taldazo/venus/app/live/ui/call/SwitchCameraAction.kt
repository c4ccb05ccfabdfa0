/*
 * Toggles the fragment's switchCamera flag between 0 and 1, swapping the video icon and posting
 * the matching video interaction type to host actions.
 */
package com.taldazo.venus.app.live.ui.call

import android.widget.ImageView

import com.taldazo.venus.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

private class SwitchCameraAction(
    private val fragment: CallInteractionV2Fragment,
) : () -> Unit {
    override fun invoke() {
        // Any value other than 0 takes the else branch, so it resets to 0 and posts
        // ITRCT_TYPE_VIDEO_OFF.
        if (fragment.switchCamera == 0) {
            fragment.switchCamera = 1
            // Requires the fragment view to exist; view!! throws otherwise, after switchCamera has
            // already been set.
            fragment.view!!.findViewById<ImageView>(R.id.icLiveWithVideo)
                .setImageResource(R.drawable.icon_live_video_enable)
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(
                MessageBaseViewModel.ITRCT_TYPE_VIDEO_ON
            )
        } else {
            fragment.switchCamera = 0
            fragment.view!!.findViewById<ImageView>(R.id.icLiveWithVideo)
                .setImageResource(R.drawable.icon_live_video_disable)
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(
                MessageBaseViewModel.ITRCT_TYPE_VIDEO_OFF
            )
        }
    }

}
