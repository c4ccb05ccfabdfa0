package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows a removal toast, broadcasts a "remove moderator" event and closes the dialog. */
internal class RemoveModeratorAction(
    private val dialog: OtherProfileDialog,
    private val userId: String,
) : (() -> Unit) {

    override fun invoke() {
        commonToast(dialog, R.string.fb_profile_removed)
        // The event names the constructor userId; the dialog closes right after posting.
        LiveEventBus.get<Any>("event_profile_more").post(ProfileMoreData("remove_moderator", userId))
        dialog.dismiss()
    }
}
