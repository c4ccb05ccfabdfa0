package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows an appointment toast, broadcasts a "make admin" event and closes the dialog. */
internal class MakeAdminAction(
    private val dialog: OtherProfileDialog,
    private val userId: String,
) : (() -> Unit) {

    override fun invoke() {
        commonToast(dialog, R.string.fb_profile_appointed)
        // The event's subject is the constructor userId; the dialog closes right after posting.
        LiveEventBus.get<Any>("event_profile_more").post(ProfileMoreData("make_admin", userId))
        dialog.dismiss()
    }
}
