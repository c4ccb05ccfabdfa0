package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows a removal toast, clears the performer flag, posts a delayed "remove performer" event and closes the dialog. */
internal class ConfirmRemovePerformerAction(private val dialog: OtherProfileDialog, private val userId: String) : () -> Unit {
    override fun invoke() {
        commonToast(dialog, R.string.fb_profile_removed)
        dialog.targetIsPerformer = false
        // The event goes out after 1000 ms, while the flag reset and dismissal happen immediately,
        // before delivery.
        LiveEventBus.get<Any>("event_profile_more").postDelay(ProfileMoreData("remove_performer", userId), 1000L)
        dialog.dismiss()
    }
}
