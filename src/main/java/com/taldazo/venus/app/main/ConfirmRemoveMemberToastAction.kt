package com.taldazo.venus.app.main

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

/** Shows a confirmation toast and broadcasts a "removed from group" event. */
internal class ConfirmRemoveMemberToastAction(private val dialog: OtherProfileDialog) : (() -> Unit) {
    override fun invoke() {
        commonToast(dialog, R.string.fb_profile_removed)
        // The action string identifies the operation; unlike the admin and moderator actions, the
        // dialog is not dismissed here.
        LiveEventBus.get<Any>("event_profile_more")
            .post(ProfileMoreData("remove_from_group", dialog.userId))
    }
}
