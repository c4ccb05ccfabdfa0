/*
 * Runs the viewer side of a live room: it takes the shared RTC engine, joins the channel, and
 * keeps a grid of video tiles in step with the list of users on stage. Join data from
 * sharedViewModel.liveJoinData reaches setAnchorUid, which runs initVideoModule and then
 * joinChannel; when no token is known yet, the liveTokenInfo observer joins once a token arrives.
 * Live-state results and event-bus messages pass user lists to liveUIController, which edits
 * liveViewModel.liveUsers and the parallel liveContainers list, and microphoneAnchor then sizes
 * the tiles. RTC callbacks arrive through EventHandler and drive pause overlays, network quality
 * and speaking marks, while toy-extension state is reported on a 15-second loop and released in
 * onDestroy.
 */
package com.taldazo.venus.app.live.ui

import android.Manifest
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.FragmentLiveAudienceBinding
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.LiveUserExtensionStateData
import com.taldazo.venus.model.AllaniaToyStateData
import com.taldazo.venus.model.Resolution
import com.taldazo.venus.model.event.LiveAudioEvent
import com.taldazo.venus.model.event.LiveLiveRemoveEvent
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.model.event.LiveRemoveEvent
import com.taldazo.venus.model.event.LiveSocketState
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.PublisherStateEvent
import com.taldazo.venus.utils.BarUtils.getStatusBarHeight
import com.taldazo.venus.utils.BluetoothUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.LocationHelper
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.ScreenUtils.getScreenHeightActual
import com.taldazo.venus.utils.ScreenUtils.getScreenWidth
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.karumi.dexter.Dexter
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.android.synthetic.main.fragment_live_audience.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.messageResource
import splitties.mainhandler.mainHandler
import timber.log.Timber

class LiveAudienceFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveAudienceBinding>(),
    EventHandler, LiveRelativeLayout.OnLiveVideoViewListener {

    /**
     * Set true when a live state of 1 or a successful join arrives and false when state 2 arrives;
     * pauseReport and resumeReport send nothing while it is false.
     */
    private var isLiving = false
    /**
     * Set at the end of joinChannel whether the join ran at once or is waiting for a token; the
     * extension open and close requests in liveExtensionSetEvent need it true.
     */
    var isJoinChannel = false
    /**
     * Guards startGetLiveState against overlapping requests: set before the request, then driven
     * by the isLoading callback and cleared on the paid-live error path.
     */
    internal var liveStateStatus = false
    /**
     * Records the last beauty on/off action received on the host-actions bus.
     */
    private var isOpenBeauty = false
    private var mRtcEngine: RtcEngine? = null
    /**
     * True while one tile is zoomed to full screen; zoomOpera sets it and microphoneAnchor
     * recomputes it from the tiles.
     */
    private var videoViewMode = false
    /**
     * Set by event_live_image_open so the next onStop and onStart skip engine changes and
     * pause/resume reports; onStart clears it again.
     */
    private var isPictureSelectorOpen = false
    var isUpdateLiveSet = false
    private var pauseJob: Job? = null
    private var pauseReportJob: Job? = null
    /**
     * Set only when liveLeaveLiveData fires; it keeps onStop from cutting audio and makes
     * onDestroy skip its hang-up and engine teardown.
     */
    var userFinish = false
    /**
     * Feature flag read in initData; initLiveExtension does nothing while it is false.
     */
    var LETCS = false

    /**
     * Holds the pending toy-reconnect check; onDisconnected starts one only while this is null,
     * and a reconnect or stopExtension cancels it.
     */
    internal var extensionDisconnectJob: Job? = null
    /**
     * Repeating status report started by startExtensionHeartBeatJob; cancelling it stops the
     * reports.
     */
    private var extensionHeartBeatJob: Job? = null
    /**
     * False while the live is locked behind payment (error 6501 or a remove event with removeType
     * 2 and no shadowDisplay); while false, audio is not enabled and remote streams may stay
     * muted.
     */
    var isUnLockedLive = true
    private var onToyConnectStateListener: AllaniaManager.OnToyConnectStateListener? = null

    /**
     * RTC uids that already have a canvas; its size after adding a uid picks the tile slot in
     * setRemoteVideoView, and hungUpLiveWithUI removes uids again.
     */
    private val addedUidSet: HashSet<Int> = hashSetOf()
    /**
     * Tiles in on-screen order; the PublisherStateEvent and volume handlers read tile i as the
     * tile of liveViewModel.liveUsers[i].
     */
    private val liveContainers: MutableList<LiveRelativeLayout> = ArrayList()
    /**
     * Remote video reason codes that, together with state 0, show a tile's pause overlay in
     * onRemoteVideoStateChanged.
     */
    private val reasonPauseArray = arrayOf(5, 6, 7)
    /**
     * Quality values counted as good in onNetworkQuality; the next list holds the values counted
     * as poor, and 6 is handled apart.
     */
    private val QUALITY_GOOD_LIST = listOf(2, 0, 1)
    private val QUALITY_POOR_LIST = listOf(4, 3, 5)

    private var resolution: Resolution? = null

    /**
     * Runs on the main looper; the toy-extension paths post messages 1, 2 and 3 to it, some with
     * delays or per-toy removal.
     */
    internal val handler = LiveAudienceHandler(this, mainHandler.looper)
    /**
     * Cancelled in onDestroy when the user did not finish the live on purpose.
     */
    var networkErrorJob: Job? = null

    /**
     * Remote speakers already reported with liveReport 102, each with the time of its report;
     * entries older than 300000 ms are dropped so a uid can be reported again.
     */
    private val audioUserList = mutableListOf<AudioUser>()
    data class AudioUser(val timestamp: Long, val uid: Int)

    /**
     * Takes the engine from the app instance; initVideoModule calls this again when the field is
     * null, for example after liveLeave cleared it.
     */
    private fun configLive() {
        mRtcEngine = VenusApp.appInstance.rtcEngine()
    }

    /**
     * Keeps the screen on for the whole live before handing back the fragment's view model.
     */
    override fun initViewModel(): LiveFragmentViewModel {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return getFragmentViewModel(LiveFragmentViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_live_audience, viewModel)
    }

    /**
     * Order matters here: the engine must be fetched before initUI and the observers run, since
     * the observers call mRtcEngine straight away when LiveData already holds values.
     */
    override fun initData(savedInstanceState: Bundle?) {

        // Starts with the single-user position for the network badge; microphoneAnchor moves it
        // once several tiles exist.
        changeNetworkUIPosition(true)

        isHost = false

        // Tile heights used by microphoneAnchor: 280dp for the two-tile layout and 180dp for the
        // larger grids.
        microphoneHeight = activity.dip(280)
        microphoneHeight4 = activity.dip(180)
        microphoneHeight6 = activity.dip(180)
        microphoneHeight9 = activity.dip(180)


        LETCS = VenusApp.appInstance.showSettingsData.value?.LETCS == 1
        configLive()

        // From here on the app forwards RTC callbacks to this fragment; finishRtcEngine, an ended
        // live, a removal and onDestroy unregister it.
        registerEventHandler(this)

        initUI()
        initListener()
        initObserver()
    }

    /**
     * Shows the user's own portrait, blurred, behind the network cover while the stream loads; it
     * skips the memory cache and keeps only source data on disk.
     */
    private fun initUI() {
        //背景高斯模糊
        Glide.with(activity)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.live_bg)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(networkCover)


    }

    /**
     * Each check returns early: feature flag and extension switch, an attached context, the stored
     * toy state, a valid Bluetooth state and enabled location service; the listener is built and
     * registered only once, so later calls only rerun the checks.
     */
    private fun initLiveExtension(){
        if (!LETCS || !liveViewModel.extensionSwitch) {
            return
        }
        val context = context ?: return

        if (!SessionPreferences.lastToyState
            || !BluetoothUtils.checkBluetoothValid(context)
            ) {
            return
        }

        if (!LocationHelper.isLocServiceEnable(context)) {
            return
        }

        if (onToyConnectStateListener == null){
            onToyConnectStateListener = object :AllaniaManager.OnToyConnectStateListener{
                override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) {
                    // A reconnect cancels any pending disconnect handling. Message 1 is sent only
                    // for a toy marked disconnected before (isToyConnected counts a toy it has not
                    // seen as connected); the check comes before the mark.
                    extensionDisconnectJob?.cancel()
                    if (liveViewModel.extensionSwitch && !isToyConnected(data.toy.identifier)) {
                        handler.removeMessages(1,data.toy.identifier)
                        handler.sendEmptyMessage(1)
                    }
                    toyConnectedState[data.toy.identifier] = true
                }
                // Only one reconnect check is launched while a job reference is held; it runs
                // checkToyReconnect on the IO dispatcher.
                override fun onDisconnected(reason: String?, data: AllaniaToyStateData) {
                    if (extensionDisconnectJob == null) {
                        extensionDisconnectJob =
                            lifecycleScope.launch(Dispatchers.IO) { checkToyReconnect(this@LiveAudienceFragment, data) }
                    }
                }
                override fun onCallBackBattery(data: AllaniaToyStateData) {}
                override fun commandError(msg: String) {}
            }
            // Registers the listener with the toy manager and then loads its locally stored toy
            // data.
            AllaniaManager.addToyConnectStateListener(onToyConnectStateListener)
            AllaniaManager.addLocalAllaniaData()
        }

    }


    /**
     * Iterates over a copy so a tile list changed during the callback does not break the loop.
     */
    private fun changeExtensionSettings(extensionSwitch: Boolean) {
        liveContainers.toList().forEach {
            it.changeExtensionSettings(extensionSwitch)
        }
    }

    /**
     * A null map does nothing; tiles with no user, or whose user is missing from the map, are
     * skipped, and matching tiles get both the room switch and that user's connect state.
     */
    private fun changeExtensionConnect(liveUserExtensionState: Map<String, LiveUserExtensionStateData>?) {
        liveUserExtensionState ?: return
        liveContainers.toList().forEach {
            val liveUserInfo = it.liveUserInfo
            if (liveUserInfo?.userId == null) { return@forEach }
            val extensionState = liveUserExtensionState[liveUserInfo.userId] ?: return@forEach
            it.changeExtensionSettings(liveViewModel.extensionSwitch)
            it.changeExtensionConnect(extensionState.extensionSwitch, extensionState.extensionStatusList)
        }
    }

    /**
     * Single-user layout puts the badge 4dp below the profile header height, otherwise it sits
     * 47dp down; both add the status-bar height and use the same right margin.
     */
    private fun changeNetworkUIPosition(isSingleLive: Boolean) {

        val params = networkQualityContainer.layoutParams as RelativeLayout.LayoutParams
        val topOffset = if (isSingleLive) {
            activity.dip(4) + context!!.resources.getDimensionPixelSize(R.dimen.dimen_live_profile_height_with_top)
        } else {
            activity.dip(47)
        }
        params.setMargins(
            0,
            topOffset + getStatusBarHeight(),
            context!!.resources.getDimensionPixelSize(R.dimen.dimen_live_top_margin_h),
            0
        )
        networkQualityContainer.layoutParams = params
    }

    /**
     * The flag is set before the live-id check so a second call during the request returns early.
     * Error 6501 locks the live once: audio off, remote streams muted, and a leave with code 11
     * and the watched time in milliseconds; later calls to restore it go through liveJoinData.
     * Codes 6102 and 6502 take no action, and any other error schedules a retry through
     * restartLiveStateAfterDelay.
     */
    fun startGetLiveState() {
        if (liveStateStatus || sharedViewModel.isInLive.value != true) {
            return
        }
        liveStateStatus = true
        if (!liveId.isNeitherNullNorEmpty()) {
            liveStateStatus = false
            return
        }

        viewModel.getLiveState(
            liveId, sharedViewModel.liveStateInfoLiveData,
            onError = { errorCode, _ ->
                //获取直播间信息接口失败
                when (errorCode) {
                    6102, 6502 -> {

                    }
                    6501 -> {
                        //此直播收费（解锁礼物）
                        liveStateStatus = false

                        if (isUnLockedLive) {
                            isUnLockedLive = false
                            setRtcEngineAudio(false)
                            liveViewModel.isMidwayPayLive = true
                            mRtcEngine?.muteAllRemoteVideoStreams(true)
                            mRtcEngine?.muteAllRemoteAudioStreams(true)
                            sharedViewModel
                                .liveLeave(SessionPreferences.id, liveId, 11, System.currentTimeMillis() - liveViewModel.startTime)
                        }
                    }
                    else -> {
                        lifecycleScope.launch { restartLiveStateAfterDelay() }
                    }
                }
            },
            isLoading = { liveStateStatus = it }
        )
    }


    /**
     * Stores the anchor uid, token and own uid in liveViewModel, keeps the resolution for
     * setLiveResolution, then starts the engine and join.
     */
    private fun setAnchorUid(
        anchorUid: Int,
        token: String?,
        mUid: Int,
        resolution: Resolution?
    ) {
        liveViewModel.anchorUid = anchorUid
        liveViewModel.token = token
        liveViewModel.mUid = mUid
        this.resolution = resolution
        initRoom()
    }

    private fun initObserver() {

        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }

        // Forwards the extension animation state to every tile, over a copy of the list.
        sharedViewModel.liveExtensionLiveData.observe(this) { extensionStateAnim ->
            liveContainers.toMutableList().forEach {
                it.updateExtensionAnimState(extensionStateAnim)
            }
        }

        // State 1 first stops preview and turns audio and video off, lays the tiles out for the
        // user list, then turns video back on and audio only if the live is unlocked. A failed
        // request still shows the host portrait when the error carries owner data.
        sharedViewModel.liveStateInfoLiveData.observe(this) { (liveStateInfo, error) ->

            if (liveStateInfo != null) {  //获取直播状态
                setLoadingCover(liveStateInfo.owner.portrait)

                when (liveStateInfo.state) {
                    1 -> {
                        //正在直播 更新UI
                        mRtcEngine?.stopPreview()
                        mRtcEngine?.disableAudio()
                        mRtcEngine?.disableVideo()

                        isLiving = true



                        // More than one user on the list switches on the multi-user flag that
                        // other handlers read; both branches lay out the same list.
                        if (liveStateInfo.liveWithUserInfos.size > 1) {
                            liveUIController(liveStateInfo.liveWithUserInfos)
                            sharedViewModel.isMicrophone = true
                        } else {
                            sharedViewModel.isMicrophone = false
                            liveUIController(liveStateInfo.liveWithUserInfos)
                        }

                        mRtcEngine?.enableVideo()
                        if (isUnLockedLive) {
                            mRtcEngine?.enableAudio()
                        }

                        changeExtensionSettings(liveStateInfo.extensionSwitch)
                        changeExtensionConnect(liveStateInfo.liveUserExtensionState)
                    }
                    2 -> {
                        //结束直播
                        isLiving = false

                        hideLoadingCover()
                    }
                    else -> {}
                }
            } else if (error != null) {
                error.extData?.owner?.let { setLoadingCover(it.portrait) }
            }
        }
        // Hides the network container while a tile is zoomed to full screen.
        sharedViewModel.liveVideoViewLiveData.observe(this) { (videoViewMode, _, _) ->
            netContainer?.visibility = if (videoViewMode) View.GONE else View.VISIBLE
        }

        // A non-null first part means the join succeeded. After a mid-way payment the channel is
        // still joined, so only the streams are unmuted and the state refetched; otherwise the
        // first stage user is the anchor. The try blocks turn an empty user list (get(0) throws)
        // or a uid that is not a number into 0.
        sharedViewModel.liveJoinData.observe(this) { liveInfo ->
            if (liveInfo.first != null) {
                isUnLockedLive = true
                isLiving = true
                if (liveViewModel.isMidwayPayLive) {

                    mRtcEngine?.muteAllRemoteVideoStreams(false)
                    mRtcEngine?.muteAllRemoteAudioStreams(false)

                    startGetLiveState()
                } else {
                    setAnchorUid(
                        try {
                            liveInfo.first?.liveWithUserInfos?.get(0)?.run { uid } ?: 0
                        } catch (e: Exception) {
                            0
                        },
                        liveInfo.first?.tokenInfo?.token,
                        try {
                            liveInfo.first?.tokenInfo?.uid?.toInt() ?: 0
                        } catch (e: Exception) {
                            0
                        }, liveInfo.first?.resolution)
                }
            }

            // Checked even after a successful join: error 6501 marks the live as paid, and
            // shadowDisplay decides whether it stays unlocked.
            if (liveInfo.second?.error?.code == 6501) {
                isUnLockedLive = liveInfo.second?.extData?.shadowDisplay ?: false
                liveViewModel.isPaidLive = true
            }
        }

        viewModel.liveTokenInfo.observe(this) {
            // With no token yet, joinChannel only requested one, so the channel is joined now.
            if (liveViewModel.token == null) {
                liveViewModel.token = it.token
                mRtcEngine?.joinChannel(it.token, liveId, null, liveViewModel.mUid)
            } else {
                liveViewModel.token = it.token
                mRtcEngine?.renewToken(it.token)
            }
        }

        liveViewModel.raiseHandStateData.observe(this) {
            onHandCanDownOrUp(it)
        }

        liveViewModel.emptyScreenLiveData.observe(this) {
            liveUIScreenStateChanged(it)
        }

        liveViewModel.zoomLiveVideoLiveData.observe(this) {
            onZoomLiveVideo()
        }

        // Marks the exit as chosen by the user before dropping the engine, which changes what
        // onStop and onDestroy do.
        liveViewModel.liveLeaveLiveData.observe(this) {
            userFinish = true
            liveLeave()
        }

        // The plain mirror actions store mirrorSwitch; the AUTO variants change the render and
        // encoder once without storing it, so the next setLiveResolution call restores the stored
        // choice.
        LiveEventBus.get<Any>("event_bus_live_host_actions")
            .observe(this) {
                when (it) {
                    MessageBaseViewModel.ITRCT_TYPE_FLIP -> {
                        liveViewModel.setFlipMode()
                        // Flips the stored mode in the view model, then switches the camera on the
                        // engine.
                        onCameraChangeRequested()
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON -> {
                        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = true
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF -> {
                        mRtcEngine?.setBeautyEffectOptions(false, Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = false
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF -> {
                        liveViewModel.mirrorSwitch = false
                        mRtcEngine?.setLocalRenderMode(
                            1,
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED.value
                        )
                        setLiveResolution(liveViewModel.mirrorSwitch)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO -> {
                        mRtcEngine?.setLocalRenderMode(
                            1,
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED.value
                        )
                        setLiveResolution(false)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON -> {
                        liveViewModel.mirrorSwitch = true
                        mRtcEngine?.setLocalRenderMode(
                            1,
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED.value
                        )
                        setLiveResolution(liveViewModel.mirrorSwitch)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO -> {
                        mRtcEngine?.setLocalRenderMode(
                            1,
                            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED.value
                        )
                        setLiveResolution(true)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MUTE_LOCAL_AUDIO -> {
                        mRtcEngine?.muteLocalAudioStream(true)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_UNMUTE_LOCAL_AUDIO -> {
                        mRtcEngine?.muteLocalAudioStream(false)
                    }
                }
            }

        // A ringing or active call stops preview, audio and video; when the call ends and the app
        // is in front, refetching the state lets the state-1 observer turn them back on.
        LiveEventBus.get<Any>("telephony").observe(this) {
            when (it) {
                "event_telephony_ringing",
                "event_telephony_offhook" -> {
                    mRtcEngine?.stopPreview()
                    mRtcEngine?.disableAudio()
                    mRtcEngine?.disableVideo()

                }
                "event_telephony_idle" -> {
                    if (!TaldazoBackgroundObserver.isAppBackground) {
                        startGetLiveState()
                    }
                }
            }
        }

        LiveEventBus.get<Any>("event_live_image_open").observe(this) {
            isPictureSelectorOpen = true
        }

        // For a user on stage, a payload of 0 turns local video on and any other payload turns it
        // off.
        LiveEventBus.get<Any>("event_app_stop").observe(this) {
            if (sharedViewModel.isMicrophoneUser) {
                mRtcEngine?.enableLocalVideo(it == 0)
            }
        }

        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                is LiveAudioEvent -> {
                    // Plays the given audio file through the engine's audio mixing.
                    mRtcEngine?.startAudioMixing(
                        it.audioPath, true,
                        1
                    )
                }
                is LiveSocketState -> {
                    // A socket state change refetches the live state; startGetLiveState ignores
                    // the call if a request is already running.
                    startGetLiveState()
                }
                is LiveStateEvent -> {  //直播状态
                    // Events for another live id are ignored; for a single-user live only the
                    // pause overlay is handled, while a multi-user live also switches engine audio
                    // and video.
                    if (it.liveId != liveId){
                        return@observe
                    }
                    if (!sharedViewModel.isMicrophone){
                        when(it.liveState){
                            1->{
                                //正在直播 更新UI
                                isLiving = true

                                hidePause()
                            }
                            2->{
                                //结束直播
                                isLiving = false

                                hideLoadingCover()
                                hidePause()
                                // The live ended, so the channel is left and RTC callbacks stop
                                // reaching this fragment.
                                mRtcEngine?.leaveChannel()
                                removeEventHandler(this)
                            }
                        }
                    }else{
                        when(it.liveState){
                            1->{
                                //正在直播 更新UI
                                isLiving = true

                                mRtcEngine?.enableAudio()
                                mRtcEngine?.enableVideo()

                            }
                            2->{
                                //结束直播
                                isLiving = false

                                hideLoadingCover()

                                mRtcEngine?.leaveChannel()
                                removeEventHandler(this)

                                mRtcEngine?.disableAudio()
                                mRtcEngine?.disableVideo()
                                mRtcEngine?.stopPreview()
                            }
                        }
                    }

                }

                is LiveRemoveEvent -> {  //移除用户
                    // Not filtered by live id; it applies only when the current user is a target.
                    // removeType 3 shows the no-gift error, any other type the removal, and then
                    // the activity's live id is cleared and it leaves with the remove code.
                    if (it.targetUserIds?.contains(SessionPreferences.id) == true) {
                        if (it.removeType == 3) {
                            (activity as LiveActivity).joinLiveNonGiftError(
                                ""
                            )
                        } else {
                            (activity as LiveActivity).removeUser()
                        }
                        (activity as LiveActivity).liveId = ""
                        (activity as LiveActivity).isRemovedFromGroup = true
                        (activity as LiveActivity).liveLeave(Constants.LEAVE_LIVE_REMOVE)
                        mRtcEngine?.leaveChannel()
                        removeEventHandler(this)
                    }
                }
                is LiveLiveRemoveEvent -> {  //直播间移除或解锁用户
                    if (it.liveId != liveId){
                        return@observe
                    }
                    // removeType 1 removes the current user: a stage user hangs up the own slot
                    // first, then the engine is torn down.
                    if (it.removeType == 1) {
                        if (it.targetUserIds?.contains(SessionPreferences.id) == true) {

                            if (sharedViewModel.isMicrophoneUser) {
                                sharedViewModel
                                    .hangUpLiveWith(liveId, SessionPreferences.id, "viewer")
                            }
                            finishRtcEngine()
                        }
                    } else if (it.removeType == 2) {
                        // removeType 2 applies when the user is not in a non-null ignore list or
                        // is a target; it only mutes when the live becomes locked and never
                        // unmutes here.
                        if (it.ignoreUserIds?.contains(SessionPreferences.id) == false || it.targetUserIds?.contains(
                                SessionPreferences.id
                            ) == true
                        ) {
                            isUnLockedLive = it.extData?.shadowDisplay ?: false
                            if (!isUnLockedLive) {
                                mRtcEngine?.muteAllRemoteVideoStreams(true)
                                mRtcEngine?.muteAllRemoteAudioStreams(true)
                            }
                        }
                    }
                }
                is LiveWithCallEvent -> {
                    if (it.liveId != liveId){
                        return@observe
                    }
                    //直播连麦
                    if (it.event == 3) {
                        if (SessionPreferences.id == it.userInfo.userId) {
                            Dexter.withContext(context).withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                            ).withListener(LiveAudiencePermissionListener(this, it)).check()
                        } else {
                            liveUIController(it.liveUserInfos)
                        }
                    }
                    //退出直播
                    if (it.event == 5) {
                        hungUpLiveWithUI(it.userInfo)
                    }
                }

                is LiveStartInfoEvent -> {
                    // A user on stage gets a dialog and nothing else is done with the event.
                    if (sharedViewModel.isMicrophoneUser) {
                        val builder = AlertDialog.Builder(
                            activity
                        )
                        builder.messageResource = R.string.fb_live_can_not_go_another_message
                        builder.setPositiveButton(android.R.string.ok, null)
                        val dialog = builder.create()
                        dialog.show()
                    }
                }

                is ExtensionSettingEvent -> {
                    if (it.liveId != liveId){
                        return@observe
                    }
                    // The status loop runs only while both the room switch and the user's own
                    // switch are on; the tiles follow the room switch either way.
                    if (it.extensionSwitch && liveViewModel.extensionSwitchSecondary) {
                        startExtensionHeartBeatJob()
                    } else {
                        extensionHeartBeatJob?.cancel()
                    }
                    changeExtensionSettings(it.extensionSwitch)
                }

                is ExtensionConnectEvent -> {
                    if (it.liveId != liveId){
                        return@observe
                    }
                    changeExtensionConnect(it.liveUserExtensionState)
                }

                is PublisherStateEvent -> {
                    if (it.liveId != liveId){
                        return@observe
                    }
                    // Finds the tile of the target user by its index in liveUsers. In a multi-user
                    // live the same index is updated; in a single-user live the first user is
                    // updated and the tile is told false as its second argument.
                    if (liveViewModel.liveUsers.size > 1){
                        liveViewModel.liveUsers.toMutableList().forEach { user ->
                            if (user.userId == it.targetUserInfo.userId){
                                val index = liveViewModel.liveUsers.indexOf(user)
                                val liveContainer = liveContainers[index]
                                val event = it.event
                                if (event == 1){
                                    liveViewModel.liveUsers[index].mute = 1
                                    liveContainer.changeMuteState(1)
                                }else if (event == 2){
                                    liveViewModel.liveUsers[index].mute = 0
                                    liveContainer.changeMuteState(0)
                                }
                            }
                        }
                    }else{
                        liveViewModel.liveUsers.toMutableList().forEach { user ->
                            if (user.userId == it.targetUserInfo.userId){
                                val index = liveViewModel.liveUsers.indexOf(user)
                                val liveContainer = liveContainers[index]
                                val event = it.event
                                if (event == 1){
                                    liveViewModel.liveUsers[0].mute = 1
                                    liveContainer.changeMuteState(1,false)
                                }else if (event == 2){
                                    liveViewModel.liveUsers[0].mute = 0
                                    liveContainer.changeMuteState(0,false)
                                }
                            }
                        }
                    }
                    // With the extension on, message 1 is posted again after 2000 ms.
                    if (liveViewModel.extensionSwitchSecondary){
                        handler.sendEmptyMessageDelayed(1,2000)
                    }
                }
            }
        }

        LiveEventBus.get<Any>("event_live_extension_set").observe(this){
            if (it is LiveAllaniaExtensionEvent) {
                liveExtensionSetEvent(it)
            }
        }
    }

    /**
     * 设置和连接 触发事件
     * @param event [LiveAllaniaExtensionEvent]
     */
    private fun liveExtensionSetEvent(event: LiveAllaniaExtensionEvent){
        when(event.extensionEvent){
            1, 5 -> {
                if (!liveViewModel.extensionSwitchSecondary) {
                    // The toy listener is set up only while the user's own switch is off, before
                    // any open request.
                    initLiveExtension()
                }
                if (SessionPreferences.lastToyState) {
                    handler.sendEmptyMessage(1)
                    if (!liveViewModel.extensionSwitchSecondary && isJoinChannel && !isUpdateLiveSet) {//开启
                        liveViewModel.extensionSwitchSecondary = true
                        viewModel.liveExtensionOpen(
                            liveId,
                            {
                                commonToast(R.string.fb_successful)
                                startExtensionHeartBeatJob()
                            },
                            { _, _ -> liveViewModel.extensionSwitchSecondary = false },
                            { isUpdateLiveSet = it }
                        )
                    }
                } else {
                    //关闭
                    Timber.d("extensionBtn 6")
                    // Closing needs a joined channel, no request in flight and the switch
                    // currently on; a successful close stops the status loop.
                    if (isJoinChannel && !isUpdateLiveSet && liveViewModel.extensionSwitchSecondary) {
                        liveViewModel.extensionSwitchSecondary = false
                        viewModel.liveExtensionClose(
                            liveId,
                            { extensionHeartBeatJob?.cancel() },
                            { _, _ -> liveViewModel.extensionSwitchSecondary = true },
                            { isUpdateLiveSet = it }
                        )
                    }
                }
            }
            4 -> {
                //关闭
                if (isJoinChannel && !isUpdateLiveSet && liveViewModel.extensionSwitchSecondary) {
                    liveViewModel.extensionSwitchSecondary = false
                    viewModel.liveExtensionClose(
                        liveId,
                        { extensionHeartBeatJob?.cancel() },
                        { _, _ -> liveViewModel.extensionSwitchSecondary = true },
                        { isUpdateLiveSet = it }
                    )
                }
            }
            6 -> {
                handler.sendEmptyMessage(1)
            }
            7 -> {
                handler.sendEmptyMessage(2)
            }
            8 -> {
                handler.sendEmptyMessage(3)
            }
        }
    }

    /**
     * Cancels any earlier loop so one runs at a time; every 15000 ms it sends the current toy
     * data, but only while the user is in the live, and it stops only when cancelled.
     */
    private fun startExtensionHeartBeatJob() {
        extensionHeartBeatJob?.cancel()
        extensionHeartBeatJob = lifecycleScope.launch(Dispatchers.IO) {
            Timber.d("startExtensionHeartBeatJob 1")
            while (isActive) {
                if (sharedViewModel.isInLive.value == true) {
                    Timber.d("startExtensionHeartBeatJob 2")
                    viewModel.extensionStatus(liveId, AllaniaManager.getCurrentAllaniaDatas())
                }
                delay(15000)
            }
        }
    }

    /**
     * Cancelling the timer keeps a pending showPause from showing its overlay later.
     */
    private fun hidePause() {
        pauseJob?.cancel()
        pauseJob = null
        pauseContainer?.visibility = View.GONE
    }

    /**
     * Starts a single 9-second timer that shows the pause layout on the main thread; while one is
     * pending, further calls do nothing.
     */
    private fun showPause() {
        if (pauseJob == null) {
            pauseJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(9000)
                withContext(Dispatchers.Main) { showPauseLayout() }
                pauseJob?.cancel()
                pauseJob = null
            }
        }
    }

    /**
     * Sends a pause report 3 seconds after onStop, unless the unlock dialog is showing or the live
     * is not running; code 2 is used for a user on stage and 9 otherwise. An onStart within those
     * 3 seconds cancels it.
     */
    private fun pauseReport() {
        if (pauseReportJob == null) {
            pauseReportJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(3000)
                if (!(activity as LiveActivity).isUnlockLiveShowing() && isLiving) {
                    viewModel.liveUIPause(
                        liveId,
                        if (sharedViewModel.isMicrophoneUser) 2 else 9
                    )
                }
                // No suspension follows the cancel, so the null assignment still runs and lets the
                // next onStop start a new job.
                cancel()
                pauseReportJob = null
            }
        }
    }

    /**
     * Drops a pending pause report, then always sends a resume report under the same dialog and
     * isLiving checks with the same 2/9 codes.
     */
    private fun resumeReport() {
        pauseReportJob?.let {
            it.cancel()
            pauseReportJob = null
        }
        if (!(activity as LiveActivity).isUnlockLiveShowing() && isLiving) {
            viewModel.liveUIResume(
                liveId,
                if (sharedViewModel.isMicrophoneUser) 2 else 9
            )
        }
    }

    /**
     * When the current user leaves the stage, local audio and video are turned off, the local tile
     * hidden and the toy extension stopped. Every matching entry is removed from liveUsers,
     * addedUidSet and the tile list; the grid is rebuilt only if one was found, and the encoder
     * size follows the new count.
     */
    private fun hungUpLiveWithUI(userInfo: LiveUserInfo) {  //退出直播
        val viewer = userInfo.userId == SessionPreferences.id
        if (viewer) {  //当前用户退出
            mRtcEngine?.setClientRole(2)
            mRtcEngine?.enableLocalAudio(false)
            mRtcEngine?.enableLocalVideo(false)
            localVideo?.visibility = View.GONE

            stopExtension()
        }
        var offline = false
        liveViewModel.liveUsers.toMutableList().forEach {
            if (it.userId == userInfo.userId) {
                val remove = addedUidSet.remove(it.uid)
                Timber.d("$remove ${it.uid} ${userInfo.uid}")
                liveViewModel.liveUsers.remove(it)
                removeRemoteView(it.userId)
                offline = true
            }
        }
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1
        if (offline) {
            microphoneAnchor()
        }

        setLiveResolution(liveViewModel.mirrorSwitch)
    }

    /**
     * Turns the user's switch off, stops both toy jobs and disconnects every toy.
     */
    private fun stopExtension() {
        liveViewModel.extensionSwitchSecondary = false
        extensionHeartBeatJob?.cancel()
        extensionDisconnectJob?.cancel()
        AllaniaManager.disconnectAllToy()
    }

    /**
     * Users no longer in the new list are taken off the stage; membership is judged by equals on
     * LiveUserInfo.
     */
    private fun checkMicrophoneUser(liveUserInfos: List<LiveUserInfo>) {
        liveViewModel.liveUsers.toMutableList().forEach {//移除多余用户
            if (!liveUserInfos.contains(it)) {
                hungUpLiveWithUI(it)
            }
        }
    }

    /**
     * Removals run before additions so each added user gets the count after removals; each new
     * user is added before liveWithController so number is the new size.
     */
    internal fun liveUIController(liveUserInfos: List<LiveUserInfo>) {
        checkMicrophoneUser(liveUserInfos)
        liveUserInfos.forEach {
            if (!liveViewModel.liveUsers.contains(it)) {
                liveViewModel.liveUsers.add(it)
                liveWithController(it, liveViewModel.liveUsers.size)
            }
        }
    }

    /**
     * Number is the user count including the new user. The current user gets a report, the local
     * tile and the broadcast setup; every other user gets a remote canvas. The grid is laid out
     * before the broadcast settings and the remote canvas are set up.
     */
    private fun liveWithController(liveWithInfo: LiveUserInfo, number: Int) {
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1

        if (sharedViewModel.isMicrophoneUser) {
            if (liveWithInfo.userId == SessionPreferences.id) {//当前用户
                viewModel.liveReport(
                    101,
                    liveId,
                    liveId,
                    null
                )

                localVideo?.visibility = View.VISIBLE
                localVideo?.liveUserInfo = liveWithInfo
                localVideo?.initUserView(true)

                // When the new user count is 4, 6, 8 or 9, the container at slot number - 1 is
                // taken off screen and out of the list, and localVideo is inserted at that slot.
                // Otherwise localVideo is appended.
                if (number == 4 || number == 6 || number == 8 || number == 9) {
                    //修改布局
                    rlContainer.removeView(liveContainers[number - 1])
                    liveContainers.removeAt(number - 1)
                    liveContainers.add(number - 1, localVideo!!)
                } else {
                    liveContainers.add(localVideo!!)//添加进容器
                }
                localVideo?.setOnLiveVideoViewListener(this)

                //添加当前
                addedUidSet.add(liveWithInfo.uid ?: 0)
            }

            linkMicrophoneAudience()//连麦更新ui

            if (liveWithInfo.userId == SessionPreferences.id) { //当前用户连麦开启推流
                // Turns on local capture and sends audio muted when the user's mute flag is 1.
                mRtcEngine?.setClientRole(1)
                mRtcEngine?.enableLocalAudio(true)
                mRtcEngine?.enableLocalVideo(true)
                mRtcEngine?.muteLocalAudioStream(liveWithInfo.mute == 1)
            }
        } else {
            localVideo?.visibility = View.GONE
            microphoneAudience()//更新ui
        }
        if (liveWithInfo.userId != SessionPreferences.id) {  //设置远端视频
            setRemoteVideoView(liveWithInfo)
        }
        setLiveResolution(liveViewModel.mirrorSwitch)
    }

    /**
     * userAndLayout first sets the tile count to 1, 2, 4, 6 or 9 from the user count, then each
     * tile is placed; a zoomed tile is skipped so it keeps its full-screen size. Only the first
     * tile refreshes the host mute state and rebuilds its view.
     */
    private fun microphoneAnchor() {
        Timber.d(
            "" + liveContainers.size +
                    " " + liveViewModel.liveUsers.size +
                    " " + sharedViewModel.isMicrophoneUser +
                    " " + sharedViewModel.isMicrophone
        )
        userAndLayout()
        // All grids start 72dp below the status bar.
        val sy = getStatusBarHeight() + activity.dip(72)
        when {//每块的ui位置
            liveContainers.size == 1 -> {//当前用户
                val params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = getScreenWidth(requireContext())
                params.height = getScreenHeightActual(activity)
                params.topMargin = 0
                params.marginStart = 0
                liveContainers[0].hideAllChildView()
                liveContainers[0].viewRebuild(false)
                liveContainers[0].videoViewMode = false

                (activity as LiveActivity).refreshHostMute(liveContainers[0].liveUserInfo?.mute == 1)

                liveContainers[0].layoutParams = params
            }
            liveContainers.size == 2 -> {
                //当前观众
                Timber.d(liveContainers[0].liveUserInfo?.nickname ?: "mei you")
                Timber.d(liveContainers[1].liveUserInfo?.nickname ?: "mei you")
                if (!liveContainers[0]!!.videoViewMode) {
                    val params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                    // Two columns: on a screen 360dp wide each tile is 172.5dp, the first runs
                    // from 5dp to 177.5dp and the second from 182.5dp to 355dp, leaving 5dp at
                    // each edge and between them.
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight
                    params.topMargin = sy
                    params.marginStart = activity.dip(5)

                    (activity as LiveActivity).refreshHostMute(false)
                    liveContainers[0].viewRebuild(true)
                    liveContainers[0].layoutParams = params
                }
                if (!liveContainers[1]!!.videoViewMode) {
                    val params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight
                    params.topMargin = sy
                    params.marginStart = (getScreenWidth(requireContext())) / 2 + activity.dip(2.5F)
                    liveContainers[1].layoutParams = params
                }
            }
            // A 2 by 2 grid; the lower row sits one tile height plus 5dp below the top row. With
            // three users the fourth tile is the blank one from userAndLayout.
            liveContainers.size in 3..4 -> {
                if (!liveContainers[0]!!.videoViewMode) {
                    val params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight4
                    params.topMargin = sy
                    params.marginStart = activity.dip(5)

                    (activity as LiveActivity).refreshHostMute(false)
                    liveContainers[0].viewRebuild(true)
                    liveContainers[0].layoutParams = params
                }
                if (!liveContainers[1]!!.videoViewMode) {
                    val params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight4
                    params.topMargin = sy
                    params.marginStart = (getScreenWidth(requireContext())) / 2 + activity.dip(2.5F)
                    liveContainers[1].layoutParams = params
                }
                if (!liveContainers[2]!!.videoViewMode) {
                    val params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight4
                    params.topMargin = sy + microphoneHeight4 + activity.dip(5)
                    params.marginStart = activity.dip(5)
                    liveContainers[2].layoutParams = params
                }
                if (!liveContainers[3]!!.videoViewMode) {
                    val params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                    params.width = (getScreenWidth(requireContext())) / 2 - activity.dip(7.5F)
                    params.height = microphoneHeight4
                    params.topMargin = sy + microphoneHeight4 + activity.dip(5)
                    params.marginStart = (getScreenWidth(requireContext())) / 2 + activity.dip(2.5F)
                    liveContainers[3].layoutParams = params
                }
            }
            liveContainers.size in 5..6 -> {
                // Three columns: on a screen 360dp wide the width is 120 - 6 = 114dp, and the
                // columns start at 5, 123 and 241dp, so the last ends at 355dp with 4dp gaps.
                val width = (getScreenWidth(requireContext())) / 3 - activity.dip(18) / 3
                if (!liveContainers[0]!!.videoViewMode) {
                    val params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5)

                    (activity as LiveActivity).refreshHostMute(false)
                    liveContainers[0].viewRebuild(true)
                    liveContainers[0].layoutParams = params
                }
                if (!liveContainers[1]!!.videoViewMode) {
                    val params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5) + width + activity.dip(4)
                    liveContainers[1].layoutParams = params
                }
                if (!liveContainers[2]!!.videoViewMode) {
                    val params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5) + (width + activity.dip(4)) * 2
                    liveContainers[2].layoutParams = params
                }
                if (!liveContainers[3]!!.videoViewMode) {
                    val params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5)
                    liveContainers[3].layoutParams = params
                }
                if (!liveContainers[4]!!.videoViewMode) {
                    val params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5) + width + activity.dip(4)
                    liveContainers[4].layoutParams = params
                }
                if (!liveContainers[5]!!.videoViewMode) {
                    val params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5) + (width + activity.dip(4)) * 2
                    liveContainers[5].layoutParams = params
                }
            }
            // A 3 by 3 grid with the same column width, rows 4dp apart and all rows using the
            // 180dp height.
            liveContainers.size in 7..9 -> {
                val width = (getScreenWidth(requireContext())) / 3 - activity.dip(18) / 3
                if (!liveContainers[0]!!.videoViewMode) {
                    val params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5)

                    (activity as LiveActivity).refreshHostMute(false)
                    liveContainers[0].viewRebuild(true)
                    liveContainers[0].layoutParams = params
                }
                if (!liveContainers[1]!!.videoViewMode) {
                    val params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5) + width + activity.dip(4)
                    liveContainers[1].layoutParams = params
                }
                if (!liveContainers[2]!!.videoViewMode) {
                    val params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy
                    params.marginStart = activity.dip(5) + (width + activity.dip(4)) * 2
                    liveContainers[2].layoutParams = params
                }
                if (!liveContainers[3]!!.videoViewMode) {
                    val params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5)
                    liveContainers[3].layoutParams = params
                }
                if (!liveContainers[4]!!.videoViewMode) {
                    val params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5) + width + activity.dip(4)
                    liveContainers[4].layoutParams = params
                }
                if (!liveContainers[5]!!.videoViewMode) {
                    val params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + microphoneHeight6 + activity.dip(4)
                    params.marginStart = activity.dip(5) + (width + activity.dip(4)) * 2
                    liveContainers[5].layoutParams = params
                }
                if (!liveContainers[6]!!.videoViewMode) {
                    val params = liveContainers[6].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + (microphoneHeight6 + activity.dip(4)) * 2
                    params.marginStart = activity.dip(5)
                    liveContainers[6].layoutParams = params
                }
                if (!liveContainers[7]!!.videoViewMode) {
                    val params = liveContainers[7].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + (microphoneHeight6 + activity.dip(4)) * 2
                    params.marginStart = activity.dip(5) + width + activity.dip(4)
                    liveContainers[7].layoutParams = params
                }
                if (!liveContainers[8]!!.videoViewMode) {
                    val params = liveContainers[8].layoutParams as RelativeLayout.LayoutParams
                    params.width = width
                    params.height = microphoneHeight6
                    params.topMargin = sy + (microphoneHeight6 + activity.dip(4)) * 2
                    params.marginStart = activity.dip(5) + (width + activity.dip(4)) * 2
                    liveContainers[8].layoutParams = params
                }
            }
        }

        // Tiles hidden by zoomOpera are shown again only when no tile is zoomed.
        videoViewMode = liveContainers.any { it.videoViewMode }

        if (!videoViewMode) {
            liveContainers.forEach {
                it.visibility = View.VISIBLE
            }
        }

        changeNetworkUIPosition(liveContainers.size<=1)

        //显示‘录制中’和‘扩展连接状态’view
        liveContainers.toList().forEach {
            it.setExtensionUIVisible()
        }

        // postValue lets observers read the tile count even when this is not on the main thread.
        sharedViewModel.liveUsersSizeData.postValue(liveContainers.size)
    }

    private fun microphoneAudience() {//单人时调用
        microphoneAnchor()
    }

    private fun linkMicrophoneAudience() {//连麦时
        microphoneAnchor()
    }

    /**
     * Empty click listeners make these views clickable, so taps on them are consumed and do not
     * reach views beneath.
     */
    private fun initListener() {
        container.setOnClickListener { }
        networkCheck.setOnClickListener { }
    }

    /**
     * The engine must be set up before the join, which reads the encoder settings it expects.
     */
    private fun initRoom() {
        initVideoModule()
        joinChannel()
    }

    /**
     * Rebuilds the engine when the field is null, then sets the profile, front camera at 720 by
     * 1280 and 30 fps, volume reports every 400 ms for onAudioVolumeIndication, speakerphone,
     * playback volume and beauty. Audio is enabled only when unlocked and disabled again at the
     * end when locked.
     */
    private fun initVideoModule() {
        val localVideoCanvas: VideoCanvas
        if (mRtcEngine == null) {
            VenusApp.appInstance.configLive()
            configLive()
        }
        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")
        mRtcEngine?.enableDualStreamMode(VenusApp.appInstance.currentInitData?.appFeature?.AGDSM == 1)
        mRtcEngine?.setChannelProfile(1)
        mRtcEngine?.setAudioProfile(
            5,
            3
        )

        mRtcEngine?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CameraCapturerConfiguration.CaptureFormat(
                    720,
                    1280,
                    30
                )
            )
        )
        mRtcEngine?.enableVideo()
        mRtcEngine?.enableAudioVolumeIndication(400, 3, false)
        if (isUnLockedLive) {
            mRtcEngine?.enableAudio()
            Timber.d("enableAudio 3")
        }
        mRtcEngine?.setEnableSpeakerphone(true)// Sets whether the audio route is Speakerphone or not.
        mRtcEngine?.adjustPlaybackSignalVolume(400) //设置播放声音
        mRtcEngine?.setBeautyEffectOptions(
            true,
            Constants.DEFAULT_BEAUTY_OPTIONS
        )

        // Local preview surface, handed to the localVideo container below.
        val surface = SurfaceView(context)
        localVideoCanvas = VideoCanvas(
            surface,
            1,
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED.value,
            0
        )
        mRtcEngine?.setupLocalVideo(localVideoCanvas)
        if (!isUnLockedLive) {
            mRtcEngine?.disableAudio()
            Timber.d("enableAudio 6")
        }
        localVideo.liveVideoSurfaceView = surface
    }

    private fun joinChannel() {
        val roomOptions = ClientRoleOptions()
        // The audience latency level is 1 when the app's feature value is 0 and 2 otherwise.
        roomOptions.audienceLatencyLevel =
            if (VenusApp.appInstance.appInitData.value?.appFeature?.liveLatencyLevel == 0) {
                1
            } else {
                2
            }

        setLiveResolution(liveViewModel.mirrorSwitch)

        // This local value shadows the field; it leaves any earlier channel on the app's engine
        // before the role is set on the field engine.
        val mRtcEngine = VenusApp.appInstance.rtcEngine()
        mRtcEngine?.leaveChannel()

        // Sets the role.
        this.mRtcEngine?.setClientRole(
            2,
            roomOptions
        )
        this.mRtcEngine?.enableLocalAudio(true)

        // With a token the channel is joined now, an empty token being passed as null; without one
        // a token is requested and the liveTokenInfo observer joins later.
        if (liveViewModel.token != null) {//加入房间
            this.mRtcEngine?.leaveChannel()
            val token =
                if (liveViewModel.token == "") null else liveViewModel.token
            this.mRtcEngine?.joinChannel(
                token, liveId,
                null,
                liveViewModel.mUid
            )
        } else {
            viewModel.getLiveToken(liveId)
        }
        isJoinChannel = true
    }

    /**
     * Splits the encoder size by the grid: with the 720 by 1280 default, 1 user keeps 720 by 1280,
     * 2 users give 360 by 640, 3 or 4 give 360 by 640, 5 or 6 give 240 by 640, and 7 or more give
     * 240 by 426. No users sends the full size.
     */
    private fun setLiveResolution(mirrorSwitch: Boolean) {
        val width: Int = resolution?.liveWidth ?: 720
        val high: Int = resolution?.liveHigh ?: 1280
        val dimensions: VideoEncoderConfiguration.VideoDimensions
        if (liveViewModel.liveUsers.size > 0) {
            val count = liveViewModel.liveUsers.size
            dimensions = when (count) {
                in 1..2 -> VideoEncoderConfiguration.VideoDimensions(width / count, high / count)
                in 3..4 -> VideoEncoderConfiguration.VideoDimensions(width / 2, high / 2)
                in 5..6 -> VideoEncoderConfiguration.VideoDimensions(width / 3, high / 2)
                else -> VideoEncoderConfiguration.VideoDimensions(width / 3, high / 3)
            }
        } else {
            dimensions = VideoEncoderConfiguration.VideoDimensions(width, high)
        }

        val frameRate = VenusApp.appInstance.appFeature?.agFrameRate ?: 30
        val configuration = VideoEncoderConfiguration(
            dimensions,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        configuration.mirrorMode =
            if (mirrorSwitch) VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED else VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        // The app's frame-rate feature, or 30, replaces the frame rate given to the constructor.
        configuration.frameRate = frameRate
        mRtcEngine?.setVideoEncoderConfiguration(configuration)
    }

    override fun onStart() {
        super.onStart()

        // Returning from the picture selector changes nothing and only clears the flag.
        if (!isPictureSelectorOpen) {
            TaldazoBackgroundObserver.isLiveAudience = true

            // A viewer stays a non-broadcasting role with local audio and video off, while a user
            // on stage restarts preview and audio even when the live is locked.
            if (!sharedViewModel.isMicrophoneUser) {//观众
                mRtcEngine?.setClientRole(2)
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

    /**
     * Switches engine audio on or off as a whole.
     */
    private fun setRtcEngineAudio(isOpen: Boolean) {
        if (isOpen) {
            mRtcEngine?.enableAudio()
        } else {
            mRtcEngine?.disableAudio()
        }
    }

    /**
     * Unregisters first so no callbacks run while video, audio and the channel are shut down.
     */
    private fun finishRtcEngine() {
        removeEventHandler(this)
        mRtcEngine?.disableVideo()
        mRtcEngine?.disableAudio()
        mRtcEngine?.leaveChannel()
    }

    /**
     * 1 shows green only to a user on stage and hides the badge for viewers; 2 and 3 show orange
     * and red with texts for stage users or viewers; 4 matches no branch, so the badge keeps its
     * last state.
     */
    private fun setNetworkQuality(quality: Int) {
        when (quality) {
            1 -> {
                if (sharedViewModel.isMicrophoneUser) {
                    networkQualityContainer?.visibility = View.VISIBLE
                    networkQualityIcon?.setBackgroundResource(R.drawable.icon_network_quality_green)
                    networkQuality?.setText(R.string.fb_live_network_broadcast_good)
                } else {
                    networkQualityContainer?.visibility = View.GONE
                }
            }
            2 -> {
                networkQualityContainer?.visibility = View.VISIBLE
                networkQualityIcon?.setBackgroundResource(R.drawable.icon_network_quality_orange)
                networkQuality?.setText(if (sharedViewModel.isMicrophoneUser) R.string.fb_live_network_broadcast_poor else R.string.fb_live_network_audience_poor)
            }
            3 -> {
                networkQualityContainer?.visibility = View.VISIBLE
                networkQualityIcon?.setBackgroundResource(R.drawable.icon_network_quality_red)
                networkQuality?.setText(if (sharedViewModel.isMicrophoneUser) R.string.fb_live_network_broadcast_disconnected else R.string.fb_live_network_audience_disconnected)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        if (!isPictureSelectorOpen) {

            val activityList = VenusApp.appInstance.activityList
            // Audio and preview stop only when the user did not leave on purpose and the topmost
            // activity in the app's list is not a LiveActivity.
            if (!userFinish && activityList[activityList.size - 1] !is LiveActivity
                ) {
                mRtcEngine?.stopPreview()
                mRtcEngine?.disableAudio()
            }

            pauseReport()
        }
    }

    /**
     * Toy jobs, the toy listener and RTC events always stop. Unless the user finished the live on purpose, a user on
     * stage hangs up every stage user and the engine is torn down.
     */
    override fun onDestroy() {

        super.onDestroy()

        AllaniaManager.removeToyConnectStateListener(onToyConnectStateListener)
        extensionDisconnectJob?.cancel()
        extensionHeartBeatJob?.cancel()
        AllaniaManager.disconnectAllToy()
        // A closed live takes no more RTC events, however it was left.
        removeEventHandler(this)

        if (!userFinish) {
            if (sharedViewModel.isMicrophoneUser) {
                // Iterates over a copy and sends a hang-up for every user on the list.
                liveViewModel.liveUsers.toMutableList().forEach {
                    sharedViewModel.hangUpLiveWith(liveId, it.userId, "viewer")
                }
            }

            Timber.d("leaveChannel")
            // These calls use the app's engine directly rather than the field.
            VenusApp.appInstance.rtcEngine()?.stopPreview()
            VenusApp.appInstance.rtcEngine()?.disableVideo()
            VenusApp.appInstance.rtcEngine()?.disableAudio()
            VenusApp.appInstance.rtcEngine()?.leaveChannel()

            networkErrorJob?.cancel()
        }
    }

    private fun registerEventHandler(handler: EventHandler) {
        VenusApp.appInstance.registerEventHandler(handler)
    }

    private fun removeEventHandler(handler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(handler)
    }

    /**
     * Switches between front and back camera on the engine.
     */
    private fun onCameraChangeRequested() {
            Timber.d("switchCamera")
            mRtcEngine?.switchCamera()
    }

    /**
     * Matching tiles leave zoom first; the own tile is only hidden so it can be reused, while
     * remote tiles lose their surface and leave the layout. Each removal posts the user id on
     * event_live_hung_up.
     */
    private fun removeRemoteView(userId: String?) {
        liveContainers.toMutableList().forEach {
            val info = it.liveUserInfo
            if (info != null && info.userId == userId) {
                it.resetVideoScreenMode()
                if (userId == SessionPreferences.id) {
                    it.visibility = View.GONE
                } else {
                    it.removeLiveVideoSurfaceView()
                    rlContainer.removeView(it)
                }
                liveContainers.remove(it)

                LiveEventBus.get<String>("event_live_hung_up").post(info.userId)

            }
        }
    }

    /**
     * User counts map to tile counts: 2 to 2, 3 or 4 to 4, 5 or 6 to 6, 7 to 9 to 9, and 0 or more
     * than 9 to 1. Extra tiles are removed from the end; missing ones are added as blank tiles,
     * e.g. 5 users with 4 tiles gets 2 new tiles.
     */
    private fun userAndLayout() {
        val number = when {
            liveViewModel.liveUsers.size == 2 -> 2
            liveViewModel.liveUsers.size in 3..4 -> 4
            liveViewModel.liveUsers.size in 5..6 -> 6
            liveViewModel.liveUsers.size in 7..9 -> 9
            else -> 1
        }
        if (liveContainers.size > number) {
            for (i in 1..liveContainers.size - number) {
                rlContainer.removeView(liveContainers.last())
                liveContainers.removeLast()
            }
        } else if (liveContainers.size < number) {
            for (i in 1..number - liveContainers.size) {
                val liveRelativeLayout = LiveRelativeLayout(activity)
                liveRelativeLayout.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                // Blank tiles show the raise-hand control only to viewers, labelled as raising
                // when a hand is up, as unavailable for a user on stage, and as available
                // otherwise.
                liveRelativeLayout.showRaiseHandUI(!sharedViewModel.isMicrophoneUser)
                if (liveViewModel.isHandsUp) {
                    liveRelativeLayout.changeRaiseHandUI("raise_hand_doing")
                } else {
                    if (sharedViewModel.isMicrophoneUser) {
                        liveRelativeLayout.changeRaiseHandUI("raise_hand_cannot")
                    } else liveRelativeLayout.changeRaiseHandUI("raise_hand_can")
                }
                liveRelativeLayout.setOnLiveVideoViewListener(this)
                // Index 0 puts the new tile behind the views already in the container.
                rlContainer.addView(liveRelativeLayout, 0)
                liveContainers.add(liveRelativeLayout)
            }
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {}

    /**
     * Comes on the engine's thread, so the cover and overlay changes are posted to the UI thread.
     */
    override fun onFirstRemoteVideoDecoded(
        uid: Int,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        Timber.d("onFirstRemoteVideoDecoded uid = $uid  width = $width  height = $height elapsed = $elapsed")
        activity.runOnUiThread {
            (activity as LiveActivity).hideLoadingCover()
            hidePauseLiveContainer(uid)
        }
    }

    override fun onError(err: Int) {}

    override fun onLocalVideoStats(stats: IRtcEngineEventHandler.LocalVideoStats?) {}

    /**
     * State 0 with a reason in reasonPauseArray shows the tile's pause overlay, states 1 and 2
     * hide it, and reason 9 asks for a fresh token.
     */
    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("video stream uid = $uid  state = $state  reason = $reason elapsed = $elapsed")
        if (state == 0 && reasonPauseArray.contains(reason)
        ) {
            showPauseLiveContainer(uid)
        }
        if (state == 1 || state == 2
            ) {
            hidePauseLiveContainer(uid)
        }
        if (reason == 9) {
            viewModel.getLiveToken(liveId)
        }
    }

    /**
     * The new token comes back through liveTokenInfo, whose observer renews it on the engine.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        viewModel.getLiveToken(liveId)
    }

    override fun onRequestToken() {
        viewModel.getLiveToken(liveId)
    }

    /**
     * The slot is the set size after adding: the first remote uid goes to tile 0, and if the own
     * uid was added first the next remote uid goes to tile 1. A uid seen before is ignored; with
     * too few tiles the canvas is set up but no tile gets it. Only slots after the first show the
     * user view, loading state and mute icon.
     */
    private fun setRemoteVideoView(
        userInfo: LiveUserInfo
    ) {

        hideLoadingCover()

        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid} ${addedUidSet.size - 1}")
        val uid = userInfo.uid
        if (uid != null && addedUidSet.add(uid)) {//没添加
            val surfaceView = RtcEngine.CreateRendererView(activity)
            surfaceView.tag = uid
            mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView, 1, uid))
            if (addedUidSet.size >= 1 && liveContainers.size >= addedUidSet.size) {
                liveContainers[addedUidSet.size - 1].liveVideoSurfaceView = surfaceView
                liveContainers[addedUidSet.size - 1].liveUserInfo = userInfo
                //是否为主播
                val value = sharedViewModel.liveStateInfoLiveData.value
                val hostId = value?.first?.owner?.userId
                if (userInfo.userId == hostId) {
                    liveContainers[addedUidSet.size - 1].isHost = true
                    liveContainers[addedUidSet.size - 1].videoViewMode = false
                }
                liveContainers[addedUidSet.size - 1].setOnLiveVideoViewListener(this)
                if (addedUidSet.size != 1) {
                    liveContainers[addedUidSet.size - 1].initUserView(false)
                    liveContainers[addedUidSet.size - 1].loading(true)
                    liveContainers[addedUidSet.size - 1].changeMuteState(userInfo.mute ?: 0)
                }
            }
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        // uid 为 0 时表示本地用户的网络质量
        if (uid != 0) {
            return
        }
        // Rows are checked in order good, poor, down: a viewer with rx 4 gets 2, a stage user with
        // tx 2 and rx 3 is not good and gets 2, rx 6 gets 3, and any other value gives 4.
        lifecycleScope.launch(Dispatchers.Main) {
            val isGood = if (sharedViewModel.isMicrophoneUser) {
                QUALITY_GOOD_LIST.contains(txQuality) && QUALITY_GOOD_LIST.contains(rxQuality)
            } else {
                QUALITY_GOOD_LIST.contains(rxQuality)
            }
            val isPoor = if (sharedViewModel.isMicrophoneUser) {
                QUALITY_POOR_LIST.contains(txQuality) || QUALITY_POOR_LIST.contains(rxQuality)
            } else {
                QUALITY_POOR_LIST.contains(rxQuality)
            }
            val isDown = if (sharedViewModel.isMicrophoneUser) {
                rxQuality == 6 || txQuality == 6
            } else rxQuality == 6


            setNetworkQuality(
                when {
                    isGood -> 1
                    isPoor -> 2
                    isDown -> 3
                    else -> 4
                }
            )
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {//连接状态
        // Callbacks can arrive after the fragment is detached; the toast check is repeated inside
        // the posted block for the same reason.
        if (!isAdded) return
        when (state) {
            4 -> activity.runOnUiThread {
                try {
                    if (isAdded) {
                        val string =
                            getString(R.string.fb_aos_poor_connection_please_check_network)
                        commonToast(string)
                    }
                } catch (e: Exception) {
                }
            }.also {
                // State 4 also shows the network check view; state 3 hides it and refetches the
                // live state.
                activity.runOnUiThread { networkCheck?.visibility = View.VISIBLE }


            }
            3 -> activity.runOnUiThread {
                networkCheck?.visibility = View.GONE
                startGetLiveState()
            }
            else -> {
            }
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {}

    override fun onAudioVolumeIndication(
        speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {//是否在说话
        // In a multi-user live each speaker marks its tile, with speaker uid 0 matching the
        // current user; the index is looked up inside the posted block, and a volume above 1
        // counts as speaking.
        speakers?.forEach { speaker ->
            //多人
            if (liveViewModel.liveUsers.size >= 2) {//需判断多人 区分单人
                liveViewModel.liveUsers.toMutableList().forEach {
                    if (it.uid == speaker.uid || it.userId == SessionPreferences.id && speaker.uid == 0) {
                        mainHandler.post {
                            val index = liveViewModel.liveUsers.indexOf(it)
                            if (index >= 0 && index < liveContainers.size) {
                                liveContainers[index].changeAudioState(speaker.volume > 1)
                            }
                        }
                    }
                }
            }

            // The filter runs before old entries are dropped, so an expired entry still blocks
            // this report and the uid is reported on the next callback; uid 0 is never reported.
            val users = audioUserList.filter { it.uid == speaker.uid }
            audioUserList.removeAll { System.currentTimeMillis() - it.timestamp > 300000 }
            if (users.isEmpty() && speaker.uid != 0) {
                viewModel.liveReport(
                    102,
                    liveId,
                    liveId,
                    speaker.uid
                )
                audioUserList.add(AudioUser(System.currentTimeMillis(), speaker.uid))
            }
        }
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {}

    /**
     * Only the first tile with this uid is changed, and never the current user's own tile.
     */
    private fun hidePauseLiveContainer(uid: Int) {
        activity.runOnUiThread {
            liveContainers.firstOrNull { it.liveUserInfo?.uid == uid && it.liveUserInfo?.userId != SessionPreferences.id }
                ?.hidePause()
        }
    }

    private fun showPauseLiveContainer(uid: Int) {
        activity.runOnUiThread {
            liveContainers.firstOrNull { it.liveUserInfo?.uid == uid && it.liveUserInfo?.userId != SessionPreferences.id }?.showPause()
        }
    }

    override fun onLastmileQuality(quality: Int) {}

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {}

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Timber.d("onRemoteAudioStateChanged $uid $state")
    }

    override fun onUserOffline(uid: Int, reason: Int) {}

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        Timber.d("onUserMuteAudio $uid $muted")
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        Timber.d("onRemoteVideoStats ${stats?.uid} ${stats?.width} ${stats?.height}")
        // Frames with positive size prove the video is running, so the pause overlay is hidden.
        if (stats != null && stats.width > 0 && stats.height > 0) {
            hidePauseLiveContainer(stats.uid)
        }
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        Timber.d("onRemoteAudioStats ${stats?.uid}")
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {}

    /**
     * Clearing the field makes later mRtcEngine calls do nothing until initVideoModule fetches the
     * engine again.
     */
    private fun liveLeave() {
        mRtcEngine?.leaveChannel()
        mRtcEngine = null
    }

    private fun hideLoadingCover() {
        loading?.visibility = View.GONE
    }

    private fun showLoadingCover() {
        loading?.visibility = View.VISIBLE
    }

    /**
     * Both covers show the blurred portrait; unlike initUI they allow the memory cache and cache
     * all disk data.
     */
    private fun setLoadingCover(portrait: String?) {
        val coverURL = portrait
        Timber.d("live init setLoadingCover ${System.currentTimeMillis()}")
        loadingCover?.let {
            Glide.with(VenusApp.appInstance)
                .load(coverURL)
                .placeholder(R.drawable.live_bg)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
                .into(it)
        }

        screenCover?.let {
            Glide.with(VenusApp.appInstance)
                .load(coverURL)
                .placeholder(R.drawable.live_bg)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
                .into(it)
        }
    }

    /**
     * Only a multi-user live zooms, and only with four users or fewer; more users get a toast.
     */
    override fun onLiveVideoClick(liveRl: LiveRelativeLayout) {
        if (sharedViewModel.isMicrophone) {
            if (liveViewModel.liveUsers.size > 4) {
                commonToast(R.string.fb_live_can_not_zoom_in_current_picture)
            } else {
                zoomOpera(liveRl)
            }
        }
    }

    /**
     * Finds the zoomed tile and runs zoomOpera on it, which undoes the zoom.
     */
    fun onZoomLiveVideo() {
        if (sharedViewModel.isMicrophone) {
            liveContainers.toList().firstOrNull { it.videoViewMode }
                ?.let { zoomOpera(it) }
        }
    }

    /**
     * A tile without a surface is ignored. Undoing the zoom puts the surface back under other
     * overlays and relays out the grid, which also shows the hidden tiles. Zooming removes the
     * tile, hides every remaining child and adds it back last at full size, so it is the only
     * visible and topmost child.
     */
    private fun zoomOpera(sourcView: LiveRelativeLayout) {
        val surfaceView = sourcView.liveVideoSurfaceView ?: return
        val parent: RelativeLayout = sourcView.parent as RelativeLayout
        if (sourcView.videoViewMode) {
            surfaceView.setZOrderMediaOverlay(false)
            surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
            sourcView.setCardSurfaceContainerVisible(true)
            sourcView.videoViewMode = false
            microphoneAnchor()
            videoViewMode = false
        } else {
            parent.removeView(sourcView)//移除
            val params =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            surfaceView.setZOrderMediaOverlay(true)
            surfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
            sourcView.layoutParams = params
            sourcView.setCardSurfaceContainerVisible(false)
            sourcView.videoViewMode = true
            videoViewMode = true

            for (i in 0 until parent.childCount) {
                val childAt = parent.getChildAt(i)
                childAt.visibility = View.GONE
            }

            parent.addView(sourcView)//重新添加
        }
    }

    /**
     * Only blank tiles, those with no user, take the new raise-hand label.
     */
    private fun onHandCanDownOrUp(canRaise: String) {
        liveContainers.toList().forEach {
            if (it.liveUserInfo == null) {
                it.changeRaiseHandUI(canRaise)
            }
        }
    }

    /**
     * Passes the screen state to every tile, over a copy of the list.
     */
    fun liveUIScreenStateChanged(isScreen: Boolean) {
        liveContainers.toList().forEach {
            it.liveUIScreenStateChanged(isScreen)
        }
    }
}
