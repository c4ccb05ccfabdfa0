/*
 * Flips the call fragment's switchCamera flag between 0 and 1, swaps the video icon to match and
 * posts the matching interaction code on the "event_bus_live_host_actions" bus. It must run while
 * the fragment has a view, since requireView throws otherwise.
 */
package com.taldazo.venus.app.live.ui

import android.widget.ImageView
import com.taldazo.venus.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

internal class ToggleCallVideoAction(val fragment: CallInteractionFragment) : () -> Unit {
    override fun invoke() {
        // Toggles the camera state and notifies the host of the change
        if (fragment.switchCamera == 0) {
            // Flag, icon and posted code change together, keeping them in step.
            fragment.switchCamera = 1
            fragment.requireView().
                    findViewById<ImageView>(R.id.icLiveWithVideo).run {
                setImageResource(R.drawable.icon_live_video_enable)
            }
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_VIDEO_ON)
        } else {
            // Any value other than 0 counts as on, so an unexpected value also switches to off.
            fragment.switchCamera = 0
            fragment.requireView().
                    findViewById<ImageView>(R.id.icLiveWithVideo).run {
                setImageResource(R.drawable.icon_live_video_disable)
            }
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_VIDEO_OFF)
        }
    }
}
