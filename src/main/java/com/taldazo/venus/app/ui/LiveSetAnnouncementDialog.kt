/*
 * Shows a centered popup with a message and confirm and cancel buttons, plus an optional toggle
 * image. Confirm passes the toggle state to yesButton and then dismisses. Cancel calls noButton
 * and then dismisses. Tapping the toggle image or the message flips the state, but only when
 * isShowSelectBtn is true.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldazo.venus.R
import com.lxj.xpopup.core.CenterPopupView

class LiveSetAnnouncementDialog(
    context: Context,
    var contentText: String,
    var isShowSelectBtn: Boolean,
    val yesButton: (Boolean) -> Unit,
    val noButton: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Starts false. Only updateSelectedSyncConversation flips it, and it is read when confirm is
     * tapped.
     */
    var isSelectedSyncConversation: Boolean = false
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_set_announcement
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.messageContent).text = contentText
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // The callback runs before dismiss and receives the toggle state as it is at tap time.
            yesButton(isSelectedSyncConversation)
            dismiss()
        }

        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            noButton()
            dismiss()
        }
        findViewById<ImageView>(R.id.selectBtn).visibility = if (isShowSelectBtn) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<ImageView>(R.id.selectBtn).setOnClickListener {
            updateSelectedSyncConversation()
        }
        // The message text stays clickable even when the toggle is hidden; the guard in
        // updateSelectedSyncConversation turns such taps into no-ops.
        findViewById<TextView>(R.id.messageContent).setOnClickListener {
            updateSelectedSyncConversation()
        }
    }

    private fun updateSelectedSyncConversation() {
        // This guard keeps the state false while the toggle is hidden, so yesButton then receives
        // false.
        if (!isShowSelectBtn) {
            return
        }
        isSelectedSyncConversation = !isSelectedSyncConversation
        // The image follows the new state: the first tap moves false to true and shows the
        // selected drawable; a second tap restores the unselected one.
        findViewById<ImageView>(R.id.selectBtn).setImageResource(
            if (isSelectedSyncConversation) {
                R.drawable.ic_radio_btn_selected
            } else {
                R.drawable.btn_not_selected_24
            }
        )
    }
}
