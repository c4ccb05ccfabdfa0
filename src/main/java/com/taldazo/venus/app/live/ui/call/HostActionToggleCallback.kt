/*
 * Turns a checked state into one of two mirror interaction types posted on the
 * event_bus_live_host_actions channel.
 */
package com.taldazo.venus.app.live.ui.call

import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

private object HostActionToggleCallback : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // No state is kept, so the same value passed twice posts the same type twice.
        if (checked) {
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(
                MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON
            )
        } else {
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(
                MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF
            )
        }
    }
}
