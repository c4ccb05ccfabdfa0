/*
 * Ignores the clicked view and posts ITRCT_TYPE_FLIP to the event_bus_live_host_actions channel on
 * each click.
 */
package com.taldazo.venus.app.live.ui.call

import android.view.View

import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

private object HostActionOneClick : (View) -> Unit {
    override fun invoke(view: View) {
        LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_FLIP)
    }
}
