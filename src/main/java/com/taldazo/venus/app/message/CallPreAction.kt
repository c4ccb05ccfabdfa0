/*
 * Opens a private call screen from the group detail screen. The constructor flag picks either the
 * V2 call activity or the original one. Both branches pass the target user id and the call price
 * as extras.
 */
package com.taldazo.venus.app.message

import android.content.Intent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity

class CallPreAction(
    private val isCallV2: Boolean,
    private val activity: GroupDetailActivity,
    private val recipientId: String,
    private val price: Int
) : () -> Unit {
    override fun invoke() {
        if (isCallV2) {
            val intent = Intent(activity, PrivateCallV2Activity::class.java)
            intent.putExtra("target_user_id", recipientId)
            intent.putExtra("call_price", price)
            // The conversation id extra is added only when the shared RecentConversation entity
            // has type 1. For any other type, the call screen gets no conversation id.
            if (RecentConversation.conversationsEntity.type == 1) {
                intent.putExtra("1v1_conversation_id", activity.conId)
            }
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, PrivateCallActivity::class.java)
            intent.putExtra("target_user_id", recipientId)
            intent.putExtra("call_price", price)
            if (RecentConversation.conversationsEntity.type == 1) {
                intent.putExtra("1v1_conversation_id", activity.conId)
            }
            activity.startActivity(intent)
        }
    }
}
