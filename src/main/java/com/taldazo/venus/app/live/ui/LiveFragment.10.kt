package com.taldazo.venus.app.live.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.commonToast
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import splitties.mainhandler.mainHandler
import timber.log.Timber

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {

    private val liveContainers = mutableListOf<LiveRelativeLayout>()

    private var addedUidSet = HashSet<Int>()

    private fun showPauseLiveContainer(uid: Int) {
        activity.runOnUiThread {
            liveContainers.firstOrNull { it.liveUserInfo?.uid == uid && it.liveUserInfo?.userId != SessionPreferences.id }
                ?.showPause()
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        val liveId = getLiveId()
        if (liveId != null)
            viewModel.getLiveToken(liveId)
    }

    override fun onRequestToken() {
        val liveId = getLiveId()
        if (liveId != null)
            viewModel.getLiveToken(liveId)
    }

    private var mRtcEngine: RtcEngine? = null

    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid} ${addedUidSet.size - 1}")
        val uid = userInfo.uid ?: return
        // A uid already in the set returns here, so each remote user gets one renderer and one
        // container. The set never shrinks, so container slots are never reused.
        if (!addedUidSet.add(uid)) return
        val surfaceView = RtcEngine.CreateRendererView(activity)
        surfaceView.tag = uid
        mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView, 1, uid))
        // each newly added uid takes the next free container, if there is one
        if (addedUidSet.size >= 1 && liveContainers.size >= addedUidSet.size) {
            // The container index is the set size minus one. The first uid added goes to container
            // 0 and the third to container 2. A uid beyond the container count still gets a
            // renderer but no container.
            liveContainers[addedUidSet.size - 1].liveVideoSurfaceView = surfaceView
            liveContainers[addedUidSet.size - 1].liveUserInfo = userInfo
            liveContainers[addedUidSet.size - 1].setOnLiveVideoViewListener(this)
            liveContainers[addedUidSet.size - 1].initUserView(true)
            liveContainers[addedUidSet.size - 1].loading(true)
            liveContainers[addedUidSet.size - 1].changeMuteState(
                (userInfo.mute ?: 0)
            )
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        // Only uid 0 (the local user) updates the indicator. Tx quality 0–2 maps to level 1, 3–5
        // to level 2, 6 to level 3, and any other value to level 4.
        if (uid != 0) return
        lifecycleScope.launch(Dispatchers.Main) {
            setNetworkQuality(
                when (txQuality) {
                    in listOf(2, 1, 0) -> 1
                    in listOf(4, 3, 5) -> 2
                    6 -> 3
                    else -> 4
                }
            )
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Engine callbacks can arrive after the fragment is detached, and getString would then
        // throw.
        if (!isAdded) return

        when (state) {
            Constants.CONNECTION_STATE_CONNECTED -> {
                activity.runOnUiThread {
                    startGetLiveState()
                }
            }
            Constants.CONNECTION_STATE_RECONNECTING -> {
                activity.runOnUiThread {
                    try {
                        // The fragment can detach between posting and running this block, so the
                        // check is repeated.
                        if (isAdded)
                            commonToast(
                                this,
                                getString(R.string.fb_aos_poor_connection_please_check_network)
                            )
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
    }

    override fun onError(code: Int) {
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
    }

    override fun onUserOffline(uid: Int, reason: Int) {

    }

    data class AudioUser(val timestamp: Long, val uid: Int)

    private val audioUserList = mutableListOf<AudioUser>()

    override fun onAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        if (speakers == null) return
        speakers.forEach { speaker ->
            if (liveViewModel.liveUsers.size >= 2) {
                // The loop iterates over a snapshot so that changes to liveUsers during the loop
                // don't break it. The index is looked up again inside the posted block, so a user
                // removed in the meantime gets -1 and is skipped by the range check.
                liveViewModel.liveUsers.toList().forEach { user ->
                    if (user.uid == speaker.uid || (user.userId == SessionPreferences.id && speaker.uid == 0)) {
                        mainHandler.post {
                            val index = liveViewModel.liveUsers.indexOf(user)
                            if (index in 0 until liveContainers.size)
                                // Only a volume above 1 counts as speaking.
                                liveContainers[index].changeAudioState(speaker.volume > 1)
                        }
                    }
                }
            }
            // The lookup runs before stale entries are pruned. A uid whose entry has just expired
            // is therefore not reported on this callback, only on the next one.
            val find = audioUserList.filter { it.uid == speaker.uid }
            audioUserList.removeAll(audioUserList.toMutableList().filter {
                System.currentTimeMillis() - it.timestamp > (5 * 60 * 1000)
            })
            // report a remote speaker not reported within the last five minutes
            if (find.isEmpty() && speaker.uid != 0) {
                viewModel.liveReport(
                    102,
                    getLiveId() ?: "",
                    getLiveId() ?: "",
                    speaker.uid
                )
                // The timestamp is recorded so that the same uid is reported at most once in any
                // five-minute window.
                audioUserList.add(AudioUser(System.currentTimeMillis(), speaker.uid))
            }
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("onRemoteAudioStateChanged $uid $state")
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Timber.d("onUserMuteAudio $uid $muted")
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        Timber.d("onRemoteVideoStats ${stats?.uid}")

        if (stats != null && stats.width > 0 && stats.height > 0)
            // Only frames with a non-zero size count as live video. Zero-size stats leave the
            // pause overlay shown.
            hidePauseLiveContainer(stats.uid)
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        Timber.d("onRemoteAudioStats ${stats?.uid}")
    }

    private fun hideLoadingCover() {
        Timber.d("hideLoadingCover")
        // This throws if called before the view is created or after it is destroyed.
        view!!.findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
    }

    private fun showLoadingCover() {
        view!!.findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.visibility =
            View.VISIBLE
    }

    override fun onHangUPClick(liveUserInfo: LiveUserInfo) {
        Timber.d("onHangUPClick ${liveUserInfo.userId} ${liveUserInfo.nickname} ${liveUserInfo.uid}")
        (activity as RecordActivity).tryHangUp(liveUserInfo.nickname, liveUserInfo.userId)
    }

    override fun onProfileClick(liveUserInfo: LiveUserInfo) {
        (activity as RecordActivity).showProfile(
            liveUserInfo.userId,
            liveUserInfo.userName,
            liveUserInfo.nickname,
            liveUserInfo.portrait,
            9
        )
    }

    private var videoViewMode = false

    override fun onLiveVideoClick(liveRl: LiveRelativeLayout) {
        if (sharedViewModel.isMicrophone) {
            // Zooming in is refused when there are more than four users.
            if (liveViewModel.liveUsers.size > 4)
                commonToast(this, R.string.fb_live_can_not_zoom_in_current_picture)
            else
                zoomOpera(liveRl)
        }
    }

    override fun onRaiseHandClick() {
    }

    fun onZoomLiveVideo() {
        if (!sharedViewModel.isMicrophone) return
        val single = liveContainers.toList().firstOrNull {
            it.videoViewMode
        }
        if (single != null) {
            zoomOpera(single)
        }
    }

    private fun zoomOpera(sourcView: LiveRelativeLayout) {
        val videoView = sourcView.liveVideoSurfaceView ?: return
        // This cast throws if the container's parent is not a RelativeLayout.
        val parentViewGroup = sourcView.parent as RelativeLayout
        if (sourcView.videoViewMode) {
            // Zooming out lowers the surface again and restores the card overlay. The layout is
            // then rebuilt by microphoneAnchor.
            videoView.setZOrderMediaOverlay(false)
            sourcView.setCardSurfaceContainerVisible(true)
            sourcView.videoViewMode = false

            microphoneAnchor()
            videoViewMode = false
        } else {
            // The container is removed before its siblings are hidden. Once re-added, it is the
            // only visible child and fills the parent.
            parentViewGroup.removeView(sourcView)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The surface is raised above the other video surfaces, which would otherwise draw
            // over it.
            videoView.setZOrderMediaOverlay(true)
            sourcView.layoutParams = layoutParams
            sourcView.setCardSurfaceContainerVisible(false)
            sourcView.videoViewMode = true
            videoViewMode = true

            for (index in 0 until parentViewGroup.childCount) {
                parentViewGroup.getChildAt(index).visibility = View.GONE
            }

            parentViewGroup.addView(sourcView)
        }
    }

}
