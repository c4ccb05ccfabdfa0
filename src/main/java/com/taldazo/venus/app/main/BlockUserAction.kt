package com.taldazo.venus.app.main

import com.taldazo.venus.model.event.MessageEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/** Updates the local block list for a blocked user and broadcasts the change. */
internal class BlockUserAction(private val dialog: OtherProfileDialog, private val userId: String) : (() -> Unit) {
    override fun invoke() {
        // false marks a block; UnblockUserAction passes true for the same local list.
        dialog.maintainLocalBlockList(userId, false)
        LiveEventBus.get<Any>("event_profile_more").post(ProfileMoreData("block", userId))
        MessageEvent.blockUserUpdateEvent()
    }
}
