package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.event.LiveUserInfo
import io.agora.rtc2.RtcEngine
import timber.log.Timber

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {
    @Volatile
    private var isClickCancel = false
    private var addedUidSet = HashSet<Int>()
    private var mRtcEngine: RtcEngine? = null

    private fun hungUpLiveWithUI(userInfo: LiveUserInfo) {
        var isAnchor = false
        if (sharedViewModel.isMicrophoneUser && userInfo.userId == SessionPreferences.getId()) {
            // Switch back to audience role and stop publishing local media
            mRtcEngine?.setClientRole(2)
            mRtcEngine?.enableLocalAudio(false)
            mRtcEngine?.enableLocalVideo(false)
            view!!.findViewById<LiveRelativeLayout>(R.id.localVideo)?.visibility = View.GONE
            setLocalVideo(0)
            sharedViewModel.isMicrophoneUser = false
        }

        // Iterates over a copy because matching entries are removed from liveUsers inside the
        // loop; every entry with this userId is removed, not just the first.
        for (item in liveViewModel.liveUsers.toMutableList()) {
            if (item.userId == userInfo.userId) {
                val removed = this.addedUidSet.remove(item.uid)
                Timber.d("$removed ${item.uid} ${userInfo.uid}")
                liveViewModel.liveUsers.remove(item)
                removeRemoteView(item.userId)
                isAnchor = true
            }
        }


        // Stays true only while more than one user remains, e.g. 2 users left gives true, 1 gives
        // false.
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1
        // microphoneAnchor runs only when at least one matching entry was removed.
        if (isAnchor) microphoneAnchor()

        setLiveResolution((getRecordActivity() as RecordActivity).mirrorSwitch)
    }

    private fun haveMicrophoneUser(uid: String): Boolean {
        var isCan = false
        for (item in liveViewModel.liveUsers.toList()) {
            if (item.userId == uid) {
                isCan = true
            }
        }
        return isCan
    }

    private fun checkMicrophoneUser(liver: List<LiveUserInfo>) {
        // A snapshot is needed since hungUpLiveWithUI removes entries from liveUsers while this
        // loop runs.
        for (item in liveViewModel.liveUsers.toList()) {
            if (liver.contains(item).not()) {
                hungUpLiveWithUI(item)
            }
        }
    }

    internal fun liveUIController(liver: List<LiveUserInfo>) {
        // Users missing from the new list are hung up before new ones are added; both checks rely
        // on LiveUserInfo equality.
        checkMicrophoneUser(liver)
        for (item in liver) {
            if (liveViewModel.liveUsers.contains(item).not()) {
                liveViewModel.liveUsers.add(item)
                liveWithController(item, liveViewModel.liveUsers.size)
            }
        }
    }

    private fun liveWithController(userInfo: LiveUserInfo, count: Int) {
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1
        if (userInfo.userId == SessionPreferences.getId()) {
            view!!.findViewById<LiveRelativeLayout>(R.id.localVideo).apply {
                liveUserInfo = userInfo
            }
            // A null uid is recorded as 0.
            this.addedUidSet.add(userInfo.uid ?: 0)
        }
        microphoneAnchor()
        if (userInfo.userId != SessionPreferences.getId()) {
            setRemoteVideoView(userInfo)
        }
        setLiveResolution((getRecordActivity() as RecordActivity).mirrorSwitch)
    }

    private fun closeLive() {
        (getRecordActivity() as RecordActivity).hideInteractionContainer()
        // Reset for each new close so an earlier cancel does not block this countdown.
        isClickCancel = false
        view!!.findViewById<RelativeLayout>(R.id.closeLivePrompt)?.visibility = View.VISIBLE
        view!!.findViewById<CountDownProgressBar>(R.id.countDownProgressBar).setDuration(3000) {
                if (!isClickCancel) {
                    // Cancel is disabled once the countdown expires, so it cannot be pressed while
                    // the close request is pending.
                    view!!.findViewById<TextView>(R.id.cancel).isEnabled = false
                    viewModel.closeLive(liveId) { isSuccess, errorMessage ->
                        if (isSuccess) {
                            handler.post {
                                (getRecordActivity() as RecordActivity).endLiveStreaming()
                            }
                        } else {
                            handler.post { parentContext().showToast(errorMessage) }
                        }
                    }
                }
            }
    }


}
