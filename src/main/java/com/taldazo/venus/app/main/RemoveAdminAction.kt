package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows a removal toast, broadcasts a "remove admin" event and closes the dialog. */
internal class RemoveAdminAction(
    private val dialog: OtherProfileDialog,
    private val userId: String,
) : (() -> Unit) {

    override fun invoke() {
        commonToast(dialog, R.string.fb_profile_removed)
        // The event's subject is the constructor userId, not dialog.userId; the dialog closes
        // right after posting.
        LiveEventBus.get<Any>("event_profile_more").post(ProfileMoreData("remove_admin", userId))
        dialog.dismiss()
    }
}
