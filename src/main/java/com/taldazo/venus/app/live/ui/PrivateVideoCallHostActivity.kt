/*
 * Runs the host side of a private one-to-one video call. It reads the conversation and call ids
 * from the intent, asks the view model to join the call, and once the join data arrives it joins
 * the RTC channel with the returned token. Engine callbacks arrive through the EventHandler
 * interface registered with the application object. They drive the local and audience video
 * containers, the volume animation, token renewal and a delayed poor-connection prompt. When the
 * call ends, the channel is left and a coroutine polls end-of-call details until the observer
 * shows them or a retry cap is reached.
 */
package com.taldazo.venus.app.live.ui

import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.ui.KsgLikeView
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.ActivityPrivateVideoCallHostBinding
import com.taldazo.venus.model.CallCameraData
import com.taldazo.venus.model.CallStateData
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAImageView

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import splitties.mainhandler.mainHandler

import timber.log.Timber

class PrivateVideoCallHostActivity : PrivateCallBaseActivity<ActivityPrivateVideoCallHostBinding>(), EventHandler {

    /**
     * Polling coroutine started by startLiveEndJob. It is cancelled either by the end-detail
     * observer once details arrive or by the loop itself after the cap.
     */
    private var liveEndJob: Job? = null
    /**
     * Number of end-detail requests sent so far. It is never reset, so a second startLiveEndJob in
     * the same activity continues from the previous count.
     */
    private var loopCount = 0
    /**
     * Upper bound on polls. At one request every 2s, 20 polls cover about 40 seconds before the
     * fallback text appears, and the observer ignores results arriving once this count is reached.
     */
    private val MAX_LOOP_COUNT = 20
    /**
     * Last camera state received on the live event bus (switch == 1). It is read when remote audio
     * or video starts decoding, to choose between the video view and the audio-only view.
     */
    private var isAudienceVideo: Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "private_video_call_host"
        windowSecure()
        allowInAppNotify = false
        // Pushes the audience container below the status bar plus 68dp. For example, a 72px status
        // bar at density 3.0 gives 72 + 204 = 276px of top margin.
        val audienceVideo = findViewById<LiveRelativeLayout>(R.id.audienceVideo)
        val params = audienceVideo.layoutParams as RelativeLayout.LayoutParams
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val topMargin = (statusBarHeight + (68 * resources.displayMetrics.density).toInt())
        params.topMargin = topMargin
        audienceVideo.layoutParams = params

        // Both extras are required. If either is missing, initData returns here and none of the
        // engine, UI, listener or observer setup runs.
        conversationId = intent.getStringExtra("conversation_id") ?: return
        callId = intent.getStringExtra("extra_call_id") ?: return
        isHost = true
        // initObserver runs before initLive so the callJoinLiveData observer is already in place
        // when the join result is posted.
        configLive()
        registerEventHandler(this)
        initVideoModule()
        initUI()
        initListener()
        initObserver()
        initLive()
    }

    private fun initLive() {
        // The first callback handles a failed join. Code 8006 ends the call outright; any other
        // code shows the removal prompt with the server message, whose removeDone button calls
        // this method again. The second callback shows the loading overlay only while the status
        // is LOADING.
        viewModel.callJoin(callId, { code, msg ->
            if (code == 8006) {
                callEnd()
            } else {
                showRemovePrompt(msg)
            }
        }, {
            findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.visibility = if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
        })
    }

    override fun initLocalVideo(surfaceView: SurfaceView) {
        // Sets the host as broadcaster before the preview surface is attached to the local
        // container.
        mRtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        findViewById<LiveRelativeLayout>(R.id.localVideo).hideAllChildView()
        findViewById<LiveRelativeLayout>(R.id.localVideo).setLiveVideoSurfaceView(surfaceView)
        // The local surface stays out of the media-overlay layer, while the audience surface is
        // made a media overlay in setRemoteVideoView, so the audience video draws above the local
        // preview.
        surfaceView.setZOrderMediaOverlay(false)
        surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        findViewById<LiveRelativeLayout>(R.id.localVideo).setCardViewCorner()
        findViewById<LiveRelativeLayout>(R.id.localVideo).visibility = View.VISIBLE
        // Starts the audience container in its video mode. A later CallCameraData event with a
        // switch other than 1 moves it to the audio-only view.
        switchCamera(true)
    }

    /**
     * Only toggles the audience container, passing the inverse flag to callAudioView, so isEnable
     * = true asks for the video view. Nothing here touches the local camera.
     */
    override fun switchCamera(isEnable: Boolean) {
        val cameraSwitchContainer = findViewById<LiveRelativeLayout?>(R.id.audienceVideo)
        cameraSwitchContainer?.callAudioView(!isEnable)
    }

    private fun initListener() {
        // Swallow clicks on the covering layers
        findViewById<ImageView>(R.id.cover).setOnClickListener {
        }
        findViewById<RelativeLayout>(R.id.removePrompt).setOnClickListener {
        }

        // This callback only drives the loading overlay; no end screen is shown from here.
        findViewById<ImageView>(R.id.closeActivity).setOnClickListener {
            viewModel.callClose(callId, {
                findViewById<RelativeLayout?>(R.id.loadingAnimContainer)?.visibility = if (it == StatusEvent.LOADING) View.VISIBLE else View.GONE
            })
        }

        findViewById<TextView>(R.id.removeDone).setOnClickListener {
            initLive()
        }
        // onBackPressed only finishes once allowInAppNotify is true, which callEnd sets before
        // showing this end container.
        findViewById<TextView>(R.id.callEndDone).setOnClickListener {
            onBackPressed()
        }
    }


    override fun initObserver() {
        super.initObserver()
        // Errors from the view model are shown as a toast using the second element of the pair.
        viewModel.errorInfo.observe(this) {
            this.commonToast(it.second)
        }
        // Runs after a successful join. It opens the conversation through a check_call deeplink,
        // caches the conversation in RecentConversation in the background for the interaction
        // fragment, hides the removal prompt, records both uids, then joins the channel with the
        // returned token.
        viewModel.callJoinLiveData.observe(this) { info ->
            val uri = Uri.parse("taldazo://message?id=$conversationId&type=check_call")
            DeeplinkHelper.handleDeeplink(uri, this@PrivateVideoCallHostActivity)
            // Failures while loading the conversation are swallowed. When nothing is found,
            // RecentConversation keeps its previous value.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val conversationsEntity = viewModel.getConversation(conversationId)
                    if (conversationsEntity != null) {
                        RecentConversation.conversationsEntity = conversationsEntity
                    }
                } catch (e: Exception) {

                }
            }
            hideRemovePrompt()
            audienceUid = info.viewerInfo.uid
            anchorUid = info.tokenInfo.uid
            // Owner and viewer are appended in the same order as localVideo and audienceVideo.
            // onAudioVolumeIndication relies on this pairing to map a user's index to its
            // container.
            liveUsers.add(info.ownerInfo)
            liveUsers.add(info.viewerInfo)
            liveContainers.add(findViewById<LiveRelativeLayout>(R.id.localVideo))
            liveContainers.add(findViewById<LiveRelativeLayout>(R.id.audienceVideo))
            joinChannel(info.tokenInfo.token, info.tokenInfo.uid, true)
        }
        // New tokens fetched by getLiveToken are passed to the engine, so the session continues
        // without rejoining.
        viewModel.liveTokenInfo.observe(this) {
            mRtcEngine?.renewToken(it.token)
        }
        // Receives each result polled by startLiveEndJob. A non-null detail arriving before the
        // cap cancels the polling, replaces the spinners with the duration and diamond total, and
        // fills at most two extra rows from more; any later entries are ignored.
        viewModel.callEndDetailLiveData.observe(this) {
            if (it != null) {
                if (loopCount < MAX_LOOP_COUNT) {
                    liveEndJob?.cancel()
                    liveEndJob = null
                    findViewById<ProgressBar?>(R.id.youGotProgress)?.visibility = View.GONE
                    findViewById<ProgressBar?>(R.id.moreProgress)?.visibility = View.GONE
                    findViewById<TextView?>(R.id.liveDuration)?.text = it.duration
                    findViewById<TextView?>(R.id.youGotDiamonds)?.visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.youGotDiamonds)?.text = VenusNumberFormatter.format(it.gotDiamonds)
                    findViewById<LinearLayout?>(R.id.moreLL)?.visibility = View.VISIBLE
                    it.more?.forEachIndexed { index, more ->
                        when (index) {
                            0 -> {
                                findViewById<TextView?>(R.id.firstMoreValue)?.text = VenusNumberFormatter.format(more.diamonds)
                                findViewById<TextView?>(R.id.firstMoreKey)?.text = more.text
                            }

                            1 -> {
                                findViewById<TextView?>(R.id.secondMoreValue)?.text = VenusNumberFormatter.format(more.diamonds)
                                findViewById<TextView?>(R.id.secondMoreKey)?.text = more.text
                            }
                        }
                    }
                }
            }
        }
        // Call events from the bus. CallCameraData records whether the audience camera is on and
        // updates the view; CallStateData with state 2 ends the call.
        LiveEventBus.get<Any>("event_bus_live").observe(this) { info ->
            when (info) {
                is CallCameraData -> {
                    isAudienceVideo = info.switch == 1
                    switchCamera(info.switch == 1)
                }

                is CallStateData -> {
                    if (info.state == 2) {
                        callEnd()
                    }
                }
            }
        }
    }


    /**
     * Shows the removal overlay with the close button and the given text. It is used for failed
     * joins and, after 3s of reconnecting, for poor connection.
     */
    fun showRemovePrompt(msg: String) {
        findViewById<ImageView?>(R.id.closeActivity)?.visibility = View.VISIBLE
        findViewById<RelativeLayout?>(R.id.removePrompt)?.visibility = View.VISIBLE
        findViewById<TextView?>(R.id.removeDesc)?.text = msg
    }


    /**
     * Called when a join succeeds and when the call ends.
     */
    private fun hideRemovePrompt() {
        findViewById<ImageView?>(R.id.closeActivity)?.visibility = View.GONE
        findViewById<RelativeLayout?>(R.id.removePrompt)?.visibility = View.GONE
    }

    private fun initUI() {
        // Each of the three backdrops loads the user's own portrait blurred, showing the default
        // avatar until the image is ready.
        Glide.with(this).load(SessionPreferences.getPortrait()).placeholder(R.drawable.ic_default_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8))).into(findViewById<ImageView>(R.id.cover))
        Glide.with(this).load(SessionPreferences.getPortrait()).placeholder(R.drawable.ic_default_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8))).into(findViewById<ImageView>(R.id.screenCover))
        Glide.with(this).load(SessionPreferences.getPortrait()).placeholder(R.drawable.ic_default_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8))).into(findViewById<ImageView>(R.id.removeCover))
    }

    /**
     * Ends the call locally. It re-allows back navigation and in-app notices, shows the end
     * container, hides the prompts and pager, and leaves the channel. Clearing mRtcEngine makes
     * the later onStart and onStop engine calls no-ops before the end-detail polling starts.
     */
    fun callEnd() {
        allowInAppNotify = true
        findViewById<RelativeLayout>(R.id.callEndContainer).visibility = View.VISIBLE
        hideRemovePrompt()
        hideInteractionContainer()
        mRtcEngine?.leaveChannel()
        mRtcEngine = null
        startLiveEndJob()
    }


    private fun startLiveEndJob() {
        // Cancels any earlier poll so that only one loop runs at a time.
        liveEndJob?.cancel()
        // Poll the call end details every 2s until they arrive or the retry limit is reached
        liveEndJob = lifecycleScope.launch {
            // Each pass sends one request and then waits 2s. loopCount values 0 to 19 send
            // requests; on the pass where loopCount is 20, the fallback branch runs instead.
            while (isActive) {
                if (loopCount < MAX_LOOP_COUNT) {
                    viewModel.callEndDetail(callId)
                    loopCount++
                    delay(2000L)
                } else {
                    // Fallback once the cap is hit. It hides the spinners and shows the
                    // unknown-result text with its icon removed, then cancels the coroutine so the
                    // while loop exits at its next isActive check.
                    findViewById<ProgressBar?>(R.id.youGotProgress)?.visibility = View.GONE
                    findViewById<ProgressBar?>(R.id.moreProgress)?.visibility = View.GONE
                    findViewById<TextView?>(R.id.youGotDiamonds)?.visibility = View.VISIBLE
                    findViewById<TextView?>(R.id.youGotDiamonds)?.setCompoundDrawables(null, null, null, null)
                    findViewById<TextView?>(R.id.youGotDiamonds)?.setText(R.string.un_know_likes)
                    liveEndJob?.cancel()
                    this@launch.cancel()
                }
            }
        }
    }


    private fun hideInteractionContainer() {
        findViewById<ViewPager2?>(R.id.pager)?.visibility = View.GONE
    }


    fun showInteractionContainer() {
        findViewById<ViewPager2?>(R.id.pager)?.visibility = View.VISIBLE
    }

    /**
     * When the screen returns, marks the app as not a live audience and re-enables local audio,
     * video and preview. Returning from the picture selector only clears its flag, leaving media
     * as it was.
     */
    override fun onStart() {
        super.onStart()
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.isLiveAudience = false
            mRtcEngine?.enableLocalAudio(true)
            mRtcEngine?.enableLocalVideo(true)
            mRtcEngine?.enableVideo()
            mRtcEngine?.enableAudio()
            mRtcEngine?.startPreview()
        } else {
            isPictureSelectorOpen = false
        }
    }

    /**
     * Mirror of onStart. It stops the preview and disables audio and video when the screen is
     * hidden, except while the picture selector is open, so picking a picture does not interrupt
     * the call.
     */
    override fun onStop() {
        super.onStop()
        if (!isPictureSelectorOpen) {
            mRtcEngine?.stopPreview()
            mRtcEngine?.disableAudio()
            mRtcEngine?.disableVideo()
        }
    }

    /**
     * Back presses are ignored during the call, because allowInAppNotify stays false from initData
     * until callEnd.
     */
    override fun onBackPressed() {
        if (allowInAppNotify) {
            super.onBackPressed()
        }
    }

    /**
     * Uses the application-wide engine rather than mRtcEngine, which callEnd may already have
     * cleared. This way media is stopped and the channel left whenever the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeEventHandler(this)
        VenusApp.appInstance.rtcEngine()?.stopPreview()
        VenusApp.appInstance.rtcEngine()?.disableVideo()
        VenusApp.appInstance.rtcEngine()?.disableAudio()
        VenusApp.appInstance.rtcEngine()?.leaveChannel()
        volumeAnimJob?.cancel()
        volumeAnimJob = null
    }

    /**
     * Engine callbacks are delivered through the application object, which holds the registered
     * handlers.
     */
    private fun registerEventHandler(handler: EventHandler) {
        VenusApp.appInstance.registerEventHandler(handler)
    }

    private fun removeEventHandler(handler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(handler)
    }


    /**
     * Builds the interaction fragment from the call id, cached conversation, join data and beauty
     * state. It hands the fragment the gift and like animation views owned by this layout. The
     * pager opens at index 1 without animation and keeps up to 3 offscreen pages alive.
     */
    private fun showInteractionFragment(conversationId: String) {
        BarUtils.setStatusBarLightMode(this, false)
        val fragment = CallInteractionFragment()
        fragment.liveId = callId
        fragment.conversationId = conversationId
        fragment.conversationsEntity = RecentConversation.conversationsEntity
        fragment.callData = viewModel.callJoinLiveData.value
        fragment.isHost = true
        fragment.makeUpEnabled = isOpenBeauty
        fragment.giftSecondContainer = findViewById<FrameLayout>(R.id.giftSecondContainer)
        fragment.giftFirstContainer = findViewById<FrameLayout>(R.id.giftFirstContainer)
        fragment.liveLikesAnimView = findViewById<KsgLikeView>(R.id.liveLikesAnimView)
        fragment.giftAnim = findViewById<SVGAImageView>(R.id.giftAnim)
        interactionFragment = fragment
        findViewById<ConstraintLayout>(R.id.giftContainer).visibility = View.VISIBLE
        findViewById<ViewPager2?>(R.id.pager)?.visibility = View.VISIBLE
        findViewById<ViewPager2>(R.id.pager).adapter = LiveHostPagerAdapter(fragment, this)
        findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 3
        findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
    }


    /**
     * Full-screen error overlay with the blurred portrait. Its done button finishes the activity,
     * and the empty click listener keeps taps from reaching the views underneath.
     */
    fun showErrorPrompt(desc: String) {
        findViewById<RelativeLayout>(R.id.errorPrompt).visibility = View.VISIBLE
        Glide.with(VenusApp.appInstance).load(SessionPreferences.getPortrait()).placeholder(R.drawable.ic_default_avatar).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8))).into(findViewById<ImageView>(R.id.activityCover))
        findViewById<TextView>(R.id.activityDesc).text = desc
        findViewById<RelativeLayout>(R.id.errorPrompt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.activityDone).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.errorPrompt).setOnClickListener {

        }

    }

    /**
     * Binds the call layout to the shared view model.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_private_video_call_host, viewModel)
    }


    /**
     * View work is moved to the main dispatcher before touching the containers. If no join info is
     * stored, only the interaction fragment is shown.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.callJoinLiveData.value?.let { info ->
                setLocalVideoView(info.ownerInfo)
                setRemoteVideoView(info.viewerInfo)
            }
            showInteractionFragment(conversationId)
        }
    }

    /**
     * Prepares the local container for the host. The local audio stream is unmuted only when the
     * owner in the join data is the signed-in user.
     */
    private fun setLocalVideoView(liveWithInfo: LiveUserInfo) {
        findViewById<LiveRelativeLayout?>(R.id.localVideo)?.visibility = View.VISIBLE
        findViewById<LiveRelativeLayout>(R.id.localVideo).setHost(true)
        findViewById<LiveRelativeLayout?>(R.id.localVideo)?.setLiveUserInfo(liveWithInfo)
        findViewById<LiveRelativeLayout?>(R.id.localVideo)?.initUserView(true)
        findViewById<LiveRelativeLayout?>(R.id.localVideo)?.hideAllChildView()
        if (liveWithInfo.userId == SessionPreferences.getId()) {
            mRtcEngine?.muteLocalAudioStream(false)
        }
    }

    /**
     * Does nothing when the viewer uid is null. Otherwise it binds a new renderer surface to that
     * uid in hidden render mode, and the container stays in its loading state until remote audio
     * or video reports decoding.
     */
    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        userInfo.uid?.let { uid ->
            val surfaceView = RtcEngine.CreateRendererView(this)
            surfaceView.tag = uid
            mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).setCardViewCorner()
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).visibility = View.VISIBLE
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).setLiveVideoSurfaceView(surfaceView)
            surfaceView.setZOrderMediaOverlay(true)
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).setLiveUserInfo(userInfo)
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).hideAllChildView()
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).loading(true)
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
    }


    override fun onRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        // 2: remote video is decoding
        when (state) {
            2 -> {
                runOnUiThread {
                    // Only a uid other than the host's token uid and other than 0 updates the
                    // audience view. It clears the loading and pause indicators, then
                    // isAudienceVideo picks the video or audio-only view.
                    if (anchorUid != null && uid == anchorUid) {

                    } else if (uid != 0) {
                        findViewById<LiveRelativeLayout?>(R.id.audienceVideo)?.loading(false)
                        findViewById<LiveRelativeLayout?>(R.id.audienceVideo)?.hidePause()
                        if (isAudienceVideo) {
                            findViewById<LiveRelativeLayout?>(R.id.audienceVideo)?.callAudioView(false)
                        } else {
                            findViewById<LiveRelativeLayout?>(R.id.audienceVideo)?.callAudioView(true)
                        }
                    }
                }
            }
        }

        if (state == 0 || state == 3) {
            when (reason) {
                1 -> {

                }

                else -> {
                    anchorUid?.let { uid ->

                    }
                }
            }
        }
        // Reason 9 triggers a token fetch, and the liveTokenInfo observer then passes the result
        // to renewToken.
        when (reason) {
            9 -> {
                viewModel.getLiveToken(callId)
            }
        }
    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {

    }

    override fun onAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo?>?,
        totalVolume: Int
    ) {
        // For each reported speaker, finds the matching user in a copy of liveUsers, but only once
        // both users are present. It then updates the container at the same index on the main
        // thread.
        speakers?.forEach { audioInfo ->
            Timber.d("onAudioVolumeIndication ${audioInfo?.uid} ${audioInfo?.volume} ")
            if (liveUsers.size >= 2) {
                liveUsers.toMutableList().forEach { user ->
                    if (user.uid != null && user.uid == audioInfo?.uid) {
                        mainHandler.post {
                            val index = liveUsers.indexOf(user)
                            // The index is looked up again on the main thread and checked against
                            // liveContainers, because the two lists are filled by separate calls.
                            if (index >= 0 && index < liveContainers.size) {
                                val liveVideoView = liveContainers[index]
                                // A volume above 1 counts as speaking, so a reported volume of 0
                                // or 1, or a null entry, marks remote audio as closed before the
                                // animation starts.
                                remoteAudioOpen = (audioInfo?.volume ?: 0) > 1
                                startVolumeAnimJob(liveVideoView)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRemoteAudioStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        // 2: remote audio is decoding
        when (state) {
            2 -> {
                // Same handling as for remote video. Decoding audio from the audience uid also
                // clears loading and chooses the view from isAudienceVideo.
                runOnUiThread {
                    if (anchorUid != null && uid == anchorUid) {

                    } else if (uid != 0) {
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo).loading(false)
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo).hidePause()
                        findViewById<LiveRelativeLayout?>(R.id.audienceVideo).let { view ->
                            if (isAudienceVideo) {
                                view?.callAudioView(false)
                            } else {
                                view?.callAudioView(true)
                            }
                        }
                    }
                }
            }
        }

        if (state == 0 || state == 3) {
            when (reason) {
                1 -> {

                }

                else -> {
                    anchorUid?.let { uid ->

                    }
                }
            }
        }
        // Reason 9 here also requests a fresh token for the call.
        when (reason) {
            9 -> {
                viewModel.getLiveToken(callId)
            }
        }
    }

    override fun onError(code: Int) {
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
    }

    override fun onLastmileQuality(quality: Int) {
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult) {
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats) {
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
    }

    override fun onUserOffline(uid: Int, reason: Int) {
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        // Both expiry warnings and token requests fetch a new token, which reaches the engine
        // through the liveTokenInfo observer.
        viewModel.getLiveToken(callId)
    }

    override fun onRequestToken() {
        viewModel.getLiveToken(callId)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        // 3: connected, 4: reconnecting
        when (state) {
            3 -> {
                // Reconnected, so the pending poor-connection prompt is cancelled. A reconnect
                // within 3 seconds therefore shows nothing.
                disconnectJob?.cancel()
                disconnectJob = null
            }

            4 -> {
                disconnectState()
            }
        }
    }

    /**
     * Restarts a 3-second timer each time reconnecting is reported. For example, if reconnecting
     * is reported and no connected state follows within 3s, the removal prompt shows the
     * poor-connection message on the main thread.
     */
    private fun disconnectState() {
        disconnectJob?.cancel()
        disconnectJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000L)
            withContext(Dispatchers.Main) {
                showRemovePrompt(getString(R.string.fb_live_poor_connection_message))
            }
        }
    }

}
