/*
 * Handles the dialog's positive button for a long-pressed conversation. A pinned conversation is
 * first unpinned through the view model, which is given the delete step and a left-menu visibility
 * callback. An unpinned conversation is deleted directly.
 */
package com.taldazo.venus.app.main

import android.content.DialogInterface
import com.taldazo.venus.db.entity.ConversationWithUnreadCount

class ConversationLongClickedPositiveListener(
    private val conversationsEntity: ConversationWithUnreadCount,
    private val activity: MainActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (conversationsEntity.isPin == 1) {
            activity.viewModel.conversationUnpin(
                conversationsEntity.conversationId,
                DeleteConversationAction(activity, conversationsEntity),
                LeftMenuVisibilityAfterUnpin(activity)
            )
        } else {
            activity.deleteConversation(conversationsEntity.conversationId)
        }
    }
}
