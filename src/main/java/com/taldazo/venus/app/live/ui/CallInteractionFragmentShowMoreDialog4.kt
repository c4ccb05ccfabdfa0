/*
 * Turns a checked state into an action on the live host actions event bus channel: checked posts
 * mirror on, and unchecked posts mirror off.
 */
package com.taldazo.venus.app.live.ui

import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel

internal object CallInteractionFragmentShowMoreDialog4 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        LiveEventBus.get<Any>("event_bus_live_host_actions")
            .post(if (isChecked) MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON else MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF)
    }
}
