/*
 * Drives a one-to-one video call on the app's shared Agora RtcEngine: it sets up capture, encoding
 * and audio, joins the channel named by showId, and reacts to host-action events from
 * LiveEventBus. initVideoModule must run before joinChannel, because every engine call is a safe
 * call on mRtcEngine and does nothing while it is null. mirrorSwitch, flipSwitch and isHost are
 * shared state that the event handlers read when they rebuild the encoder configuration.
 * Subclasses supply the binding, attach the local preview in initLocalVideo and update the UI in
 * switchCamera. A two-page pager adapter pairs an empty call page with the interaction fragment.
 */
package com.taldazo.venus.app.live.ui.call

import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.live.ui.CallEmptyFragment
import com.taldazo.venus.app.live.ui.LiveEmptyFragment
import com.taldazo.venus.app.live.ui.LiveRelativeLayout
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.model.event.LiveUserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.CameraCapturerConfiguration.CaptureFormat
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import io.agora.rtc2.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
import io.agora.rtc2.video.VideoEncoderConfiguration.MIRROR_MODE_TYPE
import io.agora.rtc2.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
import io.agora.rtc2.video.VideoEncoderConfiguration.VideoDimensions
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class PrivateCallBaseV2Activity<VDB : ViewDataBinding> :
    BaseActivity<PrivateCallV2ViewModel, VDB>(), CallEmptyFragment.OnEventListener {

    /**
     * Stays null until configLive reads the app's engine, so every engine call below is skipped
     * until then.
     */
    protected var mRtcEngine: RtcEngine? = null
    protected val liveContainers: MutableList<LiveRelativeLayout> = ArrayList<LiveRelativeLayout>()
    /**
     * Non-null while the speaking-indicator loop runs; startVolumeAnimJob checks it so that a
     * second loop is not started.
     */
    protected var volumeAnimJob: Job? = null
    protected var disconnectJob: Job? = null
    protected var price = 0
    internal lateinit var conversationId: String
    protected var isFirstLoading = true

    protected var isOpenBeauty = true
    protected var showId: String? = null
    protected var audienceUid: Int? = -1
    protected var anchorUid: Int? = -1
    protected var isHost = true
    protected lateinit var interactionFragment: CallInteractionV2Fragment
    /**
     * Toggled on each flip event and used with mirrorSwitch to pick which automatic mirror event
     * to post.
     */
    var flipSwitch: Boolean = true
    /**
     * The user's chosen mirror state; the automatic mirror events leave it unchanged, so the
     * choice survives camera flips.
     */
    var mirrorSwitch: Boolean = true

    protected var isJoinChannel = false
    protected var isPictureSelectorOpen = false
    /**
     * Consumed by the volume loop: each tick clears it, and if nothing sets it again before the
     * next tick, the indicator turns off.
     */
    protected var remoteAudioOpen = true
    protected var liveUsers: MutableList<LiveUserInfo> = ArrayList<LiveUserInfo>()
    protected fun configLive() {
        val rtcEngine: RtcEngine? = VenusApp.Companion.getAppInstance().rtcEngine()
        mRtcEngine = rtcEngine
    }

    /**
     * Configures the engine lazily: if none is held yet, it asks the app to configure one and
     * reads it again.
     */
    protected fun initVideoModule() {
        if (mRtcEngine == null) {
            VenusApp.Companion.getAppInstance().configLive()
            configLive()
        }
        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")

        //根据 AGDSM 开关决定是否开启双流模式
        val enableDualStream: Boolean = VenusApp.Companion.getAppInstance().currentInitData?.appFeature?.AGDSM == 1
        mRtcEngine?.enableDualStreamMode(enableDualStream)

        mRtcEngine?.setChannelProfile(0)
        mRtcEngine?.enableVideo()

        // Reports volumes every 2 × 150 = 300 ms with a smoothing factor of 3 and without local
        // voice activity detection.
        mRtcEngine?.enableAudioVolumeIndication(2 * 150, 3, false)

        mRtcEngine?.enableAudio()
        mRtcEngine?.startPreview()

        mRtcEngine?.setEnableSpeakerphone(true)
        // 4 × 100 = 400 is the top of the engine's playback volume scale.
        mRtcEngine?.adjustPlaybackSignalVolume(4 * 100)
        mRtcEngine?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CaptureFormat()
            )
        )
        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)
        // 设置本地视图
        val localView: SurfaceView =RtcEngine.CreateRendererView(this)
        //本地视频展示，镜像模式 1，uid 为 0

        mRtcEngine?.setupLocalVideo(VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 1, 0))
        // Hands the renderer view to the subclass, which places it in its layout.
        initLocalVideo(localView)

    }


    /**
     * Applies the role's resolution, leaves any previous channel, sets the role and joins the
     * channel named by showId; an empty token is passed as null, so token "" joins with no token.
     */
    protected fun joinChannel(token: String, mUid: Int, isAnchor: Boolean) {
        val clientRoleOptions = ClientRoleOptions()
        //低延迟
        clientRoleOptions.audienceLatencyLevel = 1


        // 离开上一个房间
        setLiveResolution(isAnchor, mirrorSwitch)
        var engine = VenusApp.Companion.getAppInstance().rtcEngine()
        engine?.leaveChannel()

        if (isAnchor) {
            //主播
            mRtcEngine?.setClientRole(1)
        } else {
            //观众
            mRtcEngine?.setClientRole(2, clientRoleOptions)
        }

        mRtcEngine?.enableLocalAudio(true)
        mRtcEngine?.leaveChannel()
        // isJoinChannel becomes true as soon as the join is requested, not when the engine
        // confirms it.
        mRtcEngine?.joinChannel(if (token == "") null else token, showId, null, mUid);
        isJoinChannel = true
    }

    /**
     * Rebuilds the whole encoder configuration, because mirroring is part of it: an anchor gets
     * 520×980 and anyone else 200×300, both at 24 fps with adaptive orientation.
     */
    protected fun setLiveResolution(isAnchor: Boolean, mMirrorSwitch: Boolean) {
        var width = 200
        var height = 300
        if (isAnchor) {
            width = 520
            height = 980
        }
        val videoEncoderConfiguration = VideoEncoderConfiguration(
            VideoDimensions(width, height),
            FRAME_RATE_FPS_24, 0,
            ORIENTATION_MODE_ADAPTIVE
        )
        videoEncoderConfiguration.mirrorMode =
            if (mMirrorSwitch) MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED else MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED

        mRtcEngine?.setVideoEncoderConfiguration(videoEncoderConfiguration)
    }

    protected fun muteLocalAudioStream(isMute: Boolean) {
        mRtcEngine?.muteLocalAudioStream(isMute)
    }

    abstract fun initLocalVideo(surfaceView: SurfaceView)

    /**
     * Observers are bound to this activity's lifecycle, so they detach on destroy; subclasses may
     * override but should call this to keep the host controls working.
     */
    protected open fun initObserver() {
        LiveEventBus
            .get<Any>("event_bus_live_host_actions")
            .observe(this,
                Observer<Any?> { integer ->
                    if (integer == MessageBaseViewModel.ITRCT_TYPE_FLIP) { //反转
                        //Mirror: 镜像 Flip:翻转
                        flipSwitch = !flipSwitch
                        //当镜像开的时候  前期摄像头本地视图是开启镜像的
                        if (mirrorSwitch) LiveEventBus.get<Any>("event_bus_live_host_actions")
                            .post(if (!flipSwitch) MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO else MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO)

                        onCameraChangeRequested()
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON) { //打开美颜
                        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)

                        isOpenBeauty = true
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF) { //关闭美颜
                        mRtcEngine?.setBeautyEffectOptions(false, Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = false
                    } else if (integer == 4) { //滤镜
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MUTE_ON) { //静音
                        muteLocalAudioStream(true)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF) { //取消静音
                        muteLocalAudioStream(false)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_VIDEO_ON) { //开相机
                        mRtcEngine?.enableLocalVideo(true)
                        showId?.let { viewModel.callSwitchCamera(it, 1) }
                        switchCamera(true)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_VIDEO_OFF) { //关相机
                        mRtcEngine?.enableLocalVideo(false)
                        showId?.let { viewModel.callSwitchCamera(it, 0) }
                        switchCamera(false)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF) { //关镜像
                        // A manual toggle stores the new choice, sets local mirror mode 2 (off) or
                        // 1 (on) and re-encodes with isHost's resolution.
                        mirrorSwitch = false
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(isHost, mirrorSwitch)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON) { //开镜像
                        mirrorSwitch = true
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(isHost, mirrorSwitch)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO) { //关镜像
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(isHost, false)
                    } else if (integer == MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO) {  //开镜像
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(isHost, true)
                    }
                })
        LiveEventBus
            .get<Any>("event_live_image_open")
            .observe(this,
                Observer<Any?> { aBoolean -> isPictureSelectorOpen = true })
    }

    override fun initViewModel(): PrivateCallV2ViewModel {
        return getActivityViewModel(PrivateCallV2ViewModel::class.java)
    }

    /**
     * Requires interactionFragment to be assigned first; an unassigned lateinit throws here.
     */
    override fun onClickGift() {
        (interactionFragment as CallInteractionBaseV2Fragment<*>).popupOpenGift(2)
    }

    abstract fun switchCamera(isEnable: Boolean)

    /**
     * Flips between front and back cameras; reached only through the flip event.
     */
    private fun onCameraChangeRequested() {
        Timber.d( "switchCamera")
        mRtcEngine?.switchCamera()
    }


    /**
     * Cancels the disconnect job so it cannot outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        disconnectJob?.cancel()
        disconnectJob = null
    }

    /**
     * Example: the first tick sees remoteAudioOpen true, shows the indicator, clears the flag and
     * waits 1000 ms; if the flag is not set again, the next tick hides the indicator and ends the
     * loop. The container is captured when the loop starts, so calls with another container are
     * ignored while it runs. The loop runs on IO and switches to Main for each view change.
     */
    protected fun startVolumeAnimJob(liveContainer: LiveRelativeLayout) {
        if (volumeAnimJob == null) {
            volumeAnimJob = lifecycleScope.launch(Dispatchers.IO) {
                while (isActive) {
                    if (remoteAudioOpen) {
                        remoteAudioOpen = false
                        withContext(Dispatchers.Main) {
                            liveContainer.changeAudioState(true)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            liveContainer.changeAudioState(false)
                        }
                        // Clearing the field lets the next call start a fresh loop; the cancelled
                        // job then stops at the following delay.
                        volumeAnimJob?.cancel()
                        volumeAnimJob = null
                    }
                    delay(1000)
                }
            }
        }

    }

    /**
     * Page 0 is an empty call fragment wired back to this activity, and page 1 is the given
     * interaction fragment.
     */
    protected inner class LiveHostPagerAdapter
        (
        private val liveInteractionFragment: CallInteractionV2Fragment,
        act: AppCompatActivity
    ) : FragmentStateAdapter(act) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> CallEmptyFragment().apply {
                    // The host flag is copied when the page is created, so later changes to isHost
                    // do not reach it.
                    isHost = this@PrivateCallBaseV2Activity.isHost
                    onEventListener = this@PrivateCallBaseV2Activity
                }

                1 -> liveInteractionFragment
                else -> LiveEmptyFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }
}
