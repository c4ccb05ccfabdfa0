/*
 * Shows a popup menu attached to an anchor with three entries; each entry runs its caller-supplied
 * callback and then closes the popup. It also closes on any "event_change_conversation" bus
 * message.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.utils.alphaClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.AttachPopupView

class ConversationMoreBtnDialog(
    context: Context,
    val onEventClicked: () -> Unit,
    val onGoalClicked: () -> Unit,
    val onPollClicked: () -> Unit,
) : AttachPopupView(context) {

    /**
     * The inflated layout must hold TextViews with ids btnEvent, btnGoal and btnPoll, which
     * onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_conversation_more_btn
    }

    override fun onCreate() {
        super.onCreate()
        // Close the popup when the active conversation changes
        LiveEventBus.get<Any>("event_change_conversation").observe(this) {
            dismiss()
        }
        findViewById<TextView>(R.id.btnEvent).alphaClick {
            // The callback runs before dismiss, so it starts while the popup is still showing.
            onEventClicked()
            dismiss()
        }

        findViewById<TextView>(R.id.btnGoal).alphaClick {
            onGoalClicked()
            dismiss()
        }

        findViewById<TextView>(R.id.btnPoll).alphaClick {
            onPollClicked()
            dismiss()
        }
    }
}
