/*
 * Dialog button handler for removing a message. A message from another user goes through
 * chatDelete; the signed-in user's own message goes through chatRecall. Both pass false, then the
 * dialog is dismissed.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntity

class DeleteMessageListener(
    private val messageEntity: MessageEntity,
    private val fragment: LiveHostEmptyFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (messageEntity.senderId != SessionPreferences.id) {
            fragment.viewModel.chatDelete(messageEntity, false)
        } else {
            fragment.viewModel.chatRecall(messageEntity, false)
        }
        dialog.dismiss()
    }
}
