package com.taldazo.venus.app.main

import android.content.Intent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity

internal class CallPreAction(
    private val isCallV2: Boolean,
    private val detailLayout: ConversationDetailLayout,
    private val recipientId: String,
    private val price: Int
) : () -> Unit {

    override fun invoke() {
        if (this.isCallV2) {
            // With no context (view detached) the click does nothing and no call starts.
            detailLayout.context?.let { ctx ->
                val intent = Intent(ctx, PrivateCallV2Activity::class.java)
                intent.putExtra("target_user_id", recipientId)
                intent.putExtra("call_price", price)

                // Reads the shared current conversation at click time. Only type 1 attaches this
                // layout's conversation id; the call is then tied to it.
                if (RecentConversation.conversationsEntity.type == 1) {
                    intent.putExtra("1v1_conversation_id", detailLayout.conId)
                }

                ctx.startActivity(intent)
            }
        } else {
            // Same extras as the V2 path; only the target activity differs.
            detailLayout.context?.let { ctx ->
                val intent = Intent(ctx, PrivateCallActivity::class.java)
                intent.putExtra("target_user_id", recipientId)
                intent.putExtra("call_price", price)

                if (RecentConversation.conversationsEntity.type == 1) {
                    intent.putExtra("1v1_conversation_id", detailLayout.conId)
                }

                ctx.startActivity(intent)
            }
        }
    }
}
