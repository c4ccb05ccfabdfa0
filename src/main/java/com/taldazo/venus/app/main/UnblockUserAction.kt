package com.taldazo.venus.app.main

import com.taldazo.venus.model.event.MessageEvent
import timber.log.Timber

/** Updates the local block list for an unblocked user and signals the block state change. */
internal class UnblockUserAction(private val dialog: OtherProfileDialog, private val userId: String) : (() -> Unit) {
    override fun invoke() {
        // true is the unblock counterpart of BlockUserAction's false; no profile-more event is
        // posted.
        dialog.maintainLocalBlockList(userId, true)
        MessageEvent.blockUserUpdateEvent()
        Timber.d("onUnBlock")
    }
}
