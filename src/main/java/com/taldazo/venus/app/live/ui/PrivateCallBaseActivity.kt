/*
 * Base screen for a one-to-one video call built on the Agora RtcEngine. initVideoModule obtains
 * and configures the shared engine, starts the local preview and hands the render view to the
 * subclass. joinChannel then sets the client role and encoder settings and joins the channel named
 * by callId, so callId must be set and initVideoModule called first. initObserver turns
 * host-action events from LiveEventBus into engine calls for flip, beauty, mute, video and mirror,
 * keeping the related switch fields in sync. A coroutine loop drives a speaking indicator, and an
 * inner pager adapter pairs an empty overlay page with the interaction fragment.
 */
package com.taldazo.venus.app.live.ui

import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.model.event.LiveUserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class PrivateCallBaseActivity<VDB : ViewDataBinding> :
    BaseActivity<PrivateCallViewModel, VDB>(),
    CallEmptyFragment.OnEventListener {

    /**
     * Used as the channel name in joinChannel and passed to callSwitchCamera on video events, so
     * it must be assigned before either runs.
     */
    protected lateinit var callId: String

    internal lateinit var conversationId: String

    /**
     * Cancelled and cleared in onDestroy so it cannot outlive the activity.
     */
    protected var disconnectJob: Job? = null

    /**
     * onClickGift reads it, so it must be initialised before the first gift click arrives.
     */
    protected lateinit var interactionFragment: CallInteractionFragment

    /**
     * Set to true right after joinChannel is requested, even when mRtcEngine is null and no join
     * actually happened.
     */
    protected var isJoinChannel = false

    protected var isPictureSelectorOpen = false

    /**
     * Null until configLive runs; every call on it uses a safe call, so with no engine they all
     * silently do nothing.
     */
    protected var mRtcEngine: RtcEngine? = null

    /**
     * A non-null value means the volume loop is running; startVolumeAnimJob checks it to avoid
     * starting a second loop.
     */
    protected var volumeAnimJob: Job? = null

    //是否翻转
    var flipSwitch = true

    //是否镜像steamer
    var mirrorSwitch = true

    protected var audienceUid: Int? = -1

    protected var anchorUid: Int? = -1

    protected var isFirstLoading = true

    protected var isOpenBeauty = true
    //是否是主播
    protected var isHost = true

    /**
     * Each tick of the volume loop consumes this flag; setting it back to true before the next
     * tick keeps the speaking indicator on.
     */
    protected var remoteAudioOpen = true

    protected val liveContainers: MutableList<LiveRelativeLayout> = arrayListOf()

    protected var liveUsers: MutableList<LiveUserInfo> = arrayListOf()

    override fun initViewModel(): PrivateCallViewModel {
        return getActivityViewModel(PrivateCallViewModel::class.java)
    }


    override fun onClickGift() {
       interactionFragment.popupOpenGift(2)
    }

    /**
     * Caches the app-wide engine, which may be null if the app has not created it yet.
     */
    protected fun configLive() {
        mRtcEngine = VenusApp.appInstance.rtcEngine()
    }

    protected fun initVideoModule() {
        // Creates the engine lazily: the app builds it first, then configLive re-reads it into
        // mRtcEngine.
        if (mRtcEngine == null) {
            VenusApp.appInstance.configLive()
            configLive()
        }

        //防止切换后台后挂断麦克风占用
        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")

        //是否开启大小流
        mRtcEngine?.enableDualStreamMode(VenusApp.appInstance.currentInitData?.appFeature?.AGDSM == 1)

        // Sets the channel profile
        mRtcEngine?.setChannelProfile(0)

        // Enables the video module.
        mRtcEngine?.enableVideo()
        //每300m秒获取用户的音量报告
        mRtcEngine?.enableAudioVolumeIndication(300,3,false)

        mRtcEngine?.enableAudio()

        mRtcEngine?.startPreview()

        mRtcEngine?.setEnableSpeakerphone(true)

        //设置播放的音量
        mRtcEngine?.adjustPlaybackSignalVolume(400);

        // Capture starts on the front camera; flip events toggle it through switchCamera.
        mRtcEngine?.setCameraCapturerConfiguration(CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CameraCapturerConfiguration.CaptureFormat()
        ))

        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)


        // The local render view is bound to the engine and then passed to the subclass, which
        // places it in its own layout.
        val surfaceView = RtcEngine.CreateRendererView(this)
        mRtcEngine?.setupLocalVideo(VideoCanvas(surfaceView, 1, 1, 0))

        initLocalVideo(surfaceView)
    }

    abstract fun initLocalVideo(surfaceView: SurfaceView)

    protected fun joinChannel(
        token: String,
        mUid: Int,
        isAnchor: Boolean
    ) {
        val options = ClientRoleOptions()
        // Only applies to the audience role, since the options are passed only in the non-anchor
        // branch.
        options.audienceLatencyLevel = 1

        // The encoder settings are applied before joining, so the outgoing stream uses them from
        // the start.
        setLiveResolution(isAnchor, mirrorSwitch)

        // Leaving any current channel before the role change and join keeps a repeated call from
        // failing because the engine is already in a channel.
        val rtcEngine = VenusApp.appInstance.rtcEngine()
        rtcEngine?.leaveChannel()
        if(isAnchor){
            mRtcEngine?.setClientRole(1)
        }else{
            mRtcEngine?.setClientRole(2,options)
        }
        mRtcEngine?.enableLocalAudio(true)
        mRtcEngine?.leaveChannel()

        // An empty token becomes null. The channel name is callId and the local user id is mUid.
        mRtcEngine?.joinChannel(
                if (token == "") null else token,
                callId,
                null,
                mUid
        )
        isJoinChannel = true
    }

    protected fun setLiveResolution(isAnchor:Boolean, mMirrorSwitch: Boolean) {
        // Example: an anchor encodes at 520x980, anyone else at 200x300, both at 24 fps with
        // adaptive orientation.
        mRtcEngine?.setVideoEncoderConfiguration(VideoEncoderConfiguration(
                VideoEncoderConfiguration.VideoDimensions(if (isAnchor) 520 else 200,if (isAnchor) 980 else 300),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        ).apply {
            // Mirror mode in the encoder config controls what remote users see, separately from
            // the local preview mirror.
            mirrorMode =  if (mMirrorSwitch) VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED else
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        })
    }

    protected fun muteLocalAudioStream(isMute: Boolean) {
        mRtcEngine?.muteLocalAudioStream(isMute)
    }

    protected open fun initObserver() {

        // The observer is tied to this activity's lifecycle, so events stop arriving once it is
        // destroyed.
        LiveEventBus
            .get<Any>("event_bus_live_host_actions")
            .observe(this, Observer {
                when(it) {
                    // Flip toggles flipSwitch. If mirroring is enabled, an AUTO event is posted so
                    // the mirror follows the camera: for example, flipSwitch true→false posts
                    // MIRROR_OFF_AUTO while mirrorSwitch stays true, so the next flip restores
                    // mirroring.
                    MessageBaseViewModel.ITRCT_TYPE_FLIP -> {
                        flipSwitch = !flipSwitch
                        if (mirrorSwitch) {
                            LiveEventBus.get<Any>(
                                "event_bus_live_host_actions"
                            ).post(if (flipSwitch) MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO else MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO)
                        }

                        onCameraChangeRequested()
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON -> {
                        mRtcEngine?.setBeautyEffectOptions(true,
                            Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = true
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF -> {
                        mRtcEngine?.setBeautyEffectOptions(false,
                            Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = false
                    }


                    MessageBaseViewModel.ITRCT_TYPE_MUTE_ON -> {
                        muteLocalAudioStream(true)
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF -> {
                        muteLocalAudioStream(false)
                    }

                    // Turns local capture on, reports state 1 to the server for this call, then
                    // lets the subclass update its views.
                    MessageBaseViewModel.ITRCT_TYPE_VIDEO_ON -> {
                        mRtcEngine?.enableLocalVideo(true)
                        viewModel.callSwitchCamera(callId,1)
                        switchCamera(true)
                    }

                    MessageBaseViewModel.ITRCT_TYPE_VIDEO_OFF -> {
                        mRtcEngine?.enableLocalVideo(false)
                        viewModel.callSwitchCamera(callId,0)
                        switchCamera(false)
                    }

                    // The manual mirror events persist mirrorSwitch, whereas the AUTO variants
                    // below leave it untouched so the user's choice survives camera flips.
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF -> {
                        mirrorSwitch = false

                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(isHost,mirrorSwitch)
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON -> {
                        mirrorSwitch = true

                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(isHost,mirrorSwitch)
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO -> {
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(isHost,false)
                    }

                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO -> {
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(isHost,true)
                    }
                }
            })

        LiveEventBus
            .get<Any>("event_live_image_open")
            .observe(this, Observer {
                // Any event on this key sets the flag; its payload is ignored.
                isPictureSelectorOpen = true
            })

    }

    protected fun setRemoteRenderMode() {
        // Picks anchorUid when hosting, else audienceUid. A null id skips the call, while the
        // initial -1 is passed through unchanged.
        var uid = if (isHost) anchorUid else audienceUid
        uid?.let {
            mRtcEngine?.setRemoteRenderMode(it, 1, 1)
        }
    }

    abstract fun switchCamera(isEnable: Boolean)


    override fun onDestroy() {
        super.onDestroy()
        disconnectJob?.cancel()
        disconnectJob = null
    }

    protected fun startVolumeAnimJob(liveContainer: LiveRelativeLayout) {
        // The null check makes repeated calls while the loop runs a no-op.
        if (volumeAnimJob == null) {
            // Runs on IO and switches to Main only for the view updates; lifecycleScope cancels it
            // when the activity is destroyed.
            volumeAnimJob = lifecycleScope.launch(Dispatchers.IO) {
                while (isActive) {
                    // Trace: the flag is true, so the indicator shows and the flag is cleared;
                    // after one second, if no one has set it again, the indicator hides and the
                    // loop ends. The indicator therefore stays on for about one to two seconds
                    // after the last signal.
                    if (remoteAudioOpen) {
                        remoteAudioOpen = false
                        withContext(Dispatchers.Main) {
                            liveContainer.changeAudioState(true)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            liveContainer.changeAudioState(false)

                        }
                        // The job cancels itself and clears the field so a later call can start a
                        // new loop; the following delay then throws cancellation and exits.
                        volumeAnimJob?.cancel()
                        volumeAnimJob = null
                    }
                    delay(1000L)
                }
            }
        }
    }

    private fun onCameraChangeRequested() {
        Timber.d("switchCamera")
        mRtcEngine?.switchCamera()
    }


    /**
     * Page 0 is a fresh empty fragment that gets the host flag and this activity as its listener,
     * which routes gift clicks to onClickGift. Page 1 reuses the single interaction fragment
     * instance passed in.
     */
    protected inner class LiveHostPagerAdapter(
            private val liveInteractionFragment: CallInteractionFragment,
            act: AppCompatActivity
    ) : FragmentStateAdapter(act) {

        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> CallEmptyFragment().apply {
                    isHost = this@PrivateCallBaseActivity.isHost
                    onEventListener = this@PrivateCallBaseActivity
                }

                1 -> liveInteractionFragment

                else -> LiveEmptyFragment()
            }
        }
    }
}
