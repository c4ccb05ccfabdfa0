/*
 * Shows a live stream as an audience member inside a small floating window, using the app-wide
 * Agora RtcEngine. Join data arrives through sharedViewModel.liveWindowJoinData and flows through
 * setAnchorUid, initRoom and joinChannel. If no token came with that data, one is fetched, and the
 * liveTokenInfo observer later joins the channel or renews the token. Engine callbacks, received
 * through EventHandler, show or hide a pause cover over the anchor's video. A SHOW_PAUSE message
 * on the main handler shows the cover, and hidePauseLiveContainer hides it. Event-bus messages and
 * live-state replies call exitLiveWindow, which sets exitMode. onDestroyView then uses exitMode
 * and isLiving to decide whether to report the leave and whether to post a live banner.
 */
package com.taldazo.venus.app.live.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.FragmentLiveWindowBinding
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.LiveBanner
import com.taldazo.venus.model.LivePaidEvent
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.model.Owner
import com.taldazo.venus.model.Resolution
import com.taldazo.venus.model.event.LiveLiveRemoveEvent
import com.taldazo.venus.model.event.LiveRemoveEvent
import com.taldazo.venus.model.event.LiveSocketState
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.mainhandler.mainHandler
import timber.log.Timber

class LiveWindowFragment : BaseFragment<LiveWindowViewModel, FragmentLiveWindowBinding>(),
    EventHandler {
    /**
     * Current user's id, read in initData. It is matched against the target and ignore lists of
     * remove and call events to decide whether an event affects this viewer.
     */
    private lateinit var userId: String
    /**
     * Copied from sharedViewModel.startTime on join. liveLeave(source) subtracts it from the
     * current time to get the watch duration in ms, e.g. 1,060,000 - 1,000,000 = 60,000.
     */
    private var startTime = 0L
    /**
     * Token the channel was joined with. While it is null, the liveTokenInfo observer joins the
     * channel; once it is set, later tokens are only renewed.
     */
    private var mToken: String? = null
    private var mRtcEngine: RtcEngine? = null
    private var mUid: Int = 0
    private var token: String? = null
    private var resolution: Resolution? = null
    /**
     * Uid of the first live-with user. Showing and hiding the pause cover only act when a
     * callback's uid equals this value.
     */
    private var anchorUid = 0
    /**
     * Last user whose video was set up. liveUIController skips users with the same userId, so one
     * stream does not get a second view.
     */
    private var liveUserInfo: LiveUserInfo? = null
    private var liveId = ""
    /**
     * Set by exitLiveWindow: 1 means the window was closed, 2 means the full live screen was
     * opened while the stream was live, and 0 means neither (also the default). onDestroyView
     * reads it to decide on leave reporting and the banner.
     */
    private var exitMode = 0
    private var conId = ""
    private var liveOwner: Owner? = null
    /**
     * Uids that already have a SurfaceView in liveVideoFL. A repeated uid is rejected because
     * HashSet.add returns false.
     */
    private val addedUidSet = hashSetOf<Int>()
    private var isPaidLive = false
    private var isMidwayPayLive = false
    /**
     * Set when the image picker opens. The next onStop is skipped, and so is the next onStart,
     * which also clears the flag.
     */
    private var isPictureSelectorOpen = false
    /**
     * Pending delayed pause report. It is non-null only while a report is waiting, so resumeReport
     * can cancel it and pauseReport does not schedule a second one.
     */
    private var pauseReportJob: Job? = null
    private var pauseJob: Job? = null
    /**
     * Guards getLiveState against overlapping requests. It is cleared on retry, when liveId is
     * empty, or by the view model's status callback.
     */
    private var liveStateStatus = false
    /**
     * When true, onStop keeps the camera preview running and onDestroyView leaves the engine, its
     * handler registration and the channel as they are.
     */
    var userFinish = false
    var isJoinChannel = false
    /**
     * Decides whether audio is enabled in initVideoModule and onStart. It is updated from
     * extData.shadowDisplay on remove events of type 2.
     */
    var isUnLockedLive = true
    private var isLiving = true
    var extensionSwitch = false
    var liveTitleText: String? = null

    /**
     * Main-looper handler. Its only message, SHOW_PAUSE, shows the pause cover for the current
     * anchorUid. It is sent 9 s after initData and when the remote video stops, and removed once
     * the anchor's video is seen.
     */
    private val handler: Handler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SHOW_PAUSE -> {
                    showPauseLiveContainer(anchorUid)
                }
            }
        }
    }
    /**
     * Reason codes that, together with state 0 in onRemoteVideoStateChanged, schedule the pause
     * cover.
     */
    private val reasonPauseArray = arrayOf(5, 6, 7)

    override fun initViewModel(): LiveWindowViewModel {
        // Keeps the screen on while the floating window exists.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return getFragmentViewModel(LiveWindowViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_live_window, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "liveWindowFragment"
        userId = SessionPreferences.id
        liveId = sharedViewModel.windowLiveId
        // Engine setup, registration of this fragment as a callback receiver and all observers
        // wait 1000 ms. Until then, mRtcEngine is null and no events are handled.
        handler.postDelayed({
            initVideoModule()
            registerEventHandler(this@LiveWindowFragment)
            initObserver()
        }, 1000)

        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            exitLiveWindow()
        }
        requireView().findViewById<CardView>(R.id.cardView).setOnClickListener {
            exitLiveWindow(true)
        }
        // Shows the pause cover after 9 s unless hidePauseLiveContainer removes this message first
        // because the anchor's video arrived.
        handler.sendEmptyMessageDelayed(SHOW_PAUSE, 9000)
    }

    /**
     * Leaves the channel first, so mRtcEngine is null afterwards. Then it records exitMode and
     * asks the host to remove the window.
     */
    private fun exitLiveWindow(openLive: Boolean = false) {
        liveLeave()
        // Example: tapping btnClose passes false, so the leave is reported and exitMode becomes 1.
        // Tapping the card while isLiving is true gives 2; tapping it after the live has ended
        // gives 0.
        exitMode = if (!openLive) {
            liveLeave(Constants.LEAVE_LIVE_EXIT_WINDOW)
            1
        } else {
            if (isLiving) {
                // Reports that the window screen is no longer showing (false), then posts a
                // LiveStartInfoEvent on event_bus_live so the full live screen can be opened with
                // this liveId, owner and conversation.
                viewModel.reportLiveScreen(
                    false,
                    liveId,
                    liveOwner?.userId ?: "",
                    sharedViewModel.liveUserSize
                )
                val event = LiveStartInfoEvent(
                    3,
                    "open_live",
                    screenName,
                    "from" to screenName,
                    "",
                    "3",
                    liveId,
                    liveOwner?.toTargetUserInfo(),
                    conId
                )
                LiveEventBus.get<LiveStartInfoEvent>("event_bus_live").post(event)
                2
            } else {
                0
            }
        }
        Timber.d("removeLiveWindow windowLiveId:")
        // The host reacts by removing the window; onDestroyView then runs the cleanup that depends
        // on exitMode.
        defaultEventBus.post("hideWindowLive")
    }

    private fun initUI() {
        // Loads the user's own portrait, blurred, as the background cover. It skips the memory
        // cache and stores only source data on disk.
        Glide.with(activity)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.live_bg)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(requireView().findViewById<ImageView>(R.id.bgCover))
    }

    private fun getLiveState() {
        // Returns at once while a request is in flight.
        if (liveStateStatus) return
        liveStateStatus = true
        if (liveId.isNeitherNullNorEmpty()) {
            viewModel.getLiveState(
                liveId,
                sharedViewModel.liveRefreshWLiveData,
                { code, _ ->
                    when (code) {
                        // Code 6501 opens the full live screen; 6102 and 6502 close the window.
                        6501 -> {
                            exitLiveWindow(true)
                        }

                        6102, 6502 -> {
                            exitLiveWindow()
                        }

                        else -> {
                            // Any other code retries after 2 s. The flag is cleared first so the
                            // recursive call is not blocked by the guard.
                            lifecycleScope.launch {
                                delay(2000)
                                liveStateStatus = false
                                getLiveState()
                            }
                        }
                    }
                },
                {
                    liveStateStatus = it
                }
            )
        } else {
            // An empty liveId sends no request, so the flag is released for a later call.
            liveStateStatus = false
        }
    }

    private fun setAnchorUid(uid: Int, token: String?, mUid: Int, resolution: Resolution?) {
        this.anchorUid = uid
        this.token = token
        this.mUid = mUid
        this.resolution = resolution
        // Joining needs the uid, token and resolution stored just above.
        initRoom()
    }


    private fun initObserver() {
        viewModel.errorInfo.observe(this) { pair ->
            commonToast(pair.second)
        }

        // Live refresh: state 1 updates the anchor uid and opens the full screen when needLiveWith
        // is 1; state 2 closes the window. An error code of 6501 opens the full screen, no error
        // does nothing, and any other code closes the window.
        sharedViewModel.liveRefreshWLiveData.observe(this) { pair ->
            pair.first?.let { data ->
                when (data.state) {
                    1 -> {
                        isLiving = true
                        anchorUid = data.liveWithUserInfos.firstOrNull()?.uid ?: 0
                        if (data.needLiveWith == 1) {
                            exitLiveWindow(true)
                        }
                    }

                    2 -> {
                        isLiving = false
                        exitLiveWindow()
                    }
                }
            }
            pair.second?.let { data ->
                data.extData?.let {
                    extensionSwitch = it.extensionSwitch
                    isPaidLive = it.paidLive
                    liveTitleText = it.title ?: ""
                }

                when (data.error?.code) {
                    6501 -> exitLiveWindow(true)
                    null -> {
                    }

                    else -> exitLiveWindow()
                }
            }

        }
        // Join data for the window: it marks the user as in a live, stores the owner and ids,
        // joins the channel and reports that the window screen is showing.
        sharedViewModel.liveWindowJoinData.observe(this) { pair ->
            pair.first?.let {
                sharedViewModel.isInLive().postValue(true)
                liveOwner = it.owner
                initUI()
                startTime = sharedViewModel.startTime
                liveId = it.id
                conId = it.conversationId
                val token = pair.first?.tokenInfo?.token
                // The token uid is parsed as an Int. A null or non-numeric value ends up as 0
                // through the elvis operator or the caught exception.
                val uid = try {
                    pair.first?.tokenInfo?.uid?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }
                Timber.d("token: $token uid: $uid")
                // get(0) on an empty list throws, so no live-with users gives anchor uid 0.
                val anchorUid = try {
                    pair.first?.liveWithUserInfos?.get(0)?.uid ?: 0
                } catch (e: Exception) {
                    0
                }
                extensionSwitch = it.extensionSwitch
                isPaidLive = it.isPaidLive
                liveTitleText = it.title ?: ""
                // Starts joinChannel. When the token is null, the join is postponed until
                // liveTokenInfo delivers one.
                setAnchorUid(anchorUid, token, uid, pair.first?.resolution)
                viewModel.reportLiveScreen(
                    true,
                    liveId,
                    it.owner.userId,
                    sharedViewModel.liveUserSize
                )
                when (it.state) {
                    1 -> {
                        isLiving = true
                        this.anchorUid = it.liveWithUserInfos.firstOrNull()?.uid ?: 0
                        // While live, it sets up the video view for the first live-with user.
                        liveUIController(it.liveWithUserInfos)
                    }

                    2 -> {
                        isLiving = false
                        exitLiveWindow()
                    }
                }
            }
        }

        // The first token after a postponed join joins the channel with the stored mUid. Later
        // tokens, requested on expiry or on reason 9, only renew it.
        viewModel.liveTokenInfo.observe(this) {
            if (mToken == null) {
                mToken = it.token
                mRtcEngine?.joinChannel(it.token, liveId, null, mUid)
            } else {
                mRtcEngine?.renewToken(it.token)
            }
        }

        LiveEventBus.get<Any>("event_bus_live_host_actions")
            .observe(this) {
                // Host actions mute or unmute local audio; other values are ignored.
                if (it == MessageBaseViewModel.ITRCT_TYPE_MUTE_LOCAL_AUDIO) {
                    mRtcEngine?.muteLocalAudioStream(true)
                } else if (it == MessageBaseViewModel.ITRCT_TYPE_UNMUTE_LOCAL_AUDIO) {
                    mRtcEngine?.muteLocalAudioStream(false)
                }
            }

        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                is LiveSocketState -> {
                    // A socket state change triggers a fresh live-state query.
                    getLiveState()
                }

                is LiveStateEvent -> {
                    if (it.liveId != liveId) return@observe
                    if (it.liveState == 1) {
                        isLiving = true
                    } else if (it.liveState == 2) {
                        //活动结束就准备离开了
                        isLiving = false
                        exitLiveWindow()
                    }
                }

                is LiveRemoveEvent -> {
                    // A remove event that targets this user opens the full screen when removeType
                    // is 3 and closes the window otherwise.
                    if (it.targetUserIds?.contains(userId) == true) {
                        if (it.removeType == 3) {
                            exitLiveWindow(true)
                        } else {
                            exitLiveWindow()
                        }
                    }
                }

                is LiveWithCallEvent -> {
                    if (it.liveId != liveId) return@observe
                    // Call event 1 for this user moves them to the full live screen and stops
                    // handling this event.
                    if (it.event == 1) {
                        if (it.userInfo.userId == userId) {
                            exitLiveWindow(true)
                            return@observe
                        }
                    }
                    // Events 3 and 5 update the viewer count that reportLiveScreen sends.
                    when (it.event) {
                        3 -> {
                            sharedViewModel.liveUserSize = it.liveUserInfos.size
                        }

                        5 -> {
                            sharedViewModel.liveUserSize = it.liveUserInfos.size
                        }
                    }
                }

                is LivePaidEvent -> {
                    if (it.liveId != liveId) return@observe
                    isPaidLive = it.enable
                    it.extData?.let { data ->
                        extensionSwitch = data.extensionSwitch
                        liveTitleText = data.title ?: ""
                    }
                }

                is ExtensionSettingEvent -> {
                    if (it.liveId != liveId) return@observe
                    extensionSwitch = it.extensionSwitch
                }

                is LiveLiveRemoveEvent -> {
                    if (it.liveId != liveId) return@observe
                    // Type 1 only removes the listed targets.
                    if (it.removeType == 1) {
                        if (it.targetUserIds?.contains(userId) == true) {
                            exitLiveWindow()
                        }
                    } else if (it.removeType == 2) {
                        // Type 2 applies when a non-null ignore list lacks this user, or when the
                        // target list has them. Example: with both lists null, both sides are
                        // false and the event is skipped.
                        if (it.ignoreUserIds?.contains(userId) == false
                            || it.targetUserIds?.contains(userId) == true
                        ) {
                            it.extData?.let { data ->
                                liveTitleText = data.title ?: ""
                                extensionSwitch = data.extensionSwitch
                                isPaidLive = data.paidLive
                            }
                            // A missing shadowDisplay counts as false, which locks the live and
                            // moves the user to the full screen.
                            isUnLockedLive = it.extData?.shadowDisplay ?: false
                            if (!isUnLockedLive) {
                                exitLiveWindow(true)
                            }
                        }

                    }
                }
            }

        }

        LiveEventBus.get<Any>("telephony")
            .observe(this) {
                when (it) {
                    "event_telephony_ringing" -> {
                        // A ringing or off-hook call stops the preview and disables audio and
                        // video. On idle, only the live state is queried again, and only in the
                        // foreground.
                        mRtcEngine?.stopPreview()
                        mRtcEngine?.disableAudio()
                        mRtcEngine?.disableVideo()
                    }

                    "event_telephony_offhook" -> {
                        mRtcEngine?.stopPreview()
                        mRtcEngine?.disableAudio()
                        mRtcEngine?.disableVideo()
                    }

                    "event_telephony_idle" -> {
                        if (!TaldazoBackgroundObserver.isAppBackground) {
                            getLiveState()
                        }
                    }
                }
            }
        LiveEventBus.get<Any>("event_live_image_open").observe(this) {
            // Makes the next stop/start cycle be ignored, as described for isPictureSelectorOpen.
            isPictureSelectorOpen = true
        }
        LiveEventBus.get<Any>("event_app_stop").observe(this) {
            if (sharedViewModel.isMicrophoneUser) {
                // For microphone users, local video stays on only when the payload equals 0.
                mRtcEngine?.enableLocalVideo(it == 0)
            }
        }
    }

    /**
     * Reports a pause 3 s after onStop, on the IO dispatcher. A resumeReport within those 3 s
     * cancels the job, so no pause is reported. The value sent is 2 for microphone users and 9
     * otherwise.
     */
    private fun pauseReport() {
        if (pauseReportJob == null) {
            pauseReportJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(3 * 1000)
                if (isLiving) {
                    viewModel.liveUIPause(
                        liveId,
                        if (sharedViewModel.isMicrophoneUser) 2 else 9
                    )
                }

                cancel()
                // Clearing the field lets a later onStop schedule a new report. No suspension
                // point follows cancel(), so this line still runs.
                pauseReportJob = null
            }
        }
    }

    /**
     * Drops any pending pause report before reporting the resume, so a short stop sends neither a
     * pause nor a mismatched one.
     */
    private fun resumeReport() {
        pauseReportJob?.also {
            it.cancel()
            pauseReportJob = null
        }
        if (isLiving) {
            viewModel.liveUIResume(
                liveId,
                if (sharedViewModel.isMicrophoneUser) 2 else 9
            )
        }
    }

    private fun liveUIController(liveUserInfos: List<LiveUserInfo>) {
        // Only the first live-with user is shown, and only when its userId differs from the one
        // already set up.
        liveUserInfos.firstOrNull()?.also { liveWith ->
            if (liveUserInfo?.userId != liveWith.userId)
                liveWithController(liveWith)
        }
    }

    private fun liveWithController(liveWithInfo: LiveUserInfo) {
        liveUserInfo = liveWithInfo
        val isLiveWithUser = liveWithInfo.userId != userId
        // A view is created only when the live-with user is someone other than the current user.
        if (isLiveWithUser) {
            //其他观众
            setRemoteVideoView(liveWithInfo)
            setLiveResolution()
        }
    }

    private fun initRoom() {
        joinChannel(token, mUid)
    }

    private fun initVideoModule() {
        // Uses the app-wide engine instance; liveLeave() later drops this reference.
        mRtcEngine = VenusApp.appInstance.rtcEngine()
        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")
        // Dual-stream mode is on only when the app feature AGDSM equals 1; a missing feature turns
        // it off.
        val dualStream = VenusApp.appInstance.appInitData.value?.appFeature?.AGDSM == 1
        mRtcEngine?.enableDualStreamMode(dualStream)

        // 设置频道场景为直播
        mRtcEngine?.setChannelProfile(io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        mRtcEngine?.setAudioProfile(5, 3)

        // Front camera capture at 720x1280 and 30 fps.
        mRtcEngine?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CameraCapturerConfiguration.CaptureFormat(720, 1280, 30)
            )
        )

        // 开启视频
        mRtcEngine?.enableVideo()
        // 注册音量回调
        mRtcEngine?.enableAudioVolumeIndication(400, 3, false)
        //解锁或者不锁屏
        if (isUnLockedLive) {
            // A locked live ends up with audio disabled by the check below, after the other audio
            // settings are applied.
            mRtcEngine?.enableAudio()
            Timber.d("enableAudio 3")
        }
        mRtcEngine?.setEnableSpeakerphone(true)
        mRtcEngine?.adjustPlaybackSignalVolume(400)
        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)
        if (!isUnLockedLive) {
            mRtcEngine?.disableAudio()
            Timber.d("enableAudio 6")
        }

    }

    private fun joinChannel(token: String?, uid: Int) {
        mToken = token
        mUid = uid
        val option = ClientRoleOptions()
        // Latency level 1 when the liveLatencyLevel feature is 0; otherwise 2, including when the
        // feature is missing.
        option.audienceLatencyLevel =
            if (VenusApp.appInstance.appInitData.value?.appFeature?.liveLatencyLevel == 0)
                1
            else
                2
        setLiveResolution()
        mRtcEngine?.setClientRole(
            io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE,
            option
        )
        // A null token means none was provided. getLiveToken is called, and since mToken stays
        // null, the liveTokenInfo observer performs the join. An empty string joins with a null
        // token.
        if (token != null) {
            mRtcEngine?.joinChannel(
                if (token == "") null else token,
                liveId,
                null,
                uid
            )
        } else {
            viewModel.getLiveToken(liveId)
        }
        // Set even when the actual join waits for a fetched token.
        isJoinChannel = true
    }

    private fun setLiveResolution() {
        // Falls back to 720x1280 when no resolution was provided.
        val width = resolution?.liveWidth ?: 720
        val hight = resolution?.liveHigh ?: 1280
        val videoConfig = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VideoDimensions(width, hight),
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ).apply {
            mirrorMode = VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
            // Overrides the 30 fps passed to the constructor with the agFrameRate feature, or 30
            // when it is missing.
            frameRate = VenusApp.appInstance.appFeature?.agFrameRate ?: 30
        }
        mRtcEngine?.setVideoEncoderConfiguration(videoConfig)
    }

    override fun onStart() {
        super.onStart()
        // Skips one start after the image picker; otherwise it restores engine roles and audio and
        // cancels or reverses the pause report.
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.isLiveAudience = true
            //主播和微密者
            if (!sharedViewModel.isMicrophoneUser) {
                // Viewers without a microphone stay audience with local audio and video capture
                // off; microphone users get preview and audio back.
                mRtcEngine?.setClientRole(io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE)
                mRtcEngine?.enableLocalAudio(false)
                mRtcEngine?.enableLocalVideo(false)
            } else {
                mRtcEngine?.startPreview()
                mRtcEngine?.enableAudio()
            }
            if (isUnLockedLive) {
                mRtcEngine?.enableAudio()
            }
            resumeReport()
        } else {
            isPictureSelectorOpen = false
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isPictureSelectorOpen) {
            // A normal stop stops the preview unless the user finished, then schedules the delayed
            // pause report.
            if (!userFinish) {
                mRtcEngine?.stopPreview()
            }
            pauseReport()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending SHOW_PAUSE so it cannot touch the destroyed view.
        handler.removeCallbacksAndMessages(null)
        sharedViewModel.resetDataAboutLiveW()
        // exitMode 0 while still live means exitLiveWindow did not report the leave (destroyed
        // without it), so it is reported here.
        if (exitMode == 0 && isLiving) {
            liveLeave(Constants.LEAVE_LIVE_EXIT_WINDOW)
        }
        // Fetches the engine from the app again, because mRtcEngine may already be null after
        // liveLeave().
        if (!userFinish) {
            removeEventHandler(this)
            VenusApp.appInstance.rtcEngine()?.stopPreview()
            VenusApp.appInstance.rtcEngine()?.disableVideo()
            VenusApp.appInstance.rtcEngine()?.disableAudio()
            VenusApp.appInstance.rtcEngine()?.leaveChannel()
        }
        // Unless the user moved to the full live screen, it stores the live id, the paid flag (1
        // paid, 0 free) and the extension switch, then posts a banner with the owner so the live
        // stays reachable after the window closes.
        if (exitMode != 2 && isLiving) {
            RecentConversation.setSpLiveId(
                context,
                liveId
            )
            RecentConversation.setSpLiveType(
                context,
                if (isPaidLive) 1 else 0
            )
            RecentConversation.setSpLiveExtensionSwitch(
                context,
                extensionSwitch
            )
            liveOwner?.toTargetUserInfo()?.run {
                LiveEventBus.get<LiveBanner>("event_show_live_banner").post(
                    LiveBanner(
                        conId,
                        LiveWithUserData(
                            this,
                            liveId,
                            if (isPaidLive) 1 else 0,
                            if (extensionSwitch) 1 else 0,
                            liveTitleText
                        )
                    )
                )
            }
        }
    }

    private fun registerEventHandler(eventHandler: EventHandler) {
        // Adds this fragment to the app-wide list of engine callback receivers; liveLeave() and
        // onDestroyView remove it.
        VenusApp.appInstance.registerEventHandler(eventHandler)
    }

    private fun removeEventHandler(eventHandler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(eventHandler)
    }

    /**
     * 本地用户已接收远端（通信场景）或主播（直播场景）视频首帧回调。
     *
     * @param uid    远端用户ID        Remote user ID
     * @param width  视频流宽 (px)     Width (px) of the video stream
     * @param height 视频流高 (px)     Height (px) of the video stream
     * @param elapsed 从远端用户发送当前帧到 SDK 接收到视频首帧所用时长 (ms)
     *                Time elapsed (ms) from the remote user sending the current video frame to the SDK receiving the frame.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        Timber.d("onFirstRemoteVideoDecoded uid = $uid  width = $width  height = $height elapsed = $elapsed anchorUid = $anchorUid")
        // The hide is posted to the UI thread because the callback may arrive on another thread.
        activity.runOnUiThread {
            hidePauseLiveContainer(uid)
        }

    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
    }

    override fun onLastmileQuality(quality: Int) {

    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {

    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {

    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {

    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {

    }

    override fun onUserJoined(uid: Int, elapsed: Int) {

    }

    override fun onUserOffline(uid: Int, reason: Int) {

    }


    /**
     * Shows the pause cover after a delay when the remote video stops for one of [reasonPauseArray],
     * hides it once the video is starting or decoding, and requests a new token for reason 9.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("video stream uid = $uid  state = $state  reason = $reason elapsed = $elapsed anchorUid = $anchorUid")
        // The hasMessages check keeps repeated stop callbacks from restarting the 9 s timer.
        if (state == 0 && reasonPauseArray.contains(reason) && !handler.hasMessages(SHOW_PAUSE)) {
            handler.sendEmptyMessageDelayed(
                SHOW_PAUSE, 9000
            )
        }
        // States 1 and 2 mean the video is starting or decoding, which cancels the pending cover.
        if (state == 1 || state == 2) {
            hidePauseLiveContainer(uid)
        }
        if (reason == 9) {
            viewModel.getLiveToken(liveId)
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String?) {
        // Because mToken is already set, the fetched token reaches renewToken in the liveTokenInfo
        // observer.
        viewModel.getLiveToken(liveId)
    }

    override fun onError(code: Int) {
        Timber.d("onError code = $code")
    }

    override fun onAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
    }

    override fun onRequestToken() {
        viewModel.getLiveToken(liveId)
    }

    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid} ${addedUidSet.size - 1}")
        userInfo.uid?.also loop@{
            // A uid that is already present returns here, so each uid gets at most one
            // SurfaceView.
            if (!addedUidSet.add(it)) return@loop
            addedUidSet.add(it)
            Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid} ${addedUidSet.size - 1}")
            val surfaceView = SurfaceView(activity)
            surfaceView.tag = it
            // Starts transparent; hidePauseLiveContainer sets alpha to 1 once the anchor's video
            // is seen.
            surfaceView.alpha = 0f
            //设置远端
            mRtcEngine?.setupRemoteVideo(
                VideoCanvas(
                    surfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    it
                )
            )
            val containerLayoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            requireView().findViewById<RelativeLayout>(R.id.liveVideoFL)
                .addView(surfaceView, containerLayoutParams)
        }
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Timber.d("onUserMuteAudio $uid $muted")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // Ignores callbacks that arrive after the fragment is detached.
        if (!isAdded) return
        // State 3 triggers a live-state query on the UI thread.
        if (state == 3) {
            activity.runOnUiThread {
                getLiveState()
            }
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("onRemoteAudioStateChanged $uid $state")
    }

    private fun hidePauseLiveContainer(uid: Int) {
        if (uid == anchorUid) {
            // Cancels any scheduled cover, hides the background and pause text, and reveals the
            // first SurfaceView in liveVideoFL, which is the one made for the first live-with
            // user.
            handler.removeMessages(SHOW_PAUSE)
            lifecycleScope.launch(Dispatchers.Main) {
                requireView().findViewById<ImageView>(R.id.bgCover)?.run {
                    visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.pauseDesc)?.run {
                    visibility = View.GONE
                }
                if ((requireView().findViewById<RelativeLayout>(R.id.liveVideoFL)?.childCount ?: 0) > 0) {
                    (requireView().findViewById<RelativeLayout>(R.id.liveVideoFL)?.getChildAt(0) as? SurfaceView)?.run {
                        alpha = 1f
                    }
                }
            }
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        Timber.d("onRemoteVideoStats ${stats?.uid} ${stats?.width} ${stats?.height}")
        stats?.run {
            // Stats with non-zero dimensions show that frames are arriving, so the cover is hidden
            // even if the first-frame callback was missed.
            if (this.width > 0 && this.height > 0) {
                hidePauseLiveContainer(this.uid)
            }
        }
    }

    private fun showPauseLiveContainer(uid: Int) {
        // Callbacks for uids other than the anchor are ignored. The SurfaceView's alpha is not
        // changed here.
        if (uid == anchorUid) {
            lifecycleScope.launch(Dispatchers.Main) {
                requireView().findViewById<ImageView>(R.id.bgCover)?.run {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.pauseDesc)?.run {
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        Timber.d("onRemoteAudioStats ${stats?.uid}")
    }

    fun liveLeave(source: Int) {
        // Watch duration in ms since startTime, sent with the leave source.
        val liveLong = System.currentTimeMillis() - startTime
        sharedViewModel.liveLeave(userId, liveId, source, liveLong)
    }

    private fun liveLeave() {
        // Leaves the channel and unregisters this fragment. It then clears mRtcEngine so later
        // calls on it do nothing; onDestroyView reaches the engine through VenusApp instead.
        mRtcEngine?.leaveChannel()
        removeEventHandler(this)
        mRtcEngine = null
    }

    companion object {
        /**
         * what code of the main-handler message that shows the pause cover.
         */
        const val SHOW_PAUSE = 1
    }
}
