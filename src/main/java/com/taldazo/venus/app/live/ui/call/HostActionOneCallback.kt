/*
 * Posts ITRCT_TYPE_FLIP to the event_bus_live_host_actions channel each time this no-argument
 * callback is invoked.
 */
package com.taldazo.venus.app.live.ui.call

import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

private object HostActionOneCallback : () -> Unit {
    override fun invoke() {
        LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_FLIP)
    }
}
