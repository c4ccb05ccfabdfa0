/*
 * Shows a removal toast, posts userId on the event bus, then dismisses the dialog.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

internal class RemoveFromLiveSuccess(
    private val dialog: OtherProfileDialog,
    private val userId: String
) : () -> Unit {
    override fun invoke() {
        dialog.commonToast(R.string.fb_profile_removed)
        // The post is delayed 300 ms, so subscribers get userId after the dismiss below has run.
        LiveEventBus.get<Any>("event_remove_from_live").postDelay(userId, 300)
        dialog.dismiss()
    }
}
