/*
 * Opens an invite screen for a conversation. A type 2 conversation goes to the invite-friends
 * screen with its id, the caller's role and an option flag. Any other type opens the friend picker
 * with no extras.
 */
package com.taldazo.venus.app.message

import android.content.Intent
import com.taldazo.venus.app.main.me.InviteFriendsActivity
import com.taldazo.venus.app.personal.SelectFriendsActivity
import com.taldazo.venus.db.entity.ConversationsEntity

class InviteMembersAction(
    private val con: ConversationsEntity,
    private val activity: GroupDetailActivity,
    private val role: Int
) : () -> Unit {
    override fun invoke() {
        if (con.type == 2) {
            val intent = Intent(activity, InviteFriendsActivity::class.java)
            intent.putExtra("extra_activity_type", 2)
            intent.putExtra("conversation_id", con.conversationId)
            intent.putExtra("conversation_is_group", false)
            intent.putExtra("conversation_role", role)
            // The invite-friend option is shown when the activity allows it or when role is 1. For
            // example, role 1 shows it even if showInviteFriends is false.
            intent.putExtra(
                "conversation_show_invite_friend",
                activity.showInviteFriends || role == 1
            )
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent(activity, SelectFriendsActivity::class.java))
        }
    }
}
