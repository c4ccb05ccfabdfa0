/*
 * Runs the caller side of a one-to-one video call. It reads the target user and price from the
 * intent, starts a looping ringtone and local video, sends the call request, and shows a countdown
 * while waiting. View-model LiveData and LiveEventBus messages move the screen through its states.
 * callSendLiveData supplies callId and conversationId. A socket join action triggers callJoin.
 * callJoinLiveData fills liveUsers and liveContainers and joins the RTC channel. Engine callbacks
 * then attach the remote and local views. callId must arrive from callSendLiveData before the
 * cancel, join, token and close requests can use it.
 */
package com.taldazo.venus.app.live.ui

import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.ActivityPrivateCallBinding
import com.taldazo.venus.model.CallSocketData
import com.taldazo.venus.model.CallStateData
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import kotlinx.android.synthetic.main.activity_private_call.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.mainhandler.mainHandler
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates

/**
 * Receives RTC callbacks through VenusApp's handler registry and click events from
 * LiveRelativeLayout views; every LiveRelativeLayout click callback is left empty here.
 */
class PrivateCallActivity : PrivateCallBaseActivity<ActivityPrivateCallBinding>(), EventHandler,
    LiveRelativeLayout.OnLiveVideoViewListener {
    /**
     * Stays empty until initView builds it from the nickname; it then holds the waiting text shown
     * in waitingForBody.
     */
    internal var loadingContent: String = ""
    lateinit var hostUserId: String
    /**
     * The countdown job started by startCallLoadingJob. It is cancelled when the call is joined
     * and in onDestroy, so onSendTimeout cannot run after either.
     */
    internal var callLoadingJob: Job? = null
    /**
     * Ringtone player; stopped when the host joins and in onDestroy.
     */
    private var mp: MediaPlayer? = null
    /**
     * Delegates.notNull throws if read before initData assigns it; a missing call_price extra
     * gives -1.
     */
    var price by Delegates.notNull<Int>()
    /**
     * Listeners and observers are registered before callSend, so callSendLiveData already has an
     * observer when the send response sets callId and conversationId.
     */
    override fun initData(savedInstanceState: Bundle?) {
        screenName = "private_video_call"
        val layoutParams = localVideo.layoutParams as RelativeLayout.LayoutParams
        // Top margin is status bar height plus 68 dp; for example, a 72 px bar at density 3 gives
        // 72 + 204 = 276 px.
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt()
        localVideo.layoutParams = layoutParams
        allowInAppNotify = false

        // Cloning the container's current constraints and applying them back changes only the
        // close button's top margin, pushing it below the status bar.
        val activityLayoutConstraintSet = ConstraintSet()
        activityLayoutConstraintSet.clone(activityContainer)
        activityLayoutConstraintSet.setMargin(R.id.closeActivity, ConstraintSet.TOP, BarUtils.getStatusBarHeight())
        activityLayoutConstraintSet.applyTo(activityContainer)

        windowSecure()
        hostUserId = intent.getStringExtra("target_user_id").toString()
        price = intent.getIntExtra("call_price", -1)
        isHost = false
        val conversationId = intent.getStringExtra("1v1_conversation_id")
        // User data is fetched off the main thread; only a non-null result switches to Main and
        // runs InitDataView; a null result leaves the views unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            val userData = viewModel.getUserData(hostUserId)
            userData?.let {
                withContext(Dispatchers.Main) {
                    InitDataView(this@PrivateCallActivity, it)()
                }
            }
        }

        // Shows the loading state on the local tile before any camera surface is attached in
        // initLocalVideo.
        localVideo?.loading(true)
        playRingingTone()
        configLive()
        initVideoModule()
        registerEventHandler(this)
        initListener()
        initObserver()
        // Each branch of this callback toasts and runs FinishAfterDelay. Only codes other than
        // 6212 and 8003 also report the failure through callFailed, and only when the intent
        // carried a conversation id.
        viewModel.callSend(hostUserId, price) { code, msg ->
            when (code) {
                6212 -> {
                    commonToast(msg)
                    lifecycleScope.launch {
                        FinishAfterDelay(this@PrivateCallActivity)()
                    }
                }
                8003 -> {
                    commonToast(msg)
                    lifecycleScope.launch {
                        FinishAfterDelay(this@PrivateCallActivity)()
                    }
                }
                else -> {
                    // This is the local value read from the intent, not the conversationId
                    // property that the callSendLiveData observer sets.
                    conversationId?.let {
                        viewModel.callFailed(it, getString(R.string.fb_live_private_call_failed))
                    }
                    commonToast(msg)
                    lifecycleScope.launch {
                        FinishAfterDelay(this@PrivateCallActivity)()
                    }
                }
            }
        }
    }

    /**
     * Loads the same portrait into five views: two avatars with rounded corners, and three blurred
     * backgrounds loaded through the application context. It then swaps the loading animation for
     * the calling container and restarts the countdown. Each userDataLiveData emission runs it
     * again, which cancels and restarts the countdown.
     */
    fun initView(portrait: String, nickname: String) {
        Glide.with(this)
            .load(portrait)
            .apply(RequestOptions.bitmapTransform(RoundedCorners((33 * resources.displayMetrics.density).toInt())))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_default_avatar)
            .into(callAvatar)

        Glide.with(this)
            .load(portrait)
            .apply(RequestOptions.bitmapTransform(RoundedCorners((33 * resources.displayMetrics.density).toInt())))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_default_avatar)
            .into(leaveAvatar)

        // Glide.with on the application instance ties these three loads to the application
        // lifecycle rather than this activity's.
        Glide.with(VenusApp.appInstance)
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(activityCover)

        Glide.with(VenusApp.appInstance)
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(removeCover)

        Glide.with(VenusApp.appInstance)
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(leaveCover)

        // The resource string is formatted with the nickname, and the result is kept in
        // loadingContent for reuse.
        loadingContent = getString(R.string.fb_live_private_call_waiting_for, nickname)
        waitingForBody.text = loadingContent
        leaveName.text = nickname

        loadingAnimContainer?.visibility = View.GONE
        callingContainer?.visibility = View.VISIBLE
        startCallLoadingJob()
    }


    /**
     * The empty listeners make the overlays clickable, so taps on them are consumed and do not
     * reach the views underneath.
     */
    private fun initListener() {
        loadingAnimContainer.setOnClickListener { }
        removePrompt.setOnClickListener { }
        leavePrompt.setOnClickListener { }
        // Uses callId from the callSendLiveData observer. Status events from the request drive
        // LoadingVisibilityHandler, and completion runs CancelledToastAndFinish.
        callCancel.setOnClickListener {
            viewModel?.callCancel(callId, {
                CancelledToastAndFinish(this)()
            }) { event ->
                LoadingVisibilityHandler(this)(event)
            }
        }
        // Retries the join from the remove prompt. Result codes go to LeavePromptOnCode, and
        // request status toggles the loading cover.
        removeDone.setOnClickListener {
            viewModel?.callJoin(callId, { code, msg ->
                LeavePromptOnCode(this)(code, msg)
            }) { event ->
                LoadingCoverToggle(this)(event)
            }
        }
        closeActivity.setOnClickListener {
            finish()
        }
        done.setOnClickListener {
            //退出关闭页面
            finish()
        }
    }

    /**
     * Any exception from setting the source or preparing is printed, and the call carries on
     * without a tone. The listener is attached before prepare, so start and looping apply once
     * preparation completes.
     */
    private fun playRingingTone() {
        mp = MediaPlayer()
        val attributes: AudioAttributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()
        mp?.setAudioAttributes(attributes)
        // Builds an android.resource URI from the package name and the raw resource id, so
        // MediaPlayer can read the bundled file.
        val uri =
            Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.ring_tone)
        try {
            mp?.setOnPreparedListener {
                mp?.start()
                mp?.isLooping = true
            }
            mp?.setDataSource(this, uri)
            mp?.prepare()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission reruns initView, so the waiting countdown starts again from 120 ticks.
        viewModel?.userDataLiveData?.observe(this) {
            initView(it.portrait, it.nickname)
        }
        // callId and conversationId set here are read by cancel, join, close, token refresh and
        // the message deeplink.
        viewModel?.callSendLiveData?.observe(this) {
            callId = it.callId
            conversationId = it.conversationId
        }
        // When the join succeeds, this opens the message deeplink, syncs the conversation on IO,
        // hides the remove prompt and shows the interaction fragment. It then stops the countdown,
        // records both uids and joins the RTC channel with the returned token.
        viewModel?.callJoinLiveData?.observe(this) { data ->
            val target = Uri.parse("taldazo://message?id=$conversationId&type=check_call")
            DeeplinkHelper.handleDeeplink(target, this)

            lifecycleScope.launch(Dispatchers.IO) {
                SyncConversationTask(this@PrivateCallActivity)()
            }

            hideRemovePrompt()
            showInteractionFragment(
                conversationId = conversationId
            )

            // This stops the countdown once the call is joined, so onSendTimeout cannot
            // fire during the call.
            callLoadingJob?.cancel()
            callLoadingJob = null

            // Users and containers are added in matching order (owner to hostVideo, viewer to
            // localVideo). onAudioVolumeIndication finds a user's container by the same list
            // index.
            anchorUid = data.ownerInfo.uid
            audienceUid = data.viewerInfo.uid
            liveUsers.add(data.ownerInfo)
            liveUsers.add(data.viewerInfo)
            liveContainers.add(hostVideo)
            liveContainers.add(localVideo)
            joinChannel(data.tokenInfo.token, data.tokenInfo.uid, false)
        }

        // Answers the getLiveToken requests made by the token callbacks below by handing the new
        // token to the engine.
        viewModel?.liveTokenInfo?.observe(this) {
            mRtcEngine?.renewToken(it.token)
        }

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        // Leaves the channel and shows the leave prompt. showLeavePrompt then nulls mRtcEngine, so
        // later onStart and onStop calls skip the engine.
        viewModel.closeLiveData.observe(this) {
            if (mRtcEngine != null) {
                mRtcEngine?.stopPreview()
                mRtcEngine?.disableAudio()
                mRtcEngine?.disableVideo()
                mRtcEngine?.leaveChannel()
            }
            showLeavePrompt()
        }

        // Socket CallSocketData actions other than 3 and 4 are ignored, and CallStateData values
        // other than 2 are only logged.
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                //socket TYPE
                is CallSocketData -> {
                    if (it.action == 4) {
                        //主播拒绝
                        commonToast(R.string.fb_aos_decline_by_user)
                        lifecycleScope.launch {
                            FinishAfterDelay(this@PrivateCallActivity)()
                        }
                    } else if (it.action == 3) {
                        //主播join
                        mp?.stop()
                        callingContainer?.visibility = View.GONE
                        // Runs only after the socket message, so the ringtone is already stopped.
                        // Join errors go to RemovePromptAndCancelJob, and status events toggle the
                        // loading cover.
                        viewModel.callJoin(callId, { code, msg ->
                            RemovePromptAndCancelJob(this)(code, msg)
                        }) { event ->
                            LoadingCoverToggle(this)(event)
                        }
                    }
                }
                is CallStateData -> {
                    // State 2 performs the same teardown as the closeLiveData observer.
                    val state: Int = it.state
                    if (state == 2) {
                        if (mRtcEngine != null) {
                            mRtcEngine?.stopPreview()
                            mRtcEngine?.disableAudio()
                            mRtcEngine?.disableVideo()
                            mRtcEngine?.leaveChannel()
                        }
                        showLeavePrompt()
                    } else {
                        Timber.d("call start")
                    }
                }
            }
        }
    }

    /**
     * Also shows the close button, because the remove prompt otherwise leaves no exit while back
     * presses are ignored.
     */
    fun showRemovePrompt(msg: String) {
        closeActivity?.visibility = View.VISIBLE
        removePrompt?.visibility = View.VISIBLE
        removeDesc?.text = msg
    }

    private fun hideRemovePrompt() {
        closeActivity?.visibility = View.GONE
        removePrompt?.visibility = View.GONE
    }

    fun setMuteState(mute: Int) {
        localVideo?.changeMuteState(mute)
    }

    /**
     * This counts 120 ticks of 500 ms, about 60 seconds in total. LoadingTextAnimation receives 120
     * down to 1. When the job is cancelled, delay or withContext throws, so onSendTimeout
     * runs only after all ticks have finished.
     */
    private fun startCallLoadingJob() {
        // Cancelling first ensures that only one countdown runs when initView is called
        // repeatedly.
        callLoadingJob?.cancel()
        callLoadingJob = lifecycleScope.launch(Dispatchers.IO) {
            var countTime = 120
            while (isActive && countTime > 0) {
                delay(500)
                withContext(Dispatchers.Main) {
                    // A fresh IntRef carries each tick's count, so the animation gets that tick's
                    // value: 120 on the first tick, 1 on the last.
                    LoadingTextAnimation(Ref.IntRef().also { it.element = countTime }, this@PrivateCallActivity)()
                }
                countTime--
            }
            withContext(Dispatchers.Main) {
                onSendTimeout()
            }
        }
    }

    /**
     * Builds the interaction fragment and shares the activity's gift and like animation views with
     * it. It keeps a reference in interactionFragment and shows it in the pager on page 1 without
     * animation.
     */
    private fun showInteractionFragment(
        conversationId: String
    ) {
        Timber.d("showInteractionFragment 1")
        val interactionFragment = CallInteractionFragment()
        interactionFragment.liveId = callId
        interactionFragment.conversationId = conversationId
        interactionFragment.conversationsEntity = RecentConversation.conversationsEntity
        // Called from inside the callJoinLiveData observer, so this value is already set when it
        // is read.
        interactionFragment.callData = viewModel.callJoinLiveData.value
        interactionFragment.isHost = false
        interactionFragment.makeUpEnabled = isOpenBeauty
        interactionFragment.giftSecondContainer = giftSecondContainer
        interactionFragment.giftFirstContainer = giftFirstContainer
        interactionFragment.liveLikesAnimView = liveLikesAnimView
        interactionFragment.giftAnim = giftAnim

        this.interactionFragment = interactionFragment
        Timber.d("showInteractionFragment 2")

        giftContainer.visibility = View.VISIBLE
        pager?.visibility = View.VISIBLE
        pager.adapter = LiveHostPagerAdapter(interactionFragment, this)
        // An offscreen limit of 3 keeps the neighbouring pages alive instead of recreating them on
        // swipe.
        pager.offscreenPageLimit = 3
        pager.setCurrentItem(1, false)
        Timber.d("showInteractionFragment 3")
    }

    /**
     * Configures the viewer's own tile for audio-only sending: local audio is enabled and local
     * video disabled. The local audio stream is unmuted only when the viewer is the signed-in
     * session user.
     */
    private fun liveWithController(liveWithInfo: LiveUserInfo) {
        localVideo?.visibility = View.VISIBLE
        localVideo?.setLiveUserInfo(liveWithInfo)
        localVideo?.hideAllChildView()
        localVideo?.setOnLiveVideoViewListener(this)
        localVideo?.findViewById<LottieAnimationView>(R.id.loadingUserUI)?.visibility = View.GONE
        localVideo?.callAudioView(true)
        setLiveResolution(false, mirrorSwitch)
        mRtcEngine?.enableLocalAudio(true)
        mRtcEngine?.enableLocalVideo(false)
        if (liveWithInfo.userId == SessionPreferences.id) {
            mRtcEngine?.muteLocalAudioStream(false)
        }
    }


    /**
     * Does nothing when uid is null. Otherwise it binds a new surface to that uid in hidden render
     * mode, which fills the view and crops. The surface's tag is set to the uid, and the surface
     * goes into hostVideo.
     */
    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid}")
        userInfo.uid?.let {
            val surface = RtcEngine.CreateRendererView(this)
            surface.setZOrderMediaOverlay(false)
            surface.tag = it
            mRtcEngine?.setupRemoteVideo(
                VideoCanvas(
                    surface,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    it
                )
            )
            hostVideo.setLiveVideoSurfaceView(surface)
            surface.setZOrderMediaOverlay(false)
            surface.holder.setFormat(PixelFormat.TRANSLUCENT)
            hostVideo.setLiveUserInfo(userInfo)
            hostVideo.setHost(true)
            hostVideo.setCardViewCorner()
            hostVideo.setOnLiveVideoViewListener(this)
            hostVideo.hideAllChildView()
        }
    }

    /**
     * Paired with showLoadingCover; both toggle the animation and the blurred cover together.
     */
    fun hideLoadingCover() {
        loadingAnimContainer?.visibility = View.GONE
        activityCover?.visibility = View.GONE
    }

    fun showLoadingCover() {
        loadingAnimContainer?.visibility = View.VISIBLE
        activityCover?.visibility = View.VISIBLE
    }

    /**
     * Re-enables in-app notifications, which initData turned off. It nulls mRtcEngine so later
     * lifecycle calls skip it; onDestroy still cleans up through VenusApp.appInstance.rtcEngine().
     */
    fun showLeavePrompt() {
        hideRemovePrompt()
        allowInAppNotify = true
        leavePrompt?.visibility = View.VISIBLE
        mRtcEngine = null
    }

    /**
     * Returning from the picture selector only clears the flag. onStop skips teardown under the
     * same flag, so media keeps running across that round trip.
     */
    override fun onStart() {
        super.onStart()
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.isLiveAudience = true
            mRtcEngine?.enableAudio()
            mRtcEngine?.enableVideo()
            mRtcEngine?.startPreview()
        }else {
            isPictureSelectorOpen = false
        }
    }

    /**
     * Asks the view model to close the call; only the LOADING status shows the cover, and every
     * other status hides it.
     */
    fun finishRtcEngine() {
        viewModel.callClose(callId) {
            if (it == StatusEvent.LOADING) {
                showLoadingCover()
            } else {
                hideLoadingCover()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (!isPictureSelectorOpen) {
            mRtcEngine?.stopPreview()
            mRtcEngine?.disableAudio()
            mRtcEngine?.disableVideo()
        }
    }

    private fun registerEventHandler(handler: EventHandler) {
        VenusApp.appInstance.registerEventHandler(handler)
    }

    private fun removeEventHandler(handler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(handler)
    }

    /**
     * Removes the handler first so engine callbacks stop reaching this activity. It then shuts
     * down the app-level engine and cancels both jobs.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeEventHandler(this)
        VenusApp.appInstance.rtcEngine()?.stopPreview()
        VenusApp.appInstance.rtcEngine()?.disableVideo()
        VenusApp.appInstance.rtcEngine()?.disableAudio()
        VenusApp.appInstance.rtcEngine()?.leaveChannel()
        callLoadingJob?.cancel()
        volumeAnimJob?.cancel()
        volumeAnimJob = null
        mp?.stop()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_private_call, this.viewModel)
    }

    /**
     * Sets the audience client role and puts the local surface in the media overlay layer, above
     * the remote surface, which uses false.
     */
    override fun initLocalVideo(surfaceView: SurfaceView) {
        mRtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        localVideo.hideAllChildView()
        localVideo.setLiveVideoSurfaceView(surfaceView)
        surfaceView.setZOrderMediaOverlay(true)
        localVideo?.loading(true)
        localVideo.setCardViewCorner()
        localVideo.visibility = View.VISIBLE
    }

    /**
     * The audio placeholder is shown when the camera is disabled.
     */
    override fun switchCamera(isEnable: Boolean) {
        localVideo?.callAudioView(!isEnable)
    }

    /**
     * Left empty, so the back key cannot leave the call; exits go through the close, done and
     * cancel buttons or the finishing paths above.
     */
    override fun onBackPressed() {

    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        Timber.d("onLeaveChannel $stats")
    }

    override fun onError(code: Int) {
    }

    /**
     * Engine callbacks arrive off the UI thread, so view work is posted. The join data is already
     * set because joinChannel is only called from the callJoinLiveData observer.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess $channel, $uid, $elapsed")
        runOnUiThread {
            viewModel?.callJoinLiveData?.value?.let { joinLiveResp ->
                joinLiveResp?.ownerInfo?.let {
                    setRemoteVideoView(it)
                }
            }
            viewModel?.callJoinLiveData?.value?.let { joinLiveResp ->
                joinLiveResp?.viewerInfo?.let {
                    liveWithController(it)
                }
            }
        }
    }

    /**
     * The statistics, quality and mute callbacks here are left empty and have no effect on this
     * screen.
     */
    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Timber.d("onUserOffline $uid, $reason")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Timber.d("onUserJoined $uid, $elapsed")
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        Timber.d("onRemoteVideoStats ${stats?.uid}")
    }

    /**
     * State value 2 hides the matching cover. Stopped or frozen video from the anchor hides the
     * loading cover unless reason is 1. Reason 9 requests a fresh token.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("onRemoteVideoStateChanged uid = $uid  state = $state  reason = $reason elapsed = $elapsed")
        if (state == 2) {
            runOnUiThread {
                hideCoverForRemoteUid(uid, this)
            }
        }

        if ((state == Constants.REMOTE_VIDEO_STATE_STOPPED || state == Constants.REMOTE_VIDEO_STATE_FROZEN) && reason != 1) {
            if (anchorUid != null && uid == anchorUid) {
                runOnUiThread {
                    hideLoadingCover()
                }
            }
        }
        if (reason == 9) {
            viewModel.getLiveToken(callId)
        }
    }

    /**
     * For the anchor it hides the loading cover. For any other uid, only the first container whose
     * user has that uid hides its pause view; no match does nothing.
     */
    private fun hideCoverForRemoteUid(uid: Int, activity: PrivateCallActivity) {
        if (anchorUid != null && uid == anchorUid) {
            activity.hideLoadingCover()
        } else {
            val layouts = activity.liveContainers.filter {
                it.liveUserInfo?.uid == uid
            }
            if (layouts.isNeitherNullNorEmpty()) {
                layouts[0].hidePause()
            }
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
    }

    /**
     * Both token callbacks request a new token; the liveTokenInfo observer applies it through
     * renewToken.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        viewModel.getLiveToken(callId)
    }

    override fun onRequestToken() {
        viewModel.getLiveToken(callId)
    }

    /**
     * These LiveRelativeLayout callbacks are left empty, so profile, hang-up, tile and raise-hand
     * clicks do nothing here.
     */
    override fun onProfileClick(liveUserInfo: LiveUserInfo) {
    }

    override fun onHangUPClick(liveUserInfo: LiveUserInfo) {
    }

    override fun onLiveVideoClick(liveRl: LiveRelativeLayout) {
    }

    override fun onRaiseHandClick() {
    }

    /**
     * States other than connected and reconnecting are only logged.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        Timber.d("onConnectionStateChanged $state $reason")
        when (state) {
            Constants.CONNECTION_STATE_CONNECTED -> {
                disconnectJob?.cancel()
                disconnectJob = null
            }
            Constants.CONNECTION_STATE_RECONNECTING -> {
                disconnectState()
            }
        }
    }

    /**
     * Reconnecting starts a 3-second timer, and CONNECTION_STATE_CONNECTED cancels it.
     * DisconnectStatePrompt runs only if no reconnect happens within 3 seconds. Each new reconnect
     * restarts the timer.
     */
    private fun disconnectState() {
        disconnectJob?.cancel()
        disconnectJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            withContext(Dispatchers.Main) {
                DisconnectStatePrompt(this@PrivateCallActivity)()
            }
        }
    }

    /**
     * The engine reports the local user as uid 0, so only local volume is matched, to the audience
     * entry in liveUsers. Iterating over a copy avoids walking liveUsers while it changes. Volume
     * above 1 marks audio as open: volume 1 gives false, and volume 2 gives true.
     */
    override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        speakers?.forEach { speaker ->
            Timber.d("onAudioVolumeIndication ${speaker.uid} ${speaker.volume}")
            // Requires both users to be present, which the callJoinLiveData observer ensures by
            // adding owner and viewer.
            if (liveUsers.size >= 2) {
                liveUsers.toMutableList().forEach {
                    if (speaker.uid == 0 && it.uid == audienceUid) {
                        mainHandler.post {
                            val index = liveUsers.indexOf(it)
                            // The bounds check guards against liveUsers and liveContainers
                            // differing in size when the posted block runs.
                            if (index >= 0 && index < liveContainers.size) {
                                val hostVideo = liveContainers[index]
                                remoteAudioOpen = speaker.volume > 1
                                startVolumeAnimJob(hostVideo)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
    }

    /**
     * Reason 9 triggers the same token refresh as onRemoteVideoStateChanged.
     */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if (reason == 9) {
            viewModel.getLiveToken(callId)
        }
    }
}
