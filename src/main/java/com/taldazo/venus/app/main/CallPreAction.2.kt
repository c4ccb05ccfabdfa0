package com.taldazo.venus.app.main

import android.content.Intent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity

/** Initiates a private call to the recipient via either the v2 or legacy activity. */
internal class CallPreAction(
    private val isCallV2: Boolean,
    private val dialog: OtherProfileDialog,
    private val recipientId: String,
    private val price: Int,
) : (() -> Unit) {

    override fun invoke() {
        // Both branches build the same extras and differ only in the activity class they launch.
        if (isCallV2) {
            // If the dialog has no context, nothing is started and no error is raised.
            dialog.context?.let { ctx ->
                val id = recipientId
                val charge = price
                val intent = Intent(ctx, PrivateCallV2Activity::class.java).apply {
                    putExtra("target_user_id", id)
                    putExtra("call_price", charge)
                    // The conversation id is added only when the shared recent conversation has
                    // type 1; otherwise that extra is absent.
                    if (RecentConversation.conversationsEntity.type == 1) {
                        putExtra("1v1_conversation_id", RecentConversation.conversationsEntity.conversationId)
                    }
                }
                ctx.startActivity(intent)
            }
        } else {
            dialog.context?.let { ctx ->
                val id = recipientId
                val charge = price
                val intent = Intent(ctx, PrivateCallActivity::class.java).apply {
                    putExtra("target_user_id", id)
                    putExtra("call_price", charge)
                    if (RecentConversation.conversationsEntity.type == 1) {
                        putExtra("1v1_conversation_id", RecentConversation.conversationsEntity.conversationId)
                    }
                }
                ctx.startActivity(intent)
            }
        }
    }
}
