/*
 * Handles acceptance of an incoming call from the top overlay. It checks the conversation through
 * LiveDataRepository on an IO coroutine, and its callback switches the app to the private video
 * call host screen. On the main thread it closes every open LiveActivity, removes the call
 * overlay, starts PrivateVideoCallHostActivity with the call's ids and caller details, and closes
 * the current screen if it is a RecordActivity.
 */
package com.taldazo.venus.base

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.checkConversation
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.PrivateVideoCallHostActivity
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.model.CallSocketData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowTopOverlayCallAcceptCallback(
    private val socketData: CallSocketData,
    private val activity: BaseActivity<*, *>,
) : () -> Unit {

    override fun invoke() {
        // checkConversation suspends (it may query the network), so it runs in a coroutine.
        activity.lifecycleScope.launch(Dispatchers.IO) {
        LiveDataRepository.checkConversation(
            socketData.conversationId,
            null
        ) {
            // The callback hops back to the main thread because it finishes activities and starts
            // a new one.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // toList() iterates over a copy, so finishing activities cannot disturb the loop
                // over the app's live list.
                VenusApp.appInstance.activityList.toList()
                    .forEach {
                        if (it is LiveActivity) {
                            it.finishLeaveFromOther(8)
                        }
                    }
                activity.removeCallView(socketData)
                activity.startActivity(Intent(activity, PrivateVideoCallHostActivity::class.java).apply {
                    putExtra("extra_call_id", socketData.callId)
                    putExtra("conversation_id", socketData.conversationId)
                    // The caller's extras are added only when userInfo is non-null; otherwise the
                    // intent carries just the two ids.
                    socketData.userInfo?.let { userInfo ->
                        putExtra("user_id", userInfo.userId)
                        putExtra("extra_user_name", userInfo.username)
                        putExtra("portrait", userInfo.portrait)
                        putExtra("extra_nickname", userInfo.nickname)
                    }
                })
                // LiveActivity screens are finished only after the new call screen has been
                // started.
                VenusApp.appInstance.activityList.toList()
                    .forEach {
                        if (it is LiveActivity) {
                            it.finish()
                        }
                    }

                // A recording screen that accepted the call is closed too, so the user does not
                // return to it after the call.
                if (activity is RecordActivity) {
                    activity.finish()
                }
            }
        }
    }
    }
}
