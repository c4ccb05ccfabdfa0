package com.taldazo.venus.app.live.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.Resolution
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import timber.log.Timber

class LiveFragment :
    LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler,
    View.OnClickListener,
    LiveRelativeLayout.OnLiveVideoViewListener {

    private var mRtcEngine: RtcEngine? = null

    private var mToken: String? = null
    private var mUid: Int = 0
    private var isJoinChannel = false

    private var resolution: Resolution? = null

    private var isStarted = false

    private var isCountTimeOver = false

    private var isPictureSelectorOpen = false

    private var isOpenBeauty = true

    private val liveContainers: MutableList<LiveRelativeLayout> = mutableListOf()

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.recordFlipNoExtension)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.startLiveNoExtension)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.TextView>(R.id.closeLiveErrorDone)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.beautyNoExtension)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.extensionBtn)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.titleEraser)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.recordFlip)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.TextView>(R.id.gifterBtn)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.RelativeLayout>(R.id.container)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.TextView>(R.id.startLive)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.TextView>(R.id.cancel)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.beauty)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.ImageView>(R.id.close)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.TextView>(R.id.done)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.RelativeLayout>(R.id.liveEndDataContainer)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.RelativeLayout>(R.id.closeLivePrompt)
            .setOnClickListener(this)
        requireView().findViewById<android.widget.LinearLayout>(R.id.networkQualityContainer)
            .setOnClickListener {
                Timber.d("networkQualityContainer.onClick")
            }

        requireView().findViewById<android.widget.ImageView>(R.id.paidLiveBtn)
            .setOnClickListener {
                popupOpenGift(2)
            }

        requireView().findViewById<android.widget.ImageView>(R.id.divideIncomeBtn)
            .setOnClickListener {
                val dialogTitle = viewModel.liveInitInfo.value?.dividePopupTitle ?: ""
                val dialogDesc = viewModel.liveInitInfo.value?.dividePopupDesc ?: ""
                showDivideIncomeDialog(
                    titleStr = dialogTitle,
                    messageStr = dialogDesc
                )
            }

        requireView().findViewById<android.widget.EditText>(R.id.edtLiveTitle).let {
            // Assigning filters replaces any filters set in the layout, leaving only the
            // 100-character limit with its toast.
            it.filters =
                arrayOf<InputFilter>(
                    MyLengthFilter(100, onMax = {
                        commonToast(
                            this,
                            getString(R.string.fb_text_up_to, it.toString())
                        )
                    })
                )
        }
        requireView().findViewById<android.widget.EditText>(R.id.edtLiveTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val view: ImageView? = requireView().findViewById(R.id.titleEraser)
                if (view != null) {
                    view.isVisible = s.toString().isNotEmpty()
                }
                // A whitespace-only title is stored as empty. Any other title is stored untrimmed.
                // The eraser above checks the untrimmed text, so it still shows for spaces.
                val liveTitle = s.toString().trim()

                liveViewModel.setLiveTitleText(
                    if (liveTitle.isEmpty()) "" else s.toString()
                )
            }
        })
    }

    private fun setLocalVideo(mute: Int) {
        val layout: LiveRelativeLayout? = requireView().findViewById(R.id.localVideo)
        layout?.changeMuteState(mute)
    }

    private fun initVideoModule() {

        if (mRtcEngine == null) {
            // Runs only when this fragment holds no engine. Every later engine call is null-safe,
            // so a null engine turns them into no-ops.
            VenusApp.appInstance.configLive()
        }

        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")
        // Dual stream is on only when AGDSM is exactly 1. A null feature block turns it off.
        mRtcEngine?.enableDualStreamMode(VenusApp.appInstance.appInitData_2?.appFeature?.AGDSM == 1)
        mRtcEngine?.setChannelProfile(1)
        mRtcEngine?.setAudioProfile(
            5,
            3
        )

        // Front camera at 720x1280, 30 fps. Set before startPreview below, so the preview begins
        // with this capture format.
        mRtcEngine?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CameraCapturerConfiguration.CaptureFormat(
                    720,
                    1280,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.value
                )
            )
        )

        mRtcEngine?.enableVideo()

        mRtcEngine?.enableAudioVolumeIndication(
            400,
            3,
            false
        )
        mRtcEngine?.enableAudio()

        mRtcEngine?.startPreview()
        mRtcEngine?.setEnableSpeakerphone(true)

        mRtcEngine?.adjustPlaybackSignalVolume(400)
        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)

        val view = SurfaceView(context)
        // Draws this SurfaceView above other surfaces in the window but below regular views, so
        // the overlaid controls stay visible.
        view.setZOrderMediaOverlay(true)
        mRtcEngine?.setupLocalVideo(VideoCanvas(view, 1, 1, 0))
        mRtcEngine?.setClientRole(1)
        // Clears the container's child views before the new surface view is attached below.
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).hideAllChildView()
        liveContainers.add(requireView().findViewById<LiveRelativeLayout>(R.id.localVideo))
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setLiveVideoSurfaceView(view)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setOnLiveVideoViewListener(this)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).visibility = View.VISIBLE
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setHost(true)

    }

    internal fun joinChannel(token: String?, mUid: Int) {
        mToken = token
        this.mUid = mUid

        val options = ClientRoleOptions()
        // A liveLatencyLevel of 0 maps to 1. Any other value, including a missing appFeature, maps
        // to 2.
        options.audienceLatencyLevel =
            if (VenusApp.appInstance.appInitData.value?.appFeature?.liveLatencyLevel == 0) 1 else 2

        mRtcEngine?.setClientRole(1)

        mRtcEngine?.enableLocalAudio(true)

        // A non-null token joins now. An empty string is passed as a null token. A null token asks
        // the view model for one, but only when liveId is non-empty.
        if (token != null) {
            // Leaves any current channel first, so calling again with a fresh token replaces the
            // session instead of stacking joins.
            mRtcEngine?.leaveChannel()
            mRtcEngine?.joinChannel(if (token == "") null else token, liveId, null, mUid)
        } else {
            liveId.takeIf { it.isNotEmpty() }?.let {
                viewModel.getLiveToken(liveId = it)
            }
        }
        // Set even when only a token request was made and no join happened yet.
        isJoinChannel = true

        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo)
            .changeExtensionSettings(liveViewModel.extensionSwitch)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setExtensionUIVisible()
        (activity_2 as RecordActivity).showInteractionFragment(liveId ?: "", isOpenBeauty, conversationId)
    }

    /**
     * Falls back to 720x1280 when no resolution is set. The user count picks the divisor. With 2
     * users that gives 360x640, 3 or 4 users also give 360x640, 5 or 6 give 240x640, and 7 or more
     * give 240x426 because integer division truncates 1280/3.
     */
    private fun setLiveResolution(mirrorSwitch: Boolean) {
        val liveWidth = resolution?.liveWidth ?: 720
        val liveHigh = resolution?.liveHigh ?: 1280
        var newWidth = liveWidth
        var newHeight = liveHigh
        // The encoded size shrinks as more users share the screen
        if (liveViewModel.liveUsers.isNotEmpty()) liveViewModel.liveUsers.size.run {
            when (this) {
                in 1..2 -> {
                    newWidth = liveWidth / this
                    newHeight = liveHigh / this
                }
                in 3..4 -> {
                    newWidth = liveWidth / 2
                    newHeight = liveHigh / 2
                }
                in 5..6 -> {
                    newWidth = liveWidth / 3
                    newHeight = liveHigh / 2
                }
                else -> {
                    newWidth = liveWidth / 3
                    newHeight = liveHigh / 3
                }
            }
        }

        var frameRate =
            VenusApp.appInstance.appFeature?.agFrameRate
                ?: 30

        val configuration = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VideoDimensions(newWidth, newHeight),
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )

        configuration.mirrorMode =
            if (mirrorSwitch) VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED else VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED

        // This replaces the 30 fps passed to the constructor. The server's agFrameRate wins, and
        // 30 applies only when appFeature or agFrameRate is null.
        configuration.frameRate = frameRate
        mRtcEngine?.setVideoEncoderConfiguration(configuration)
    }


    override fun onStart() {
        super.onStart()
        // Opening the picture selector stops and restarts the fragment. The flag makes that one
        // round trip skip the engine restart, then clears itself so the next start behaves
        // normally.
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.setLiveAudience(false)
            mRtcEngine?.enableLocalAudio(true)
            mRtcEngine?.enableLocalVideo(true)
            mRtcEngine?.enableVideo()
            mRtcEngine?.enableAudio()
            mRtcEngine?.startPreview()
            resumeReport()
        } else {
            isPictureSelectorOpen = false
        }
    }

    fun setRtcEngineAudio(enable: Boolean) {
        if (enable) {
            mRtcEngine?.enableAudio()
        } else {
            mRtcEngine?.disableAudio()
        }
    }

    override fun onStop() {
        super.onStop()
        // Skipped while the picture selector is open, so picking a picture neither closes the live
        // nor leaves setup.
        if (!isPictureSelectorOpen) {
            if (!isCountTimeOver) {
                // closeLive runs only once the live has started. goBackLiveSetting runs whenever
                // the countdown has not finished.
                if (isStarted) viewModel.closeLive(liveId)
                goBackLiveSetting()
            }

            pauseReport()
        }
    }
}
