package com.taldazo.venus.app.main

import android.content.Intent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity

/** Initiates a private call to the recipient via either the v2 or legacy activity. */
internal class CallPreAction private constructor(
    private val isCallV2: Boolean,
    private val detailLayout: ConversationDetailLayout?,
    private val dialog: OtherProfileDialog?,
    private val recipientId: String,
    private val price: Int
) : () -> Unit {

    constructor(
        isCallV2: Boolean,
        detailLayout: ConversationDetailLayout,
        recipientId: String,
        price: Int
    ) : this(isCallV2, detailLayout, null, recipientId, price)

    constructor(
        isCallV2: Boolean,
        dialog: OtherProfileDialog,
        recipientId: String,
        price: Int,
    ) : this(isCallV2, null, dialog, recipientId, price)

    override fun invoke() {
        // With no context (view detached) the click does nothing and no call starts.
        (detailLayout?.context ?: dialog?.context)?.let { ctx ->
            // Both branches build the same extras and differ only in the activity class they launch.
            val intent = if (this.isCallV2) {
                Intent(ctx, PrivateCallV2Activity::class.java)
            } else {
                Intent(ctx, PrivateCallActivity::class.java)
            }
            intent.putExtra("target_user_id", recipientId)
            intent.putExtra("call_price", price)

            // Reads the shared current conversation at click time. Only type 1 attaches the
            // conversation id (this layout's, or the shared recent one from the profile dialog);
            // the call is then tied to it.
            if (RecentConversation.conversationsEntity.type == 1) {
                intent.putExtra(
                    "1v1_conversation_id",
                    detailLayout?.conId ?: RecentConversation.conversationsEntity.conversationId
                )
            }

            ctx.startActivity(intent)
        }
    }
}
