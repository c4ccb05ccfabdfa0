/*
 * Handles a tap on a call invite: if the session user sent it a toast is shown, otherwise the
 * message goes to the listener's onToCall.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.utils.commonToast

internal class ToCallAction (
    val item: MessageEntityWithUser,
    val adapter: NewMessagesAdapter
) : () -> Unit {
    override fun invoke() {
        if (item.senderId == SessionPreferences.id) {
            commonToast(R.string.fb_dm_invite_call_self_tap_error)
        } else {
            adapter.onMessageActionsListener?.onToCall(item)
        }
    }
}
