package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows a success toast, broadcasts a "make moderator" event and closes the dialog. */
internal class MakeModeratorAction(
    private val dialog: OtherProfileDialog,
    private val userId: String,
) : (() -> Unit) {

    override fun invoke() {
        commonToast(dialog, R.string.fb_successful)
        // The event carries the constructor userId; the dialog closes right after posting.
        LiveEventBus.get<Any>("event_profile_more").post(ProfileMoreData("make_moderator", userId))
        dialog.dismiss()
    }
}
