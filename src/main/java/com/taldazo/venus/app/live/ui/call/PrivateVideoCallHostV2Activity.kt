/*
 * Runs the host's side of a private video call. initData reads the conversation and call ids from
 * the intent, registers this activity for RTC callbacks and asks the view model to join the call.
 * The join result arrives through callJoinLiveData, whose observer records both users, joins the
 * RTC channel and, once onJoinChannelSuccess fires, fills the local and remote video views and the
 * interaction pager. Token refresh requests go through getLiveToken and come back through
 * liveTokenInfo. callEnd leaves the channel and polls for the end-of-call summary every 2 seconds,
 * up to MAX_LOOP_COUNT times.
 */
package com.taldazo.venus.app.live.ui.call

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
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
import com.taldazo.venus.app.live.ui.LiveRelativeLayout
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.ActivityPrivateVideoCallHostBinding
import com.taldazo.venus.model.ShowCameraData
import com.taldazo.venus.model.ShowStateData
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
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

class PrivateVideoCallHostV2Activity :
    PrivateCallBaseV2Activity<ActivityPrivateVideoCallHostBinding>(), EventHandler {

    /**
     * Caps the polling in startLiveEndJob: 20 requests 2 seconds apart, so the fallback text
     * appears about 40 seconds after the call ends. The callEndDetailLiveData observer also
     * ignores results once loopCount reaches this value.
     */
    private val MAX_LOOP_COUNT = 20

    /*通话结束后循环请求结束详情的次数*/
    private var loopCount = 0
    /**
     * The polling coroutine. The first summary delivered cancels it, and startLiveEndJob cancels
     * any earlier one before starting a new one.
     */
    private var liveEndJob: Job? = null

    /**
     * Set from ShowCameraData events and read when the remote stream state changes, to choose
     * between the video view and the audio-only view for audienceVideo.
     */
    private var isAudienceVideo = false//观众是否是视频

    /**
     * The steps run in order: layout, intent extras, RTC handler registration, views, listeners,
     * observers, and initLive last. If either id extra is missing, the method returns before any
     * handler is registered or any join is requested.
     */
    override fun initData(savedInstanceState: Bundle?) {
        screenName = "private_video_call_host"
        windowSecure()
        allowInAppNotify = false

        val layoutParams =
            findViewById<LiveRelativeLayout>(R.id.audienceVideo).layoutParams as RelativeLayout.LayoutParams
        // Places audienceVideo below the status bar plus 68dp. For example, a 72 px status bar at
        // density 3 gives 72 + 204 = 276 px.
        layoutParams.topMargin =
            BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt()
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).layoutParams = layoutParams

        intent.getStringExtra("conversation_id")?.also {
            conversationId = it
        } ?: return
        intent.getStringExtra("extra_call_id")?.also {
            showId = it
        } ?: return
        // Falls back to 0 when the intent carries no price.
        price = intent.getIntExtra("extra_call_price", 0)

        isHost = true//是否是主播
        configLive()
        registerEventHandler(this)
        initVideoModule()
        initUI()
        initListener()
        initObserver()

        initLive()
    }

    /**
     * A successful join is delivered through callJoinLiveData, not this callback. On failure, code
     * 8006 is handled as an ended call. Any other code shows the remove prompt with the server
     * message, and its removeDone button calls initLive again. The status lambda shows the loading
     * overlay only while the status is LOADING.
     */
    private fun initLive() {
        showId?.let { id ->
            viewModel.callJoin(
                showId = id,
                onFailed = { code, msg ->
                    if (code == 8006) {
                        callEnd()
                    } else {
                        showRemovePrompt(msg)
                    }
                }
            ) { status ->
                findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.isVisible =
                    status == StatusEvent.LOADING
            }
        }
    }

    /**
     * Sets the broadcaster role and puts the preview surface into localVideo with Z-order overlay
     * off, so the remote surface (set to true later) draws above it. It then calls
     * switchCamera(true), which changes audienceVideo, not localVideo.
     */
    override fun initLocalVideo(surfaceView: SurfaceView) {
        mRtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        findViewById<LiveRelativeLayout>(R.id.localVideo).hideAllChildView()
        findViewById<LiveRelativeLayout>(R.id.localVideo).setLiveVideoSurfaceView(surfaceView)
        surfaceView.setZOrderMediaOverlay(false)
        surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        findViewById<LiveRelativeLayout>(R.id.localVideo).setCardViewCorner()
        findViewById<LiveRelativeLayout>(R.id.localVideo).visibility = View.VISIBLE
        switchCamera(true)
    }

    /**
     * Affects only the audienceVideo container, with the flag inverted: an enabled camera hides
     * the audio-only view, and a disabled one shows it.
     */
    override fun switchCamera(isEnable: Boolean) {
        findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.callAudioView(!isEnable)
    }

    private fun initListener() {
        // The empty listeners on cover and removePrompt consume taps so they do not reach the
        // views beneath.
        findViewById<ImageView>(R.id.cover).setOnClickListener { }
        findViewById<RelativeLayout>(R.id.removePrompt).setOnClickListener { }
        // Closing goes through callClose. This listener itself does not finish the activity.
        findViewById<ImageView>(R.id.closeActivity).setOnClickListener {
            showId?.let {
                viewModel.callClose(it) { status ->
                    findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.isVisible =
                        status == StatusEvent.LOADING
                }
            }
        }
        findViewById<TextView>(R.id.removeDone).setOnClickListener {
            initLive()
        }
        // onBackPressed does nothing until callEnd has set allowInAppNotify to true.
        findViewById<TextView>(R.id.callEndDone).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.errorInfo.observe(this) { info ->
            this.commonToast(info.second)
        }
        // Each join result opens the check_call deeplink and fetches the conversation on the IO
        // dispatcher. Any exception from that fetch is swallowed and RecentConversation keeps its
        // previous value.
        viewModel.callJoinLiveData.observe(this) {
            val uri = "taldazo://message?id=${conversationId}&type=check_call".toUri()
            DeeplinkHelper.handleDeeplink(uri, this)
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val response = viewModel.getConversation(conversationId)
                    if (response != null) {
                        RecentConversation.conversationsEntity = response
                    }
                } catch (_: Exception) {
                }
            }
            hideRemovePrompt()
            audienceUid = it.viewerInfo.uid
            anchorUid = it.tokenInfo.uid
            // liveUsers and liveContainers are filled in the same order (owner then localVideo,
            // viewer then audienceVideo). onAudioVolumeIndication relies on this, using one list's
            // index to pick the other's container.
            liveUsers.add(it.ownerInfo)
            liveUsers.add(it.viewerInfo)
            liveContainers.add(findViewById<LiveRelativeLayout>(R.id.localVideo))
            liveContainers.add(findViewById<LiveRelativeLayout>(R.id.audienceVideo))
            joinChannel(it.tokenInfo.token, it.tokenInfo.uid, true)
        }
        // Completes the token refresh path: getLiveToken posts a new token here, and the engine is
        // renewed in place without rejoining.
        viewModel.liveTokenInfo.observe(this) {
            mRtcEngine?.renewToken(it.token)
        }
        // Only the first non-null summary that arrives while loopCount is under 20 is shown,
        // because it cancels the poll. It replaces the progress bars with the duration and diamond
        // count.
        viewModel.callEndDetailLiveData.observe(this) {
            if (it != null && loopCount < MAX_LOOP_COUNT) {
                liveEndJob?.cancel()
                liveEndJob = null
                findViewById<ProgressBar>(R.id.youGotProgress)?.isVisible = false
                findViewById<ProgressBar>(R.id.moreProgress)?.isVisible = false
                findViewById<TextView>(R.id.liveDuration)?.text = it.duration
                findViewById<TextView>(R.id.youGotDiamonds)?.isVisible = true
                findViewById<TextView>(R.id.youGotDiamonds)?.text =
                    VenusNumberFormatter.format(it.gotDiamonds)

                findViewById<LinearLayout>(R.id.moreLL)?.isVisible = true
                // Only the first two entries of more fill the two rows; later entries are ignored.
                // When more is null, the rows keep their layout text.
                it.more?.forEachIndexed { index, moreDiamond ->
                    when (index) {
                        0 -> {
                            findViewById<TextView>(R.id.firstMoreValue)?.text =
                                VenusNumberFormatter.format(moreDiamond.diamonds)
                            findViewById<TextView>(R.id.firstMoreKey)?.text = moreDiamond.text
                        }

                        1 -> {
                            findViewById<TextView>(R.id.secondMoreValue)?.text =
                                VenusNumberFormatter.format(moreDiamond.diamonds)
                            findViewById<TextView>(R.id.secondMoreKey)?.text = moreDiamond.text
                        }
                    }
                }
            }
        }
        // A ShowCameraData switch of 1 marks the audience as on video; any other value marks it as
        // audio only. A ShowStateData state of 2 ends the call.
        LiveEventBus.get<Any>("event_bus_live").observe(this) { any ->
            if (any is ShowCameraData) {
                isAudienceVideo = any.switch == 1
                switchCamera(any.switch == 1)
            } else if (any is ShowStateData) {
                if (any.state == 2) {
                    callEnd()
                }
            }
        }
    }

    /**
     * Shows the close button together with the prompt, so the host can leave while the join has
     * failed or the connection is poor. hideRemovePrompt hides both again.
     */
    fun showRemovePrompt(msg: String) {
        findViewById<ImageView>(R.id.closeActivity)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.removePrompt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.removeDesc)?.text = msg
    }

    private fun hideRemovePrompt() {
        findViewById<ImageView>(R.id.closeActivity)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.removePrompt)?.visibility = View.GONE
    }

    /**
     * Loads the same blurred session portrait into three backgrounds: cover, screenCover and
     * removeCover. Each uses the placeholder avatar until the image arrives.
     */
    private fun initUI() {
        Glide.with(this)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.ic_default_avatar)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(findViewById(R.id.cover))
        Glide.with(this)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.ic_default_avatar)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(findViewById(R.id.screenCover))

        Glide.with(this)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.ic_default_avatar)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(findViewById(R.id.removeCover))
    }

    /**
     * allowInAppNotify is set first, so the back button and callEndDone work from the end screen
     * on. Setting mRtcEngine to null after leaving the channel turns the later mRtcEngine calls in
     * onStart and onStop into no-ops.
     */
    fun callEnd() {
        allowInAppNotify = true
        findViewById<RelativeLayout>(R.id.callEndContainer).visibility = View.VISIBLE
        hideRemovePrompt()
        hideInteractionContainer()
        mRtcEngine?.leaveChannel()
        mRtcEngine = null
        startLiveEndJob()
        VenusSocketIO.isCalling = false
    }

    /**
     * Each pass requests the summary, increments loopCount and waits 2 seconds. Requests go out at
     * 0, 2, … 38 seconds. At about 40 seconds loopCount is 20, and the else branch shows
     * un_know_likes without the drawable. loopCount is never reset, so a later call goes straight
     * to the fallback.
     */
    private fun startLiveEndJob() {
        liveEndJob?.cancel()
        liveEndJob = lifecycleScope.launch {
            while (isActive) {
                if (loopCount < MAX_LOOP_COUNT) {
                    showId?.let {
                        viewModel.callEndDetail(showId = it)
                    }
                    loopCount++
                    delay(2000)
                } else {
                    findViewById<ProgressBar>(R.id.youGotProgress)?.isVisible = false
                    findViewById<ProgressBar>(R.id.moreProgress)?.isVisible = false
                    findViewById<TextView>(R.id.youGotDiamonds)?.isVisible = true
                    findViewById<TextView>(R.id.youGotDiamonds)
                        ?.setCompoundDrawables(null, null, null, null)
                    findViewById<TextView>(R.id.youGotDiamonds)?.setText(R.string.un_know_likes)
                    liveEndJob?.cancel()
                    // Cancels this coroutine's own scope, so isActive turns false and the while
                    // loop ends.
                    cancel()
                }
            }
        }
    }

    private fun hideInteractionContainer() {
        findViewById<ViewPager2>(R.id.pager)?.isVisible = false
    }

    fun showInteractionContainer() {
        findViewById<ViewPager2>(R.id.pager)?.isVisible = true
    }

    /**
     * While isPictureSelectorOpen is true, onStop skips the engine shutdown and onStart skips the
     * restart, only clearing the flag. Leaving for the selector therefore keeps audio, video and
     * preview running.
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

    override fun onStop() {
        super.onStop()
        if (!isPictureSelectorOpen) {
            mRtcEngine?.stopPreview()
            mRtcEngine?.disableAudio()
            mRtcEngine?.disableVideo()
        }
    }

    /**
     * initData sets allowInAppNotify to false, so back presses are ignored for the whole call
     * until callEnd sets it to true.
     */
    override fun onBackPressed() {
        if (allowInAppNotify) {
            super.onBackPressed()
        }
    }

    /**
     * Tears down through VenusApp's rtcEngine() rather than mRtcEngine, so preview, video, audio
     * and the channel are still stopped after callEnd has cleared mRtcEngine.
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

    private fun registerEventHandler(eventHandler: EventHandler) {
        VenusApp.appInstance.registerEventHandler(eventHandler)
    }

    private fun removeEventHandler(eventHandler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(eventHandler)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_private_video_call_host, viewModel)
    }

    /**
     * RTC callbacks arrive off the main thread, so view work is moved to Dispatchers.Main. The
     * interaction fragment is shown even when no join data is present, in which case both video
     * setups are skipped.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.callJoinLiveData.value?.let {
                setLocalVideoView(it.ownerInfo)
                setRemoteVideoView(it.viewerInfo)
            }
            showInteractionFragment(conversationId)
        }
    }

    /**
     * Local audio is unmuted only when this owner's userId matches the signed-in session id.
     */
    private fun setLocalVideoView(liveWithInfo: LiveUserInfo) {
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.visibility = View.VISIBLE
        findViewById<LiveRelativeLayout>(R.id.localVideo).isHost = true
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.liveUserInfo = liveWithInfo
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.initUserView(true)
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.hideAllChildView()
        if (liveWithInfo.userId == SessionPreferences.id) {
            mRtcEngine?.muteLocalAudioStream(false)
        }
    }

    /**
     * Returns without changes when the viewer has no uid. The surface is tagged with the uid and
     * bound in hidden render mode. The container stays in loading state until a remote state
     * callback for a non-anchor uid calls loading(false).
     */
    private fun setRemoteVideoView(liveUserInfo: LiveUserInfo) {
        val uid = liveUserInfo.uid ?: return
        val surface = RtcEngine.CreateRendererView(this)
        surface.tag = uid
        mRtcEngine?.setupRemoteVideo(
            VideoCanvas(
                surface,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid
            )
        )

        findViewById<LiveRelativeLayout>(R.id.audienceVideo).setCardViewCorner()
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).visibility = View.VISIBLE
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).setLiveVideoSurfaceView(surface)
        surface.setZOrderMediaOverlay(true)
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).liveUserInfo = liveUserInfo
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).hideAllChildView()
        findViewById<LiveRelativeLayout>(R.id.audienceVideo).loading(true)
    }

    /**
     * Builds the interaction fragment from the current join data, the conversation stored in
     * RecentConversation, the price and the shared gift animation views. The pager keeps up to 3
     * offscreen pages and opens on page 1 without a scroll animation.
     */
    private fun showInteractionFragment(conversationId: String) {
        BarUtils.setStatusBarLightMode(this, false)

        val fragment = CallInteractionV2Fragment().apply {
            liveId = showId.toString()
            this.conversationId = conversationId
            conversationsEntity = RecentConversation.conversationsEntity
            callData = this@PrivateVideoCallHostV2Activity.viewModel.callJoinLiveData.value
            isHost = true
            makeUpEnabled = isOpenBeauty
            giftSecondContainer = findViewById(R.id.giftSecondContainer)
            giftFirstContainer = findViewById(R.id.giftFirstContainer)
            liveLikesAnimView = findViewById(R.id.liveLikesAnimView)
            giftAnim = findViewById(R.id.giftAnim)
            price = this@PrivateVideoCallHostV2Activity.price
        }
        interactionFragment = fragment
        findViewById<ConstraintLayout>(R.id.giftContainer).isVisible = true
        findViewById<ViewPager2>(R.id.pager)?.isVisible = true
        findViewById<ViewPager2>(R.id.pager).adapter =
            LiveHostPagerAdapter(fragment, this)
        findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 3
        findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
    }

    /**
     * Glide uses the application instance here, not the activity. Its done button finishes the
     * activity, and the prompt's empty click listener consumes taps on the screen behind.
     */
    fun showErrorPrompt(desc: String) {
        findViewById<RelativeLayout>(R.id.errorPrompt).visibility = View.VISIBLE
        Glide.with(VenusApp.appInstance)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.ic_default_avatar)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(findViewById(R.id.activityCover))
        findViewById<TextView>(R.id.activityDesc).text = desc
        findViewById<RelativeLayout>(R.id.errorPrompt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.activityDone).setOnClickListener {
            this@PrivateVideoCallHostV2Activity.finish()
        }
        findViewById<RelativeLayout>(R.id.errorPrompt).setOnClickListener { }
    }

    /**
     * View changes apply only when state is 2 and the uid is neither anchorUid nor 0. They clear
     * the loading and pause overlays, then show video or audio-only based on isAudienceVideo. A
     * reason of 9 requests a new token, whichever state is reported.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if (state == 2) {
            runOnUiThread {
                if (uid != anchorUid && uid != 0) {
                    findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.loading(false)
                    findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.hidePause()
                    if (isAudienceVideo) {
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.callAudioView(false)
                    } else {
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.callAudioView(true)
                    }
                }
            }
        }
        if (reason == 9) {
            showId?.let {
                viewModel.getLiveToken(it)
            }
        }
    }

    /**
     * Fetches a token before the current one lapses. The result reaches renewToken through
     * liveTokenInfo.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        showId?.let {
            viewModel.getLiveToken(it)
        }
    }

    override fun onRequestToken() {
        showId?.let {
            viewModel.getLiveToken(it)
        }
    }

    /**
     * State 3 cancels a pending poor-connection prompt. State 4 schedules one. Other states are
     * ignored.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        when (state) {
            3 -> {
                disconnectJob?.cancel()
                disconnectJob = null
            }

            4 -> disconnectState()
        }
    }

    // 连接断开 3 秒后提示网络不佳
    private fun disconnectState() {
        // Cancelling first means repeated disconnects restart the 3-second wait instead of
        // stacking several prompts.
        disconnectJob?.cancel()
        disconnectJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            withContext(Dispatchers.Main) {
                showRemovePrompt(getString(R.string.fb_live_poor_connection_message))
            }
        }
    }

    /**
     * Requires both users to be recorded. Each speaker uid is matched against a copy of liveUsers,
     * and the container with the same index gets the volume animation on the main thread.
     * remoteAudioOpen is true only for a volume above 1, so volumes 0 and 1 count as silent.
     */
    override fun onAudioVolumeIndication(
        speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        speakers?.forEach { info ->
            Timber.d("onAudioVolumeIndication ${info.uid} ${info.volume}")
            // A volume report that comes before the join result has filled liveUsers is dropped.
            if (liveUsers.size >= 2) {
                liveUsers.toMutableList().forEach { liveUserInfo ->
                    if (liveUserInfo.uid == info.uid) {
                        mainHandler.post {
                            val index = liveUsers.indexOf(liveUserInfo)
                            if (index >= 0 && index < liveContainers.size) {
                                val layout = liveContainers[index]
                                remoteAudioOpen = info.volume > 1
                                startVolumeAnimJob(layout)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same rule as onRemoteVideoStateChanged: for a non-anchor uid at state 2, the
     * overlays are cleared and the view is chosen from isAudienceVideo. A reason of 9 triggers a
     * token refresh.
     */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        if (state == 2) {
            runOnUiThread {
                if (uid != anchorUid && uid != 0) {
                    findViewById<LiveRelativeLayout>(R.id.audienceVideo).loading(false)
                    findViewById<LiveRelativeLayout>(R.id.audienceVideo).hidePause()
                    if (isAudienceVideo) {
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.callAudioView(false)
                    } else {
                        findViewById<LiveRelativeLayout>(R.id.audienceVideo)?.callAudioView(true)
                    }
                }
            }
        }
        if (reason == 9) {
            showId?.let {
                viewModel.getLiveToken(it)
            }
        }
    }

    /**
     * This and the remaining EventHandler callbacks are left empty, so these engine events have no
     * effect on this screen.
     */
    override fun onError(err: Int) {

    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {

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

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {

    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {

    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {

    }

    override fun onUserJoined(uid: Int, elapsed: Int) {

    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {

    }

    override fun onUserOffline(uid: Int, reason: Int) {

    }
}
