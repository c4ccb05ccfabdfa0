/*
 * Accepts an incoming show from its overlay by chaining two repository calls: showAccept, then
 * checkConversation inside showAccept's first callback, and finally a switch to the private video
 * call screen. Network calls run on the IO dispatcher of the host activity's lifecycle scope, and
 * each view change or navigation is relaunched on Main. Status events from the emitter toggle the
 * accept button between its label and a progress spinner, and errors hide the spinner and show the
 * message as a toast.
 */
package com.taldazo.venus.base

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.api.checkConversation
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.call.PrivateVideoCallHostV2Activity
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.utils.commonToast
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements a no-argument function type so callers can invoke it directly; the activity supplies
 * the scope and context, and the container must hold the accept button and the acceptProgress bar.
 */
class ShowAcceptLaunch(
    private val baseActivity: BaseActivity<*, *>,
    private val socketData: ShowSocketData, private val container: ConstraintLayout
) : () -> Unit {

    override fun invoke() {
        baseActivity.lifecycleScope.launch(Dispatchers.IO) {
            LiveDataRepository.showAccept(socketData.showId, {
                baseActivity.lifecycleScope.launch(Dispatchers.IO) {
                // Reached only through showAccept's first callback, so the call screen opens only
                // after that callback fires and checkConversation then calls its trailing lambda.
                LiveDataRepository.checkConversation(socketData.conversationId, null) {
                    baseActivity.lifecycleScope.launch(Dispatchers.Main) {
                        // Walks a copy of the activity list, so finishing activities cannot change
                        // the collection being looped over.
                        for (activity in VenusApp.appInstance.activityList.toList()) {
                            if (activity is LiveActivity) {
                                activity.finishLeaveFromOther(8)
                            }
                        }
                        // Removes the overlay for this show before opening the call screen.
                        baseActivity.removeShowView(socketData)
                        val intent = Intent(baseActivity, PrivateVideoCallHostV2Activity::class.java)
                        intent.putExtra("extra_call_id", socketData.showId)
                        intent.putExtra("conversation_id", socketData.conversationId)
                        val userInfo = socketData.userInfo
                        // The user and price extras are added only when userInfo is present;
                        // otherwise the call screen receives just the call id and conversation id.
                        if (userInfo != null) {
                            intent.putExtra("user_id", userInfo.userId)
                            intent.putExtra("extra_user_name", userInfo.username)
                            intent.putExtra("portrait", userInfo.portrait)
                            intent.putExtra("extra_nickname", userInfo.nickname)
                            intent.putExtra("extra_call_price", socketData.price as Serializable?)
                        }
                        baseActivity.startActivity(intent)
                        // After the call screen starts, any remaining LiveActivity is finished,
                        // and a RecordActivity host also closes itself.
                        for (activity in VenusApp.appInstance.activityList.toList()) {
                            if (activity is LiveActivity) {
                                activity.finish()
                            }
                        }
                        if (baseActivity is RecordActivity) {
                            baseActivity.finish()
                        }
                    }
                }
                }
            }, object : RemoteEventEmitter {
                override fun onEvent(event: StatusEvent) {
                    baseActivity.lifecycleScope.launch(Dispatchers.Main) {
                        // LOADING blanks the button text and shows the spinner; any other status
                        // hides the spinner and restores the fb_accept label.
                        if (event == StatusEvent.LOADING) {
                            container.findViewById<Button>(R.id.accept).text = ""
                            container.findViewById<ProgressBar>(R.id.acceptProgress)
                                .visibility = View.VISIBLE
                        } else {
                            container.findViewById<ProgressBar>(R.id.acceptProgress)
                                .visibility = View.GONE
                            container.findViewById<Button>(R.id.accept)
                                .setText(R.string.fb_accept)
                        }
                    }
                }

                // Hides the spinner and shows the message from the error as a toast.
                override fun onError(code: Int, msg: String) {
                    baseActivity.lifecycleScope.launch(Dispatchers.Main) {
                        container.findViewById<ProgressBar>(R.id.acceptProgress)
                            .visibility = View.GONE
                        baseActivity.commonToast(msg)
                    }
                }
            })
        }
    }

}

/** Work of the accept button of the incoming-show overlay. */
internal fun acceptShowOverlayWork(activity: BaseActivity<*, *>, socketData: ShowSocketData, container: ConstraintLayout) =
    ShowAcceptLaunch(activity, socketData, container)()
