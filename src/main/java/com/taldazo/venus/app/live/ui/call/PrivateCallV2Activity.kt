/*
 * Runs the calling side of a one-to-one paid video call. It sends the call request, rings and
 * counts down about 60 s while waiting, then joins the RTC channel once a socket event with action
 * 3 arrives. Results from viewModel calls come back through LiveData observers. callSendLiveData
 * supplies showId and conversationId, which gate cancel, join, close and token refresh.
 * callJoinLiveData supplies the token and both users, which fill the uid, liveUsers and
 * liveContainers state that the later engine callbacks use to find views. Engine callbacks come in
 * through an EventHandler registered on the app instance and are moved to the main thread before
 * touching views.
 */
package com.taldazo.venus.app.live.ui.call

import android.graphics.PixelFormat
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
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
import com.taldazo.venus.app.live.ui.LiveRelativeLayout
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.ActivityPrivateCallBinding
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.ShowStateData
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.mainhandler.mainHandler
import timber.log.Timber

class PrivateCallV2Activity : PrivateCallBaseV2Activity<ActivityPrivateCallBinding>(), EventHandler,
    LiveRelativeLayout.OnLiveVideoViewListener {

    /**
     * Ringtone player created in playRingingTone; stopped when socket action 3 arrives and again
     * in onDestroy.
     */
    private var mp: MediaPlayer? = null
    /**
     * Filled from the "target_user_id" extra; a missing extra becomes the text "null" through
     * toString.
     */
    lateinit var hostUserId: String
    /**
     * Waiting text built in initView from the callee's nickname.
     */
    var loadingContent = ""
    /**
     * Countdown coroutine from startCallLoadingJob; the join observer cancels it so the timeout
     * cannot fire after the call is accepted.
     */
    var callLoadingJob: Job? = null

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "private_video_call"

        windowSecure()
        val layoutParams = findViewById<LiveRelativeLayout>(R.id.localVideo).layoutParams as RelativeLayout.LayoutParams
        // Pushes the local tile below the status bar plus 68 dp, e.g. density 3.0 gives status bar
        // height + 204 px.
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt()
        findViewById<LiveRelativeLayout>(R.id.localVideo).layoutParams = layoutParams

        allowInAppNotify = false

        val set = ConstraintSet()
        set.clone(findViewById<ConstraintLayout>(R.id.activityContainer))
        // Side 3 is ConstraintSet.TOP, so the close button sits just below the status bar.
        set.setMargin(R.id.closeActivity, 3, BarUtils.getStatusBarHeight())
        set.applyTo(findViewById<ConstraintLayout>(R.id.activityContainer))

        hostUserId = intent.getStringExtra("target_user_id").toString()

        // Falls back to -1 when the caller passed no price.
        val price = intent.getIntExtra("call_price", -1)
        this.price = price

        isHost = false

        val conId = intent.getStringExtra("1v1_conversation_id")

        // The callback's code picks the exit path: 6212 and 8003 toast and finish after different
        // delays; any other code marks the conversation failed (only when a conversation id came
        // in), toasts and finishes after a third delay.
        viewModel.callSend(hostUserId, price) { code, msg ->
            if (code == 6212) {
                this.commonToast(msg)
                lifecycleScope.launch {
                    finishAfterDelayOne()
                }
            } else if (code == 8003) {
                this.commonToast(msg)
                lifecycleScope.launch {
                    finishAfterDelayTwo()
                }
            } else {
                conId?.let {
                    viewModel.callFailed(it, getString(R.string.fb_live_private_call_failed))
                }
                this.commonToast(msg)
                lifecycleScope.launch {
                    finishAfterDelayFour()
                }
            }
        }

        // Fetches the callee off the main thread and builds the view on Main; initView is also
        // reached through userDataLiveData, and each call restarts the countdown.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getUserData(hostUserId)?.let {
                withContext(Dispatchers.Main) {
                    initViewForMessageUser(it)
                }
            }
        }

        val localView = findViewById<LiveRelativeLayout>(R.id.localVideo)
        localView?.loading(true)

        // Ringing starts before the engine is configured, so the tone plays while the call request
        // is still pending.
        playRingingTone()

        configLive()

        initVideoModule()

        // Registration must come before any channel join so engine callbacks reach this activity;
        // onDestroy removes it.
        registerEventHandler(this)

        initListener()

        initObserver()
    }

    /**
     * Loads the portrait into two rounded avatars and three blurred backgrounds, sets the waiting
     * text, swaps the loading container for the calling container and starts the countdown.
     */
    fun initView(portrait: String, nickname: String) {
        Glide.with(this)
            .load(portrait)
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners((33f * resources.displayMetrics.density).toInt()))
            )
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_default_avatar)
            .into(findViewById(R.id.callAvatar))


        Glide.with(this)
            .load(portrait)
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners((33f * resources.displayMetrics.density).toInt()))
            )
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_default_avatar)
            .into(findViewById(R.id.leaveAvatar))

        // The blurred covers load through the app instance, so these requests follow the
        // application lifecycle rather than the activity's.
        Glide.with(VenusApp.getAppInstance())
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25,
                        8
                    )
                )
            )
            .into(findViewById(R.id.activityCover))

        Glide.with(VenusApp.getAppInstance())
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25,
                        8
                    )
                )
            )
            .into(findViewById(R.id.removeCover))

        Glide.with(VenusApp.getAppInstance())
            .load(portrait)
            .placeholder(R.drawable.live_bg)
            .error(R.drawable.live_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25,
                        8
                    )
                )
            )
            .into(findViewById(R.id.leaveCover))

        loadingContent = getString(R.string.fb_live_private_call_waiting_for, nickname)
        findViewById<TextView>(R.id.waitingForBody).text = loadingContent
        findViewById<TextView>(R.id.leaveName).text = nickname
        // Hides the initial loading overlay that initData started with.
        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.callingContainer)?.visibility = View.VISIBLE

        startCallLoadingJob()
    }

    private fun initListener() {
        // The empty listeners make these overlays clickable, so taps on them are consumed and do
        // not reach views underneath.
        findViewById<FrameLayout>(R.id.loadingAnimContainer).setOnClickListener {

        }
        findViewById<RelativeLayout>(R.id.removePrompt).setOnClickListener {

        }
        findViewById<RelativeLayout>(R.id.leavePrompt).setOnClickListener {

        }

        findViewById<ImageView>(R.id.callCancel).setOnClickListener {
            // Does nothing until callSendLiveData has set showId.
            showId?.let {
                viewModel.callCancel(it, cancelledToastListener(), loadingVisibilityListener())
            }
        }

        findViewById<TextView>(R.id.removeDone).setOnClickListener {
            // Retries the join from the remove prompt. Failure code 8006 opens the leave prompt.
            joinCall(leavePromptListener())
        }

        findViewById<ImageView>(R.id.closeActivity).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.done).setOnClickListener {
            finish()
        }
    }

    private fun playRingingTone() {
        // Routed as a music stream through the legacy stream type.
        mp = MediaPlayer()
        @Suppress("DEPRECATION") val audio = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        mp?.setAudioAttributes(audio)
        val mediaUrl = "android.resource://" + applicationContext.packageName + "/" + R.raw.taldazo_ringing
        val uri = Uri.parse(mediaUrl)
        try {
            // Playback starts and loops from the prepared listener; any failure in setDataSource
            // or prepare is only printed, and the call goes on without a tone.
            mp?.setOnPreparedListener {
                mp?.start()
                mp?.isLooping = true
            }
            mp?.setDataSource(this, uri)
            mp?.prepare()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.userDataLiveData.observe(this) {
            // Null portrait or nickname become empty strings before reaching initView.
            initView(it.portrait ?: "", it.nickname ?: "")
        }

        viewModel.callSendLiveData.observe(this) {
            // These two ids are needed by every later server call, the deeplink and the
            // interaction fragment.
            showId = it.showId
            conversationId = it.conversationId
        }

        viewModel.callJoinLiveData.observe(this) {
            // Opens the conversation deeplink with type check_call for the conversation id stored
            // from callSendLiveData.
            DeeplinkHelper.handleDeeplink(
                Uri.parse("taldazo://message?id=${conversationId}&type=check_call"),
                this
            )
            lifecycleScope.launch(Dispatchers.IO) {
                loadConversation()
            }
            hideRemovePrompt()
            showInteractionFragment(conversationId)
            // Stops the countdown before it can reach sendTimeoutAndFinish.
            callLoadingJob?.cancel()
            callLoadingJob = null
            anchorUid = it.ownerInfo.uid
            audienceUid = it.viewerInfo.uid
            // liveUsers and liveContainers are filled in the same order, so index 0 is the owner
            // in hostVideo and index 1 is the viewer in localVideo; onAudioVolumeIndication relies
            // on this pairing.
            liveUsers.add(it.ownerInfo)
            liveUsers.add(it.viewerInfo)

            liveContainers.add(findViewById(R.id.hostVideo))
            liveContainers.add(findViewById(R.id.localVideo))
            joinChannel(it.tokenInfo.token, it.tokenInfo.uid, false)
        }

        viewModel.liveTokenInfo.observe(this) {
            // Receives tokens requested through getLiveToken by the expiry and state callbacks
            // below.
            mRtcEngine?.renewToken(it.token)
        }

        viewModel.errorInfo.observe(this) {
            this.commonToast(it.second)
        }

        viewModel.closeLiveData.observe(this) {
            // Server-side close: stops preview, media and the channel, then shows the leave
            // prompt.
            mRtcEngine?.stopPreview()
            mRtcEngine?.disableAudio()
            mRtcEngine?.disableVideo()
            mRtcEngine?.leaveChannel()
            showLeavePrompt()
        }

        LiveEventBus.get<Any>("event_bus_live").observe(this) { it ->
            if (it is ShowSocketData) {
                // Action 4 shows the decline toast and finishes; action 3 stops the tone, hides
                // the calling view and joins, sending the join result to the remove prompt
                // listener.
                if (it.action == 4) {
                    this.commonToast(R.string.fb_aos_decline_by_user)
                    lifecycleScope.launch {
                        finishAfterDelayObserver()
                    }
                } else if (it.action == 3) {
                    mp?.stop()
                    findViewById<ConstraintLayout>(R.id.callingContainer)?.visibility = View.GONE
                    joinCall(removePromptListener())
                }
            } else if (it is ShowStateData) {
                // State 2 tears the engine down the same way as closeLiveData; any other state is
                // only logged.
                if (it.state == 2) {
                    mRtcEngine?.stopPreview()
                    mRtcEngine?.disableAudio()
                    mRtcEngine?.disableVideo()
                    mRtcEngine?.leaveChannel()
                    showLeavePrompt()
                } else {
                    Timber.d("call start")
                }
            }
        }


    }

    /**
     * No-op while showId is null. A LOADING status shows the cover and any other status hides it,
     * so the cover clears whether the join succeeds or fails.
     */
    private fun joinCall(callBack: ((code: Int, message: String) -> Unit)) {
        showId?.let {
            viewModel.callJoin(it, { code, msg ->
                callBack.invoke(code, msg)
            }, {
                if (it == StatusEvent.LOADING) {
                    showLoadingCover()
                } else {
                    hideLoadingCover()
                }
            })
        }
    }

    /**
     * Shows the remove prompt with the given text and makes the close button reachable;
     * hideRemovePrompt reverses both.
     */
    fun showRemovePrompt(content: String) {
        findViewById<ImageView>(R.id.closeActivity)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.removePrompt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.removeDesc)?.text = content
    }

    private fun hideRemovePrompt() {
        findViewById<ImageView>(R.id.closeActivity)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.removePrompt)?.visibility = View.GONE
    }

    fun setMuteState(state: Int) {
        // Forwards the mute state to the local tile.
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.changeMuteState(state)
    }

    private fun startCallLoadingJob() {
        callLoadingJob?.cancel()
        // Ticks every 500 ms, at most 120 times, then reports the timeout.
        callLoadingJob = lifecycleScope.launch(Dispatchers.IO) {
            // Counts remaining ticks, 120 down to 1, and passes them to updateWaitingText. 120 × 500 ms
            // gives about 60 s before sendTimeoutAndFinish.
            var milliseconds = 120
            while (isActive && milliseconds > 0) {
                delay(500L)
                withContext(Dispatchers.Main) {
                    // Wraps the remaining count in a fresh IntRef; the first tick passes 120 and
                    // the last passes 1.
                    updateWaitingText(Ref.IntRef().also { it.element = milliseconds })
                }
                milliseconds--
            }
            // Reached only when the count runs out; cancelling the job throws at delay or
            // withContext, so sendTimeoutAndFinish does not run after cancel.
            withContext(Dispatchers.Main) {
                sendTimeoutAndFinish()
            }
        }
    }

    /**
     * Builds the interaction fragment with the call ids, join data and the gift and like views it
     * animates into, then shows it through the pager.
     */
    private fun showInteractionFragment(chatId: String) {
        Timber.d("showInteractionFragment 1")
        val liveInteractionFragment = CallInteractionV2Fragment()
        // showId is nullable, so toString would give "null" if it were unset.
        liveInteractionFragment.liveId = showId.toString()
        liveInteractionFragment.conversationId = chatId
        liveInteractionFragment.conversationsEntity = RecentConversation.conversationsEntity
        liveInteractionFragment.callData = viewModel.callJoinLiveData.value
        liveInteractionFragment.isHost = false
        liveInteractionFragment.makeUpEnabled = isOpenBeauty
        liveInteractionFragment.giftSecondContainer = findViewById(R.id.giftSecondContainer)
        liveInteractionFragment.giftFirstContainer = findViewById(R.id.giftFirstContainer)
        liveInteractionFragment.liveLikesAnimView = findViewById(R.id.liveLikesAnimView)
        liveInteractionFragment.giftAnim = findViewById(R.id.giftAnim)
        interactionFragment = liveInteractionFragment

        Timber.d("showInteractionFragment 2")
        findViewById<ConstraintLayout>(R.id.giftContainer).visibility = View.VISIBLE
        findViewById<ViewPager2>(R.id.pager)?.visibility = View.VISIBLE
        findViewById<ViewPager2>(R.id.pager).adapter = LiveHostPagerAdapter(liveInteractionFragment, this)
        // Keeps up to 3 pages on each side alive and opens on index 1 without animation.
        findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 3
        findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        Timber.d("showInteractionFragment 3")

    }

    /**
     * Sets up the viewer's own tile in audio mode: audio view shown, local audio on, local video
     * off.
     */
    private fun liveWithController(liveWithInfo: LiveUserInfo) {
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.visibility = View.VISIBLE
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.setLiveUserInfo(liveWithInfo)

        findViewById<LiveRelativeLayout>(R.id.localVideo)?.hideAllChildView()
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.setOnLiveVideoViewListener(this)
        findViewById<LiveRelativeLayout>(R.id.localVideo)
            ?.findViewById<LottieAnimationView?>(R.id.loadingUserUI)?.visibility = View.GONE
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.callAudioView(true)

        setLiveResolution(false, mirrorSwitch)

        mRtcEngine?.enableLocalAudio(true)
        mRtcEngine?.enableLocalVideo(false)

        // Unmutes the local audio stream only when the viewer is the signed-in user.
        if (liveWithInfo.userId == SessionPreferences.getId()) {
            mRtcEngine?.muteLocalAudioStream(false)
        }
    }

    /**
     * Creates a renderer for the owner's uid and mounts it in hostVideo; a null uid skips the
     * whole setup.
     */
    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid}")
        userInfo.uid?.toInt()?.let {
            val surfaceView = RtcEngine.CreateRendererView(this)
            // Media overlay is off for this surface, while the local surface in initLocalVideo
            // turns it on, so the local tile draws above the remote video.
            surfaceView.setZOrderMediaOverlay(false)
            surfaceView.tag = it
            // RENDER_MODE_HIDDEN scales the video to fill the view and crops any overflow.
            mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, it))
            findViewById<LiveRelativeLayout>(R.id.hostVideo).setLiveVideoSurfaceView(surfaceView)
            surfaceView.setZOrderMediaOverlay(false)
            surfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
            findViewById<LiveRelativeLayout>(R.id.hostVideo).setLiveUserInfo(userInfo)
            findViewById<LiveRelativeLayout>(R.id.hostVideo).setHost(true)
            findViewById<LiveRelativeLayout>(R.id.hostVideo).setCardViewCorner()
            findViewById<LiveRelativeLayout>(R.id.hostVideo).setOnLiveVideoViewListener(this)
            findViewById<LiveRelativeLayout>(R.id.hostVideo).hideAllChildView()
        }
    }

    private fun hideLoadingCover() {
        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
        findViewById<ImageView>(R.id.activityCover)?.visibility = View.GONE
    }

    private fun showLoadingCover() {
        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.activityCover)?.visibility = View.VISIBLE
    }

    /**
     * Ends the call from the user's side: notifications are allowed again, the engine reference is
     * dropped so later lifecycle calls on it are skipped, and the calling flag is cleared.
     */
    fun showLeavePrompt() {
        hideRemovePrompt()
        allowInAppNotify = true
        findViewById<RelativeLayout>(R.id.leavePrompt)?.visibility = View.VISIBLE
        mRtcEngine = null
        VenusSocketIO.isCalling = false
    }

    /**
     * Back does nothing, so the screen closes only through the close or done buttons or the finish
     * paths.
     */
    override fun onBackPressed() {
    }

    override fun onStart() {
        super.onStart()
        // Returning from the picture selector skips the engine calls once and resets the flag.
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.isLiveAudience = true

            mRtcEngine?.enableAudio()
            mRtcEngine?.enableVideo()
            // Starts the local video preview.
            mRtcEngine?.startPreview()
        } else {
            isPictureSelectorOpen = false
        }
    }

    /**
     * Asks the server to close the call for the current showId, showing the loading cover while
     * the status is LOADING.
     */
    fun finishRtcEngine() {
        showId?.let {
            viewModel.callClose(it, {
                if (it == StatusEvent.LOADING) {
                    showLoadingCover()
                } else {
                    hideLoadingCover()
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving for the picture selector keeps the media running.
        if (!isPictureSelectorOpen) {
            // Stops the local video preview and disables audio and video.
            mRtcEngine?.stopPreview()
            mRtcEngine?.disableAudio()
            mRtcEngine?.disableVideo()
        }
    }

    private fun registerEventHandler(eventHandler: EventHandler) {
        // Paired with removeEventHandler in onDestroy.
        VenusApp.getAppInstance().registerEventHandler(eventHandler)
    }

    private fun removeEventHandler(eventHandler: EventHandler) {
        VenusApp.getAppInstance().removeEventHandler(eventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeEventHandler(this)
        // Uses the app's engine rather than mRtcEngine, which showLeavePrompt may already have set
        // to null, so the channel is still left.
        VenusApp.getAppInstance().rtcEngine()?.stopPreview()
        VenusApp.getAppInstance().rtcEngine()?.disableVideo()
        VenusApp.getAppInstance().rtcEngine()?.disableAudio()
        VenusApp.getAppInstance().rtcEngine()?.leaveChannel()
        callLoadingJob?.cancel()
        volumeAnimJob?.cancel()
        volumeAnimJob = null
        mp?.stop()
    }

    override fun initLocalVideo(surfaceView: SurfaceView) {
        // This side joins as an audience role; the local surface replaces the tile's children and
        // keeps its loading state.
        mRtcEngine?.setClientRole(io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE)
        findViewById<LiveRelativeLayout>(R.id.localVideo).hideAllChildView()
        findViewById<LiveRelativeLayout>(R.id.localVideo).setLiveVideoSurfaceView(surfaceView)
        surfaceView.setZOrderMediaOverlay(true)
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.loading(true)
        findViewById<LiveRelativeLayout>(R.id.localVideo).setCardViewCorner()
        findViewById<LiveRelativeLayout>(R.id.localVideo).visibility = View.VISIBLE
    }

    override fun switchCamera(isEnable: Boolean) {
        // Shows the audio view when the camera is disabled and hides it when enabled.
        findViewById<LiveRelativeLayout>(R.id.localVideo)?.callAudioView(!isEnable)
    }

    override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        // Uid 0 in a volume report is the local user; it is matched to the liveUsers entry whose
        // uid equals audienceUid. With [owner, viewer] that gives index 1, which is localVideo.
        speakers?.forEach {
            Timber.d("onAudioVolumeIndication ${it.uid} ${it.volume}")
            if (liveUsers.size >= 2) {
                // Loops over a copy of liveUsers.
                liveUsers.toMutableList().forEach { liveUserInfo ->
                    if (it.uid == 0 && liveUserInfo.uid == audienceUid) {
                        mainHandler.post {
                            val posi = liveUsers.indexOf(liveUserInfo)
                            if (posi < 0 || posi >= liveContainers.size) return@post
                            val liveRelativeLayout = liveContainers[posi]

                            // Volume above 1 counts as audio open, e.g. 1 gives false and 2 gives
                            // true.
                            remoteAudioOpen = it.volume > 1

                            startVolumeAnimJob(liveRelativeLayout)
                        }
                    }
                }
            }
        }
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
        Timber.d("onLeaveChannel $stats")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Timber.d("onJoinChannelSuccess $channel, $uid, $elapsed")
        // Once joined, the owner goes into the remote view and the viewer into the local tile,
        // both read from the join data.
        runOnUiThread {
            viewModel.callJoinLiveData.value?.ownerInfo?.let {
                setRemoteVideoView(it)
            }
            viewModel.callJoinLiveData.value?.viewerInfo?.let {
                liveWithController(it)
            }
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Timber.d("onUserJoined $uid, $elapsed")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Timber.d("onUserOffline $uid, $reason")
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {

    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {

    }

    override fun onError(code: Int) {

    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        Timber.d("onRemoteVideoStats ${stats?.uid}")
    }

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats) {

    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {

    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {

    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        // Reason 9 requests a fresh token, which comes back through liveTokenInfo to renewToken.
        if (reason == 9) {
            showId?.let {
                viewModel.getLiveToken(it)
            }
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("onRemoteVideoStateChanged uid = $uid  state = $state  reason = $reason elapsed = $elapsed")

        // State 2 goes to handleRemoteVideoPlaying on the UI thread.
        if (state == 2) {
            runOnUiThread {
                handleRemoteVideoPlaying(uid, this)
            }
        }

        // For the anchor's uid, state 0 or 3 hides the loading cover unless the reason is 1.
        if ((state == 0 || state == 3) && reason != 1) {
            anchorUid?.let {
                if (uid == it.toInt()) runOnUiThread { hideLoadingCover() }
            }
        }

        if (reason == 9) {
            showId?.let {
                viewModel.getLiveToken(it)
            }
        }
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        // Both expiry callbacks fetch a new token for the current showId; nothing happens while
        // showId is null.
        showId?.let {
            viewModel.getLiveToken(it)
        }
    }

    override fun onRequestToken() {
        showId?.let {
            viewModel.getLiveToken(it)
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {

    }

    override fun onLastmileQuality(quality: Int) {

    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult) {

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        Timber.d("onConnectionStateChanged $state $reason")
        // States other than 3 and 4 are only logged.
        when (state) {
            3 -> { // connected
                disconnectJob?.cancel()
                disconnectJob = null
            }

            4 -> { // reconnecting
                disconnectState()
            }

        }
    }

    private fun disconnectState() {
        disconnectJob?.cancel()
        // A reconnect must recover within 3000 ms or showPoorConnectionPrompt runs. State 3 cancels it,
        // and each new reconnect event restarts the full window.
        disconnectJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000)
            withContext(Dispatchers.Main) {
                showPoorConnectionPrompt()
            }
        }
    }

    override fun onLiveVideoClick(liveRl: LiveRelativeLayout) {

    }

    override fun onHangUPClick(liveUserInfo: LiveUserInfo) {

    }

    override fun onRaiseHandClick() {

    }

    override fun onProfileClick(liveUserInfo: LiveUserInfo) {

    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // Binds the call layout to the shared viewModel.
        return DataBindingConfig(R.layout.activity_private_call, viewModel)
    }

    /**
     * For the anchor's uid the loading cover is hidden; for any other uid, or when anchorUid is
     * unset, the first container showing that uid gets hidePause. E.g. anchor "1001" with uid 1001
     * hides the cover, and uid 2002 clears the pause on the tile whose user has uid 2002.
     */
    private fun handleRemoteVideoPlaying(i: Int, thisActivity: PrivateCallV2Activity) {
        val anchor = thisActivity.anchorUid
        if (anchor == null || i != anchor.toInt()) {
            val posis = thisActivity.liveContainers.mapNotNull { vi ->
                vi.liveUserInfo?.uid?.let { uid ->
                    if (uid.toInt() == i) vi else null
                }
            }
            if (posis.isNeitherNullNorEmpty()) {
                posis[0].hidePause()
            }
        } else {
            thisActivity.hideLoadingCover()
        }
    }
}
