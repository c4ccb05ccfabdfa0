/*
 * A click handler that ignores the clicked view and posts the flip action on the live host actions
 * event bus channel.
 */
package com.taldazo.venus.app.live.ui

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

internal object CallInteractionFragmentInit10 : (View) -> Unit {
    override fun invoke(it: View) {
        LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_FLIP)
    }
}
