/*
 * Starts a call from a conversation. A type 1 conversation with the PCALL flag set to 1 calls
 * startCallV2 with the recipient's details; otherwise the live permission flow runs.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.VenusApp
import com.taldazo.venus.db.entity.ConversationsEntity

class StartCallAction(
    private val con: ConversationsEntity,
    private val activity: GroupDetailActivity
) : () -> Unit {
    override fun invoke() {
        // A null init value or feature makes the flag check false, which sends control to
        // livePermission.
        val appFeature = VenusApp.appInstance.appInitData.value?.appFeature
        if (con.type == 1 && appFeature?.PCALL == 1) {
            activity.startCallV2(con.recipientId, con.recipientName, con.recipientPortrait, "single", con.conversationId)
        } else {
            activity.livePermission()
        }
    }
}
