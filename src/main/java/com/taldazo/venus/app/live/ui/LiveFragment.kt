/*
 * Runs the host side of a live broadcast. It sets up the local camera preview on the RtcEngine and
 * shows a start panel whose title, ticket, income-split and toy-extension choices go into
 * createLive. Once the server answers with liveInfo, it starts a countdown task. initData must run
 * its steps in the order given, because configLive fills mRtcEngine before initVideoModule and the
 * observers use it. Co-host changes from LiveEventBus and from live-state polling go through
 * liveUIController into liveViewModel.liveUsers. liveContainers mirrors that list by index, and
 * microphoneAnchor lays those tiles out as a grid.
 */
package com.taldazo.venus.app.live.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.AllaniaToyStateData
import com.taldazo.venus.model.Resolution
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BluetoothUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.LocationHelper
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.AllaniaManager.OnToyConnectStateListener
import com.taldazo.venus.utils.dip
import io.agora.rtc2.RtcEngine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import splitties.mainhandler.mainHandler

import timber.log.Timber
import com.bralevex.framework.util.isNeitherNullNorEmpty
import android.Manifest
import android.content.Context
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.event.LiveAudioEvent
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.model.event.LiveRemoveEvent
import com.taldazo.venus.model.event.LiveSocketState
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.PublisherStateEvent
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionRequest
import kotlinx.android.synthetic.main.fragment_live.view.*
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.title
import splitties.alertdialog.appcompat.titleResource
import android.widget.ProgressBar
import com.taldazo.venus.model.LiveUserExtensionStateData
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import splitties.alertdialog.appcompat.negativeButton
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.ScreenUtils
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.SurfaceView
import androidx.core.view.isVisible
import com.taldazo.venus.utils.MyLengthFilter
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import android.os.Looper
import android.widget.EditText
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.utils.checkBluetoothState
import com.taldazo.venus.utils.checkLocServiceState
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestBluetoothPermission
import com.taldazo.venus.utils.showLocationInstructionsDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import splitties.activities.start
import splitties.intents.start
import splitties.permissions.hasPermission
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.ui.CircularProgressView
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_DECODING
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STARTING
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STOPPED
import splitties.preferences.edit
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * RTC engine callbacks reach this fragment through the EventHandler registered with VenusApp in
 * initData. All of the fragment's buttons go through onClick, and taps inside video tiles arrive
 * through OnLiveVideoViewListener.
 */
class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener,
    LiveRelativeLayout.OnLiveVideoViewListener {
    /**
     * Set once in initData from the LAF field of showSettingsData. It stays false when those
     * settings have not loaded yet.
     */
    private var LAF = false
    /**
     * Set once in initData from the LETS field of showSettingsData. It stays false when the
     * settings value is still null.
     */
    private var LETS = false
    /**
     * Holds the uid of the first entry in the polled live-state user list, as a string. It is
     * updated only when the polled state is 1.
     */
    internal var anchorUid: String? = null
    /**
     * Income-split option picked in DivideLiveIncomeDialog. It is sent to createLive as is, and 0
     * means the split is off.
     */
    internal var divideIncomeOption = 0
    /**
     * Mirrors divideIncomeOption != 0. It only decides which button image setDivideIncomeState
     * shows.
     */
    internal var divideIncomeState = false
    /**
     * Copied from RecordActivity in initData and passed unchanged to createLive.
     */
    var eventId: String? = null
    /**
     * The 15-second extension status loop started by startExtensionHeartBeatJob. It is cancelled
     * when an ExtensionSettingEvent turns the extension off, and again in onDestroy.
     */
    internal var extensionHeartBeatJob: Job? = null
    @Volatile
    private var isClickCancel = false
    /**
     * Once true, a close result or an ended state tears down the channel and shows end data. While
     * false, those results only re-enable video and audio, and onStop sends the host back to the
     * start panel.
     */
    internal var isCountTimeOver = false
    /**
     * Set by joinChannel. Toy extension toggles are pushed to the server and reported only after
     * this is true.
     */
    var isJoinChannel = false
    /**
     * True when RecordActivity asks to resume an earlier live. In that case the OK button of
     * startLiveError closes the live instead of finishing the activity.
     */
    private var isLiveNeedResume = false
    /**
     * Becomes true when liveInfo arrives or polled state is 1, and false when state 2 or error
     * 6102 is seen. pauseReport and resumeReport report only while it is true.
     */
    private var isLiving = false
    /**
     * Blocks a second LiveGiftDialog from being built while one is being opened.
     */
    private var isOpening = false
    /**
     * Set before leaving for an external screen, either image selection or the extension web page.
     * The next onStop then skips closing and pause reporting, and the following onStart clears the
     * flag instead of restarting the engine.
     */
    private var isPictureSelectorOpen = false
    //开播流程
    private var isStarted = false
    /**
     * The loop that polls the end summary, owned by startLiveEndJob. It is also cancelled when a
     * detail result arrives and in onDestroy.
     */
    private var liveEndJob: Job? = null
    private var liveGiftDialog: LiveGiftDialog? = null
    internal var liveStateStatus = false
    /**
     * Counts end-summary requests. It is compared with MAX_LOOP_COUNT both here and in the
     * liveEndDetailData observer, and it is never reset.
     */
    private var loopCount = 0
    /**
     * Becomes null after leaveChannel, so every later mRtcEngine?. call in this class does
     * nothing.
     */
    private var mRtcEngine: RtcEngine? = null
    /**
     * joinChannel stores the token here.
     */
    private var mToken: String? = null
    /**
     * joinChannel stores the uid here.
     */
    private var mUid = 0
    /**
     * Built once by initLiveExtension, whose null check keeps a second listener from being added.
     * onDestroy unregisters it.
     */
    private var onToyConnectStateListener: OnToyConnectStateListener? = null
    /**
     * Kept so showOtherProfileDialog can refuse to open a second profile dialog while one is
     * showing.
     */
    private var otherProfileDialog: OtherProfileDialog? = null
    /**
     * Whether the paid ticket is on. It is sent to createLive as the ticket id, or as null when
     * off, and passed to LiveGiftDialog as paidLiveOpened.
     */
    internal var paidLiveState = false
    /**
     * The delayed pause report from pauseReport. resumeReport cancels it when the fragment
     * restarts within 3 seconds.
     */
    private var pauseReportJob: Job? = null
    /**
     * Stream size from liveInfo. While it is null, setLiveResolution falls back to 720 x 1280.
     */
    private var resolution: Resolution? = null
    //开播倒计时任务
    private var startLiveCountdownLaunch: Job? = null
    /**
     * Recomputed in microphoneAnchor as whether any tile is zoomed to full screen. zoomOpera also
     * sets it directly.
     */
    private var videoViewMode = false
    var wheel: Wheel? = null
    var wheelSwitch = false
    //美颜状态
    private var isOpenBeauty = true
    /**
     * Limit on end-summary requests. At one request every 2 seconds, 20 tries is roughly 40
     * seconds before giving up.
     */
    private val MAX_LOOP_COUNT = 20
    /**
     * Uids that already have a video tile. setRemoteVideoView uses its size to pick the next
     * container index. The host's own uid is added in liveWithController without creating a remote
     * view.
     */
    private var addedUidSet = HashSet<Int>()
    /**
     * Tiles shown on screen. Index 0 is the localVideo tile added in initVideoModule.
     * userAndLayout grows or shrinks the list to the grid size, and the code assumes index i shows
     * liveViewModel.liveUsers[i].
     */
    private val liveContainers: MutableList<LiveRelativeLayout> = ArrayList()

    private fun configLive() {
        // mRtcEngine stays null until this runs, so every engine call before it is a no-op.
        mRtcEngine = VenusApp.appInstance.rtcEngine()
    }

    /**
     * FLAG_KEEP_SCREEN_ON is set on the whole activity window before the view model is created,
     * and it is not cleared in this class.
     */
    override fun initViewModel(): LiveFragmentViewModel {
        appActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return getFragmentViewModel(LiveFragmentViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_live, viewModel)
    }

    /**
     * Reads start-up state from RecordActivity, then wires the engine, UI, listeners and
     * observers, and finally asks the server to initialise the live.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Pads the start panel by the status bar height and drops the close button below the
        // status bar, since the layout draws under the status bar.
        val contentView = requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)
        contentView.setPadding(0, BarUtils.statusBarHeight, 0, 0)
        val closeView = requireView().findViewById<ImageView>(R.id.close)
        val lp = closeView.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = BarUtils.statusBarHeight
        requireView().findViewById<ImageView>(R.id.close).layoutParams = lp
        //默认单人直播
        changeNetworkUIPosition(true)
        isHost = true
        // These casts throw ClassCastException if the fragment is hosted by any activity other
        // than RecordActivity.
        conversationId = (appActivity as RecordActivity).conversationsEntity.conversationId
        eventId = (appActivity as RecordActivity).eventId
        // When resuming, the existing liveId is reused. Later, the liveInitInfo observer shows the
        // resume dialog.
        if ((appActivity as RecordActivity).isLiveNeedResume) {
            liveId = (appActivity as RecordActivity).liveId
            isLiveNeedResume = true
        }
        val showSettingsData = VenusApp.appInstance.showSettingsData.value
        LETS = showSettingsData != null && showSettingsData.LETS == 1
        val settingData = VenusApp.appInstance.showSettingsData.value
        LAF = settingData != null && settingData.LAF == 1
        // Tile heights for the grid in microphoneAnchor: 280dp for two people, 180dp for three or
        // more.
        microphoneHeight = appActivity.dip(280)
        microphoneHeight4 = appActivity.dip(180)
        microphoneHeight6 = appActivity.dip(180)
        microphoneHeight9 = appActivity.dip(180)
        // configLive must come before initVideoModule. registerEventHandler comes before initLive
        // so no RTC callback is missed.
        configLive()
        registerEventHandler(this)
        initVideoModule()
        initUI()
        initListener()
        initObserver()
        initLive()
    }

    /**
     * Registers the toy connection listener only when the last session had toys on, Bluetooth is
     * usable, location service is on and no listener exists yet. It then loads the cached toys and
     * starts auto-connecting.
     */
    private fun initLiveExtension() {
        // Quietly does nothing once the fragment is detached.
        val appContext = context ?: return
        if (SessionPreferences.lastToyState && BluetoothUtils.checkBluetoothValid(appContext)
            && LocationHelper.isLocServiceEnable(appContext)
            && onToyConnectStateListener == null
        ) {
            onToyConnectStateListener = object : OnToyConnectStateListener {
                // Runs for each toy that connects. The isToyConnected checks read
                // toyConnectedState before this callback marks the toy connected, so they report
                // the previous state.
                override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) {
                    //首次连接成功，初始化拉取一次状态
                    val contains = isToyConnected(data.toy.identifier)
                    Timber.d("extensionBtn onConnected extensionSwitch:${liveViewModel.extensionSwitch} isConnected:$contains")
                    // A toy that was not marked connected before triggers an immediate status
                    // report (message 1) while the extension is on.
                    if (liveViewModel.extensionSwitch) {
                        if (!isToyConnected(data.toy.identifier)) {
                            handler.removeMessages(1, data.toy.identifier)
                            handler.sendEmptyMessage(1)
                        }
                    }
                    // Records the toy as connected so the next callback for this identifier sees
                    // the new state.
                    toyConnectedState.put(data.toy.identifier,true)
                    // Before the live has started, a saved "toys on" preference switches the
                    // extension on, updates the button and runs the on-connect task on the IO
                    // dispatcher.
                    if (!isStarted && SessionPreferences.lastToyState) {
                        liveViewModel.extensionSwitch = true
                        requireView().findViewById<ImageView>(R.id.extensionBtn)
                            ?.setImageResource(R.drawable.ic_start_live_extension_opened)
                        lifecycleScope.launch(Dispatchers.IO) {
                            LiveExtensionOnConnectedTask(this@LiveFragment)()
                        }
                    }
                }

                // Runs for each toy that drops. Before the live has started, the switch follows
                // whether any toy is still connected. While the switch is on, a toy that had been
                // connected schedules a status report 3 seconds later and goes to
                // startReconnectToy.
                override fun onDisconnected(reason: String?, data: AllaniaToyStateData) {
                    Timber.d("extensionBtn onDisconnected 2")
                    if (!isStarted) {
                        liveViewModel.extensionSwitch = AllaniaManager.hasConnectedToy()
                        requireView().findViewById<ImageView>(R.id.extensionBtn)
                            ?.setImageResource(
                                if (liveViewModel.extensionSwitch)
                                    R.drawable.ic_start_live_extension_opened
                                else R.drawable.ic_start_live_extension_closed
                            )
                    }
                    val contains = isToyConnected(data.toy.identifier)
                    Timber.d("extensionBtn onDisconnected extensionSwitch:${liveViewModel.extensionSwitch} isConnected:$contains")
                    if (liveViewModel.extensionSwitch) {
                        //断连状态默认播上报一次
                        if (isToyConnected(data.toy.identifier)) {
                            handler.sendEmptyMessageDelayed(1, 3000)
                        }
                        //是否需要重新连接
                        startReconnectToy(isToyConnected(data.toy.identifier), data.toy.identifier)
                    }
                    // Marked false only after the checks above, so they still saw the toy as
                    // connected.
                    toyConnectedState.put(data.toy.identifier,false)
                }

                override fun commandError(msg: String) {

                }

                override fun onCallBackBattery(data: AllaniaToyStateData) {

                }
            }
            AllaniaManager.addToyConnectStateListener(onToyConnectStateListener)
            //增加本地的cache
            AllaniaManager.addLocalAllaniaData()
            //自动连接玩具
            AllaniaManager.autoConnectToy(appContext)
        }
    }

    /**
     * Moves the network quality badge below the host profile when one person is live, or near the
     * top of the grid otherwise. For example, with several users the top margin is 47dp plus the
     * status bar height; with one user it is 4dp plus the profile-height dimension plus the status
     * bar.
     */
    private fun changeNetworkUIPosition(isSingleLive: Boolean) {
        val networkQualityContainer = requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)
        val top = if (!isSingleLive) {
            appActivity.dip(47) + BarUtils.statusBarHeight
        } else {
            appActivity.dip(4) + requireContext().resources.getDimensionPixelSize(R.dimen.dimen_live_profile_height_with_top) + BarUtils.statusBarHeight
        }
        val right = requireContext().resources.getDimensionPixelSize(R.dimen.dimen_live_top_margin_h)
        val layoutParams = networkQualityContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            0, top, right, 0
        )
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer).layoutParams =
            layoutParams
    }

    /**
     * Shows the loading cover and asks the server to initialise the live for the conversation.
     * Success is handled by the liveInitInfo observer, which hides the cover. The callback here
     * runs only on failure: it hides the cover and offers a retry, using the poor-connection text
     * when the server message is empty.
     */
    private fun initLive() {
        showLoadingCover()
        viewModel.initLive(conversationId) { code: Int, msg: String ->
            hideLoadingCover()
            showLiveInitFailed(msg.ifEmpty { getString(R.string.fb_live_poor_connection_message) })
        }
    }

    /**
     * Retry calls initLive again. Cancel just closes the dialog and leaves the host on the loading
     * state. Nothing is shown once the fragment is detached.
     */
    private fun showLiveInitFailed(msg: String) {
        val appContext = context ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(appContext)
            .setTitle(msg)
            .setPositiveButton(
                appActivity.getString(
                    R.string.fb_retry
                )
            ) { dialog: DialogInterface?, which: Int ->
                initLive()
            }
            .setNegativeButton(
                appActivity.getString(
                    R.string.fb_cancel
                )
            ) { dialog: DialogInterface?, which: Int -> }
        builder.create().show()
    }

    /**
     * Fills the host name and avatar, puts a blurred copy of the portrait behind the loading,
     * closing, end-data and leave screens, and restores the saved income-split choice.
     */
    private fun initUI() {

        //设置初始主播信息
        requireView().findViewById<TextView>(R.id.nickname).text = SessionPreferences.nickName
        Glide.with(VenusApp.appInstance)
            .load(SessionPreferences.portrait)
            .placeholder(R.drawable.live_bg)
            .into(requireView().findViewById<RoundImageView>(R.id.profileAvatar))

        //后台高斯模糊
        Glide.with(VenusApp.appInstance).asBitmap()
            .load(SessionPreferences.portrait)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25, 8
                    )
                )
            )
            .into(object : CustomTarget<Bitmap>() {
                // The request is started with the application object rather than the fragment, so
                // this can run after the view is gone. The null check keeps requireView from
                // throwing in that case.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (this@LiveFragment.view == null) return
                    requireView().findViewById<ImageView>(R.id.loadingCover).setImageBitmap(resource)
                    requireView().findViewById<ImageView>(R.id.closeLiveCover).setImageBitmap(resource)
                    requireView().findViewById<ImageView>(R.id.liveEndDataCover).setImageBitmap(resource)
                    requireView().findViewById<ImageView>(R.id.leaveBgCover).setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        setDivideIncomeState(
            SessionPreferences.divideIncomeState,
            SessionPreferences.divideIncomeOption
        )
    }

    /**
     * Toy status work runs on the main looper. Message 1 reports the current toy list, message 2
     * reconnects every known toy, and message 3 disconnects every toy and reports them as
     * disconnected. Any message is dropped while the extension is off or before a liveId is known.
     */
    private val handler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            if (liveViewModel.extensionSwitch && liveId.isNotEmpty()) {
                when (msg.what) {
                    1 -> {
                        viewModel.extensionStatus(
                            liveId,
                            AllaniaManager.getCurrentAllaniaDatas()
                        )
                    }

                    2 -> {
                        // Reconnection goes over all toys AllaniaManager currently lists, not just
                        // the one that dropped.
                        val data = AllaniaManager.getCurrentAllaniaDatas()
                        for (allaniaToyData in data) {
                            AllaniaManager.connectToy(
                                context, allaniaToyData.identifier, false
                            )
                        }
                    }

                    3 -> {
                        // Each toy is marked disconnected locally before the list is reported, so
                        // the server sees the new state.
                        val data = AllaniaManager.getCurrentAllaniaDatas()
                        for (allaniaToyData in data) {
                            AllaniaManager.disconnectToyOnly(allaniaToyData.identifier)
                            allaniaToyData.isConnected = false
                        }
                        viewModel.extensionStatus(liveId, data)
                    }
                }
            }
        }
    }

    /**
     * Remote video stop reasons that show the paused overlay in onRemoteVideoStateChanged.
     */
    private val reasonPauseArray = arrayOf(5, 6, 7)
    /**
     * Remote speakers already reported, with the report time. Entries older than five minutes are
     * pruned on each volume callback.
     */
    private val audioUserList: MutableList<AudioUser> = ArrayList()

    /**
     * view!! throws if this is called after the view is destroyed. The option is kept for the next
     * createLive.
     */
    private fun setDivideIncomeState(state: Boolean, options: Int) {
        val view: ImageView = this.view!!.findViewById(R.id.divideIncomeBtn)
        view.setImageResource(
            if (state) R.drawable.button_divide_income_on else R.drawable.button_divide_income
        )
        divideIncomeOption = options
        divideIncomeState = state
    }

    /**
     * Updates the flag first, then the ticket button image. It is called from liveInitInfo and
     * from the gift dialog's ticket callback.
     */
    private fun setPaidLiveState(state: Boolean) {
        paidLiveState = state
        val view: ImageView = this.view!!.findViewById(R.id.paidLiveBtn)
        view.setImageResource(
            if (state) R.drawable.button_paid_live_on else R.drawable.button_paid_live
        )
    }

    /**
     * liveStateStatus works as an in-flight flag, so only one state request runs at a time. The
     * status callback clears it. Then any failure code other than 6102 calls this again at once,
     * so polling keeps going until it succeeds or the live ends. Nothing is sent while isInLive is
     * not true.
     */
    internal fun startGetLiveState() {
        if (!liveStateStatus && sharedViewModel.isInLive().value == true) {
            liveStateStatus = true
            if (liveId.isNeitherNullNorEmpty()) {
                viewModel.getLiveState(liveId,
                    sharedViewModel.getLiveStateInfoLiveData(),
                    { code, _ ->
                        // Any code other than 6102 schedules another live state request
                        if (code != 6102) {
                            lifecycleScope.launch {
                                startGetLiveState()
                            }
                        }
                    },
                    {
                        liveStateStatus = it
                    })
            } else {
                // With no liveId there is nothing to ask for, so the flag is cleared right away
                // and the next trigger can try again.
                liveStateStatus = false
            }
        }
    }

    /**
     * Registers every observer, tied to this fragment's lifecycle. Sources include view-model
     * results, shared live state, several LiveEventBus channels and the phone-call state channel.
     */
    private fun initObserver() {
        // When the keyboard hides, a blank title is emptied and the field loses focus. A non-blank
        // title keeps its text.
        liveViewModel.keyboardStateLD.observe(this) {
            if (!it && requireView().edtLiveTitle?.isFocused == true) {
                if (requireView().edtLiveTitle?.text.toString().trim().isEmpty()) {
                    requireView().edtLiveTitle?.setText("")
                }
                requireView().edtLiveTitle?.clearFocus()
            }
        }

        // The server created the live. Its id is kept here and on RecordActivity, the host is
        // marked as living, and the countdown task runs on the IO dispatcher. The job is kept so
        // goBackLiveSetting and onDestroy can cancel it.
        viewModel.liveInfo.observe(this) {
            resolution = it.resolution
            liveId = it.id
            (activity as RecordActivity).liveId = it.id
            liveViewModel.liveOwner = it.owner
            isLiving = true
            MyEventLogger.logFirebaseEvent("start_live", "live_view")
            startLiveCountdownLaunch = lifecycleScope.launch(Dispatchers.IO) {
                LiveObserverCountdown(this@LiveFragment, it)()
            }
        }

        // Handles a close result. RecordActivity ends streaming first. After the countdown, a
        // type-2 conversation shows the summary panel, the channel is left, and a type-1
        // conversation finishes the activity. Before the countdown, only video and audio are
        // turned back on so the preview keeps running for another try.
        viewModel.liveCloseResultInfo.observe(this) {
            MyEventLogger.logFirebaseEvent("finish_live", "live_view")
            (appActivity as RecordActivity).endLiveStreaming()
            if (isCountTimeOver) {
                if (RecentConversation.conversationsEntity.type == 2) {
                    requireView().liveEndDataContainer?.visibility = View.VISIBLE
                    (activity as RecordActivity).hideInteractionContainer()
                    if (it != null) {
                        requireView().giftersValue.text = VenusNumberFormatter.format(it.gifterCount)
                        requireView().youGotDiamonds.text = VenusNumberFormatter.format(it.youGot)
                        requireView().liveDuration.text = it.liveDuration
                        requireView().giftValue.text = VenusNumberFormatter.format(it.giftDiamonds)
                        requireView().diamonds.text = VenusNumberFormatter.format(it.diamonds)
                        requireView().viewers.text = VenusNumberFormatter.format(it.viewerCount)
                        requireView().likes.text = VenusNumberFormatter.format(it.likeCount)
                        // The ticket income takes the fourth summary row when present.
                        if (it.unlockLiveDiamonds != null) {
                            requireView().fourthKey.visibility = View.VISIBLE
                            requireView().fourthValue.visibility = View.VISIBLE
                            requireView().fourthKey.setText(R.string.fb_live_ended_ticket)
                            requireView().fourthValue.text =
                                VenusNumberFormatter.format(it.unlockLiveDiamonds!!.toLong())
                        }

                        // Extension income goes in the fifth row when the ticket row already uses
                        // the fourth, otherwise in the fourth. For example, a live with only
                        // extension income shows it in the fourth row.
                        if (it.extensionDiamonds != null) {
                            if (it.unlockLiveDiamonds != null) {
                                requireView().fifthKey.visibility = View.VISIBLE
                                requireView().fifthValue.visibility = View.VISIBLE
                                requireView().fifthKey.setText(R.string.fb_live_gift_extension_title)
                                requireView().fifthValue.text =
                                    VenusNumberFormatter.format(it.extensionDiamonds!!.toLong())
                            } else {
                                requireView().fourthKey.visibility = View.VISIBLE
                                requireView().fourthValue.visibility = View.VISIBLE
                                requireView().fourthKey.setText(R.string.fb_live_gift_extension_title)
                                requireView().fourthValue.text =
                                    VenusNumberFormatter.format(it.extensionDiamonds!!.toLong())
                            }
                        }

                        // loadingData means the server is still counting the income. Spinners
                        // replace the value and startLiveEndJob polls for it.
                        requireView().youGotDiamonds.visibility =
                            if (!it.loadingData) View.VISIBLE else View.GONE
                        requireView().youGotProgress.visibility =
                            if (it.loadingData) View.VISIBLE else View.GONE
                        requireView().moreProgress.visibility =
                            if (!it.loadingData) View.GONE else View.VISIBLE

                        if (it.loadingData) {
                            startLiveEndJob()
                        }
                    } else {
                        // With no summary, every figure shows its unknown placeholder string.
                        requireView().liveDuration.text = getString(R.string.un_know_time)
                        requireView().giftersValue.text = getString(R.string.un_know_likes)
                        requireView().diamonds.text = getString(R.string.un_know_views)
                        requireView().viewers.text = getString(R.string.un_know_views)
                        requireView().likes.text = getString(R.string.un_know_likes)
                    }
                }
                requireView().closeLivePrompt?.visibility = View.GONE

                // leaveChannel also sets mRtcEngine to null, so the engine calls after this point
                // do nothing.
                leaveChannel()

                if (RecentConversation.conversationsEntity.type == 1) {
                    requireActivity().finish()
                }
            } else {
                mRtcEngine?.enableVideo()
                mRtcEngine?.enableAudio()
            }
        }

        // Every reported error re-enables the start button and shows its message.
        viewModel.errorInfo.observe(this) {
            requireView().startLive.isEnabled = true
            commonToast(it.second)
        }

        // This observer runs for the same error, after the one above. Codes 7998 and 1215 also
        // show the activity's error prompt, and 6208 shows another toast.
        viewModel.errorInfo.observe(this) {
            when (it.first) {
                7998, 1215 -> {
                    (activity as RecordActivity).showErrorPrompt(it.second)
                }
                6208 -> {
                    commonToast(it.second)
                }
            }
        }

        // A detail result stops the polling loop, hides the spinners and fills the income figures.
        // Results that arrive after MAX_LOOP_COUNT requests are ignored.
        viewModel.liveEndDetailData.observe(this) {
            if (it != null && loopCount < MAX_LOOP_COUNT) {
                liveEndJob?.cancel()
                requireView().youGotProgress?.visibility = View.GONE
                requireView().moreProgress?.visibility = View.GONE
                // The description is moved to 16dp by 27dp, converted with the screen density. At
                // density 3, for example, that is 48px and 81px.
                val layoutParams =
                    requireView().youGotDiamondsDesc?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(
                    (16 * requireActivity().resources.displayMetrics.density).toInt(),
                    (27 * requireActivity().resources.displayMetrics.density).toInt(),
                    0,
                    0
                )
                requireView().youGotDiamondsDesc?.layoutParams = layoutParams
                requireView().youGotDiamonds?.visibility = View.VISIBLE
                requireView().youGotDiamonds?.text = VenusNumberFormatter.format(it.gotDiamonds)
                requireView().firstMoreValue?.text = VenusNumberFormatter.format(it.gotDiamonds)
                requireView().diamondsTap?.visibility = View.VISIBLE
                requireView().moreLL?.visibility = View.VISIBLE
                // Only the first two extra income entries are shown; later ones are ignored.
                it.more?.forEachIndexed { index, data ->
                    if (index == 0) {
                        requireView().secondMoreValue?.visibility = View.VISIBLE
                        requireView().secondMoreKey?.visibility = View.VISIBLE
                        requireView().secondMoreValue?.text = VenusNumberFormatter.format(data.diamonds)
                        requireView().secondMoreKey?.text = data.text
                    } else if (index == 1) {
                        requireView().thirdMoreValue?.visibility = View.VISIBLE
                        requireView().thirdMoreKey?.visibility = View.VISIBLE
                        requireView().thirdMoreValue?.text = VenusNumberFormatter.format(data.diamonds)
                        requireView().thirdMoreKey?.text = data.text
                    }
                }
            }
        }

        // Result of initLive. It hides the loading cover, shows the paid, extension and
        // income-split buttons that the server allows, copies the default ticket into the
        // activity, and shares the data through sharedViewModel.
        viewModel.liveInitInfo.observe(this) { it ->
            hideLoadingCover()
            if (it == null) return@observe
            requireView().paidLiveBtn.visibility =
                if (it.paidLiveFunctionEnable) View.VISIBLE else View.GONE
            setPaidLiveState(it.paidLiveEnable)
            if (it.paidLiveFunctionEnable) {
                (activity as RecordActivity).giftTicketData = it.defaultTicketGiftInfo
                (activity as RecordActivity).justNowGiftTicketData = it.defaultTicketGiftInfo
            }
            sharedViewModel.liveInitInfo.postValue(it)

            requireView().extensionBtn?.visibility =
                if (it.liveExtensionFunctionEnable == 1) View.VISIBLE else View.GONE

            // When the extension is allowed, it is switched on only if the server has it enabled,
            // a toy is connected or a live is being resumed, and the last session had toys on.
            if (it.liveExtensionFunctionEnable == 1) {
                initLiveExtension()
                if (it.extensionEnable) {
                    if (AllaniaManager.hasConnectedToy() || (activity as RecordActivity).isLiveNeedResume) {
                        if (SessionPreferences.lastToyState) {
                            requireView().extensionBtn.setImageResource(R.drawable.ic_start_live_extension_opened)
                            liveViewModel.extensionSwitch = true
                        }
                    }
                }
            }

            requireView().performerDesc?.visibility =
                if (it.performerDesc.isNeitherNullNorEmpty()) View.VISIBLE else View.GONE
            requireView().performerDesc?.text = it.performerDesc
            requireView().divideIncomeBtn.visibility =
                if (it.divideIncomeFunctionEnable) View.VISIBLE else View.GONE
            // The start buttons are shown only once the server data has arrived.
            showStartLiveBtns()

            // A resumable live asks the host to resume it or close it.
            if ((activity as RecordActivity).isLiveNeedResume) {
                showLiveResume()
            }
        }

        // Commands posted on this channel, including from toggleBeauty, are applied here to the
        // engine.
        LiveEventBus.get<Any>("event_bus_live_host_actions")
            .observe(this) {
                when (it) {
                    MessageBaseViewModel.ITRCT_TYPE_FLIP -> {
                        (activity as RecordActivity).setFlipMode()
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
                    MessageBaseViewModel.ITRCT_TYPE_LIVE_OFF -> {
                        // Ending the live is refused while the host shares the screen with
                        // co-hosts.
                        if (sharedViewModel.isMicrophone && liveViewModel.liveUsers.size > 1) {
                            commonToast(R.string.fb_live_hang_up_invited_video_title)
                        } else {
                            // Type-1 conversations close right away behind the loading view. Other
                            // types go through the 3-second cancellable prompt in closeLive.
                            if (RecentConversation.conversationsEntity.type == 1) {
                                requireView().loadingAnimContainer.visibility = View.VISIBLE
                                viewModel.closeLive(liveId)
                            } else {
                                closeLive()
                            }
                        }
                    }
                    // Local video mirror mode: 1 mirrors the preview, 2 turns mirroring off
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF -> {
                        (activity as RecordActivity).mirrorSwitch = false
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution((activity as RecordActivity).mirrorSwitch)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON -> {
                        (activity as RecordActivity).mirrorSwitch = true
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution((activity as RecordActivity).mirrorSwitch)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON_AUTO -> {
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(true)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF_AUTO -> {
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(false)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_MUTE_LOCAL_AUDIO -> {
                        mRtcEngine?.muteLocalAudioStream(true)
                    }
                    MessageBaseViewModel.ITRCT_TYPE_UNMUTE_LOCAL_AUDIO -> {
                        mRtcEngine?.muteLocalAudioStream(false)
                    }
                }
            }

        // Live events from the socket, each filtered by type and usually by matching liveId.
        LiveEventBus.get<Any>("event_bus_live")
            .observe(this) {
                when (it) {
                    is LiveSocketState -> {
                        // A socket state change triggers a fresh live-state poll.
                        startGetLiveState()
                    }
                    is LiveStateEvent -> {
                        // Events for another live are ignored. State 2 marks the live as no longer
                        // running.
                        if (liveId == it.liveId) {
                            sharedViewModel.setLiveState(it.liveState != 2)
                            if (it.liveState == 2 && it.popups != null) {
                                // Type-1 conversations show the end popup on the activity before
                                // this one in activityList, which is assumed to stay open. Nothing
                                // is shown when no such activity exists.
                                if (RecentConversation.conversationsEntity.type == 1) {
                                    if (VenusApp.appInstance.activityList.size > 1) {
                                        AlertDialog.Builder(VenusApp.appInstance.activityList[VenusApp.appInstance.activityList.size - 2])
                                            .apply {
                                                title = it.popups!!.title
                                                message =
                                                    if (it.popups!!.desc.isNotEmpty()) it.popups!!.desc else null
                                                setPositiveButton(android.R.string.ok, null)
                                                show()
                                            }
                                    }
                                } else {
                                    context?.let { context ->
                                        AlertDialog.Builder(context).apply {
                                            title = it.popups!!.title
                                            message =
                                                if (it.popups!!.desc.isNotEmpty()) it.popups!!.desc else null
                                            setPositiveButton(android.R.string.ok, null)
                                            show()
                                        }
                                    }
                                }
                            }

                            // End data from the socket goes through liveCloseResultInfo, the same
                            // path as a local close.
                            if (it.liveState == 2) {
                                isLiving = false
                                it.endData?.run {
                                    viewModel.liveCloseResultInfo.postValue(it.endData)
                                }
                            }
                        }
                    }
                    is LiveAudioEvent -> {
                        mRtcEngine?.startAudioMixing(it.audioPath, true, 1)
                    }
                    is LiveRemoveEvent -> {
                        if (it.targetUserIds?.contains(SessionPreferences.id) == true) {
                            context?.let { context ->
                                AlertDialog.Builder(context).apply {
                                    titleResource = R.string.fb_aos_live_performer_removed_while_live
                                    messageResource = R.string.fb_live_start_error_title
                                    setPositiveButton(android.R.string.ok, null)
                                    show()
                                }
                            }
                            viewModel.closeLive(liveId)
                            mRtcEngine?.leaveChannel()
                            removeEventHandler(this)
                        }
                    }
                    is LiveWithCallEvent -> {
                        // Event 3 adds co-hosts and event 5 hangs one up. A joining co-host who is
                        // this user must grant camera and microphone before the layout changes.
                        if (it.liveId != liveId) return@observe
                        if (it.event == 3) {
                            // In a multi-user list, this user becomes a microphone user only when
                            // the event's user is this user. A flag that is already true is never
                            // cleared here.
                            if (it.liveUserInfos.size > 1 && !sharedViewModel.isMicrophoneUser) {
                                sharedViewModel.isMicrophoneUser = SessionPreferences.id == it.userInfo.userId
                            }
                            if (sharedViewModel.isMicrophoneUser) {
                                Dexter.withContext(context)
                                    .withPermissions(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO
                                    )
                                    .withListener(LiveWithCallPermissionListener(this, it))
                                    .check()
                            } else {
                                liveUIController(it.liveUserInfos)
                            }
                        }

                        if (it.event == 5) {
                            hungUpLiveWithUI(it.userInfo)
                        }
                    }
                    is LiveStartInfoEvent -> {
                        (activity as Context).let { context ->
                            AlertDialog.Builder(context).apply {
                                messageResource = R.string.fb_live_can_not_go_another_message
                                setPositiveButton(android.R.string.ok, null)
                                show()
                            }
                        }
                    }
                    is ExtensionConnectEvent -> {
                        if (it.liveId != liveId) return@observe
                        changeExtensionConnect(it.liveUserExtensionState)
                    }
                    is ExtensionSettingEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Turning the extension on starts the 15-second status loop, and turning
                        // it off stops it, before the tiles are updated.
                        if (it.extensionSwitch) {
                            startExtensionHeartBeatJob()
                        } else {
                            extensionHeartBeatJob?.cancel()
                        }
                        changeExtensionSettings(it.extensionSwitch)
                    }
                    is PublisherStateEvent -> {
                        if (it.liveId != liveId) return@observe
                        if (liveViewModel.liveUsers.size > 1) {
                            liveViewModel.liveUsers.toMutableList().forEach { info ->
                                if (info.userId == it.targetUserInfo.userId) {
                                    val currIndex = liveViewModel.liveUsers.indexOf(info)
                                    val currView = liveContainers[currIndex]
                                    if (it.event == 1) {
                                        liveViewModel.liveUsers[currIndex].mute = 1
                                        currView.changeMuteState(1)
                                    } else if (it.event == 2) {
                                        liveViewModel.liveUsers[currIndex].mute = 0
                                        currView.changeMuteState(0)
                                    }
                                }
                            }
                        } else {
                            // With one user, the only entry at index 0 is updated, and the tile
                            // gets false as its second argument, unlike the grid case.
                            liveViewModel.liveUsers.toMutableList().forEach { info ->
                                if (info.userId == it.targetUserInfo.userId) {
                                    if (it.event == 1) {
                                        liveViewModel.liveUsers[0].mute = 1
                                        val currIndex = liveViewModel.liveUsers.indexOf(info)
                                        liveContainers[currIndex].changeMuteState(1, false)
                                    } else if (it.event == 2) {
                                        liveViewModel.liveUsers[0].mute = 0
                                        val currIndex = liveViewModel.liveUsers.indexOf(info)
                                        liveContainers[currIndex].changeMuteState(0, false)
                                    }
                                }
                            }
                        }

                        handler.sendEmptyMessageDelayed(1, 2000)
                    }
                }
            }

        // Result of startGetLiveState. State 1 rebuilds the co-host layout and restores the
        // extension and wheel settings. State 2, or error 6102, ends the live the same way as a
        // close result.
        sharedViewModel.liveStateInfoLiveData.observe(this) {
            it.first?.run {
                if (state == 1) {
                    isLiving = true
                    // This throws if the server sends state 1 with an empty user list.
                    anchorUid = liveWithUserInfos[0].uid.toString()
                    // Microphone-user status is worked out again by scanning the list for this
                    // user's id, before the layout is rebuilt.
                    if (liveWithUserInfos.size > 1) {
                        sharedViewModel.isMicrophoneUser = false
                        liveWithUserInfos.toList().forEach { userInfo ->
                            if (userInfo.userId == SessionPreferences.id) {
                                sharedViewModel.isMicrophoneUser = true
                            }
                        }
                        liveUIController(liveWithUserInfos)
                        sharedViewModel.isMicrophone = true
                    } else {
                        sharedViewModel.isMicrophone = false
                        liveUIController(liveWithUserInfos)
                    }
                    liveViewModel.extensionSwitch = extensionSwitch
                    this@LiveFragment.wheelSwitch = wheelSwitch == 1
                    this@LiveFragment.wheel = this.wheel
                    changeExtensionSettings(extensionSwitch)
                    changeExtensionConnect(liveUserExtensionState)
                } else if (state == 2) {
                    isLiving = false
                    if (isCountTimeOver) {
                        // The online count and diamonds are shown on the leave prompt before the
                        // channel is left.
                        requireView().viewers.text = this.onlineNumStr
                        requireView().diamonds.text = this.diamonds.toString()
                        requireView().leavePrompt?.visibility = View.VISIBLE
                        (activity as RecordActivity).hideInteractionContainer()
                        leaveChannel()
                    } else {
                        mRtcEngine?.enableVideo()
                        mRtcEngine?.enableAudio()
                    }
                }
            }
            it.second?.run {
                when (error?.code) {
                    6102 -> {
                        isLiving = false
                        requireView().leavePrompt?.visibility = View.VISIBLE
                        (activity as RecordActivity).hideInteractionContainer()
                        leaveChannel()
                    }
                }
            }
        }

        // The extension animation state goes to every tile; the loop walks a copy so layout
        // changes cannot disturb it.
        sharedViewModel.liveExtensionLiveData.observe(this) {
            liveContainers.toList().forEach { liveContainer ->
                liveContainer.updateExtensionAnimState(it)
            }
        }

        // The network row is hidden while the first value is true.
        sharedViewModel.liveVideoViewLiveData.observe(this) {
            requireView().netContainer?.visibility =
                if (it.first) View.GONE else View.VISIBLE
        }

        // A new token from getLiveToken is applied to the current session without rejoining.
        viewModel.liveTokenInfo.observe(this) {
            mRtcEngine?.renewToken(it.token)
        }

        LiveEventBus.get<Any>("event_live_extension_set")
            .observe(this) {
                if (it is LiveAllaniaExtensionEvent) {
                    liveExtensionSetEvent(it)
                }
            }

        // An incoming or active call stops the preview and both media. On idle, only a live-state
        // poll is started, and only while the app is in the foreground. Media restarts in onStart
        // or the state observer.
        LiveEventBus.get<Any>("telephony")
            .observe(this) {
                if (it == "event_telephony_ringing" || it == "event_telephony_offhook") {
                    mRtcEngine?.stopPreview()
                    mRtcEngine?.disableAudio()
                    mRtcEngine?.disableVideo()
                } else if (it == "event_telephony_idle") {
                    if (!TaldazoBackgroundObserver.isAppBackground) {
                        startGetLiveState()
                    }
                }
            }

        // Marks that the image picker is opening, so the next onStop and onStart leave the live
        // alone.
        LiveEventBus.get<Any>("event_live_image_open")
            .observe(this) {
                isPictureSelectorOpen = true
            }

        // Local video stays on only while the posted value is 0.
        LiveEventBus.get<Any>("event_app_stop")
            .observe(this) {
                mRtcEngine?.enableLocalVideo(it == 0)
            }
    }


    /**
     * Stops preview and media before leaving, then drops the reference so later calls do nothing.
     * Setting isInLive to false also pauses the heartbeat reports.
     */
    private fun leaveChannel() {
        mRtcEngine?.stopPreview()
        mRtcEngine?.disableAudio()
        mRtcEngine?.disableVideo()
        mRtcEngine?.leaveChannel()
        mRtcEngine = null
        sharedViewModel.isInLive.postValue(false)
    }

    /**
     * Events 1 and 3 turn the extension on and event 2 turns it off. Events 6, 7 and 8 post
     * handler messages 1, 2 and 3. On or off changes reach the server only after joinChannel.
     */
    private fun liveExtensionSetEvent(event: LiveAllaniaExtensionEvent) {
        when (event.extensionEvent) {
            1 -> {
                if (!liveViewModel.extensionSwitch) {
                    initLiveExtension()
                }
                if (this.isJoinChannel) {
                    this.handler.sendEmptyMessage(1)
                    // liveSettingUpdate must run before extensionSwitch is set to true. It
                    // compares against the old value, so with the switch already true it would
                    // find no change and send nothing.
                    liveSettingUpdate(true)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_opened)
                liveViewModel.extensionSwitch = true
            }

            2 -> {
                if (this.isJoinChannel) {
                    liveSettingUpdate(false)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_closed)
                liveViewModel.extensionSwitch = false
            }

            3 -> {
                if (!liveViewModel.extensionSwitch) {
                    initLiveExtension()
                }
                if (this.isJoinChannel) {
                    this.handler.sendEmptyMessage(1)
                    liveSettingUpdate(true)
                }
                (requireView().findViewById<ImageView>(R.id.extensionBtn)).setImageResource(R.drawable.ic_start_live_extension_opened)
                liveViewModel.extensionSwitch = true
            }

            6 -> {
                this.handler.sendEmptyMessage(1)
            }

            7 -> {
                this.handler.sendEmptyMessage(2)
            }

            8 -> {
                this.handler.sendEmptyMessage(3)
            }
        }
    }

    /**
     * Sends the extension flag as 1 or 0 only when it differs from the current switch, and the
     * tiles are updated only after the server accepts it.
     */
    private fun liveSettingUpdate(extSwitch: Boolean) {
        if (extSwitch != liveViewModel.extensionSwitch) {
            viewModel.liveSettingUpdate(
                liveId, null, if (extSwitch) 1 else 0
            ) { changeExtensionSettings(extSwitch) }
        }
    }


    /**
     * Works on a copy so a layout change during the loop cannot disturb it.
     */
    private fun changeExtensionSettings(extensionSwitch: Boolean) {
        val containers = this.liveContainers.toList()
        var i = 0
        while (i < containers.size) {
            containers[i].changeExtensionSettings(extensionSwitch)
            i++
        }
    }

    /**
     * Gives each tile the connection state stored under its user's id. Tiles with no user or no
     * entry are left as they are, and a null map changes nothing.
     */
    private fun changeExtensionConnect(liveUserExtensionState: Map<String, LiveUserExtensionStateData>?) {
        if (liveUserExtensionState != null) {
            val containers = this.liveContainers.toList()
            var i = 0
            while (i < containers.size) {
                val container = containers[i]
                val userId: String? = container.getLiveUserInfo()?.userId
                if (userId != null) {
                    val liveUserExtensionStateData = liveUserExtensionState[userId]
                    if (liveUserExtensionStateData != null) {
                        container.changeExtensionSettings(liveViewModel.extensionSwitch)
                        container.changeExtensionConnect(
                            liveUserExtensionStateData.extensionSwitch,
                            liveUserExtensionStateData.extensionStatusList
                        )
                    }
                }
                i++
            }
        }
    }

    /**
     * Replaces any running poll. Every 2 seconds it asks for the end summary until a result
     * arrives, which cancels this job, or until 20 requests have gone out. It then shows the
     * unknown value and the failure dialog.
     */
    private fun startLiveEndJob() {
        this.liveEndJob?.cancel()
        this.liveEndJob = lifecycleScope.launch {
            while (isActive) {
                if (loopCount < MAX_LOOP_COUNT) {
                    val liveId = liveId
                    if (liveId != null) {
                        viewModel.getLiveEndDetail(liveId) { _, _ -> }
                    }
                    // The counter rises even when no request was sent, so the limit also bounds
                    // the wait.
                    loopCount++
                    delay(2000)
                } else {
                    // Polling gave up: show the result as unknown and stop this job
                    (requireView().findViewById<View?>(R.id.youGotProgress) as ProgressBar?)?.visibility =
                        View.GONE
                    (requireView().findViewById<View?>(R.id.moreProgress) as ProgressBar?)?.visibility =
                        View.GONE
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.visibility =
                        View.VISIBLE
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.setCompoundDrawables(
                        null,
                        null,
                        null,
                        null
                    )
                    (requireView().findViewById<View?>(R.id.youGotDiamonds) as TextView?)?.setText(
                        R.string.un_know_likes
                    )
                    // Cancelling its own job makes isActive false, so the loop ends after this
                    // pass.
                    showEndDetailFailedDialog()
                    this@LiveFragment.liveEndJob?.cancel()
                    this@LiveFragment.liveEndJob = null
                }
            }
        }
    }

    /**
     * The right button opens the profile of one fixed user id with role 9. The left button only
     * closes the dialog.
     */
    private fun showEndDetailFailedDialog() {
        val context = getContext()
        if (context != null) {
            val builder = AlertDialog.Builder(context)
            builder.titleResource = R.string.fb_live_ended_retry_error_title
            builder.messageResource = R.string.fb_live_ended_retry_error_message
            builder.negativeButton(R.string.fb_live_ended_retry_error_ok) {}
            builder.setPositiveButton(R.string.fb_live_end_detail_failed_right) { _, _ ->
                showOtherProfileDialog("YpRzJZbnJMPB", "", "", "", 9)
            }
            setCancelable(false)
            builder.create().show()
        }
    }

    /**
     * Does nothing while a profile dialog is showing. Mute and "is live user" are read from
     * liveViewModel.liveUsers. The dialog is kept in otherProfileDialog so the next call can check
     * it.
     */
    fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        targetUserRole: Int
    ) {
        val currentDialog = this.otherProfileDialog
        if (currentDialog != null && currentDialog.isShow) {
            return
        }
        var isMuted = false
        var isLiveUser = false
        for (liveUser in liveViewModel.liveUsers.toList()) {
            if (liveUser.userId == userId) {
                isMuted = liveUser.mute == 1
                isLiveUser = true
            }
        }
        val context = getContext() ?: return
        OtherProfileDialog(
            context,
            userId,
            username,
            nickname,
            portrait,
            9,
            targetUserRole,
            conversationId,
            this.activity is RecordActivity,
            if (isLiveUser) true else false,
            if (this.sharedViewModel.isMicrophoneUser) true else false,
            if (isMuted) true else false,
            0,
            liveId,
            2,
            false,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null
        ).also { this.otherProfileDialog = it }
            .let { XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(it) }
            .show()
    }

    /**
     * Resume calls startLive. Cancel marks the countdown as over and closes the live, then
     * closeLive runs from the callback. Cancel is skipped when the close prompt was cancelled just
     * before.
     */
    internal fun showLiveResume() {
        getContext()?.let {
            AlertDialog.Builder(it).apply {
                titleResource = R.string.fb_live_resume_title
                setPositiveButton(R.string.fb_live_resume_resume) { _, _ ->
                    startLive()
                }
                setNegativeButton(R.string.fb_cancel) { _, _ ->
                    if (!isClickCancel) {
                        this@LiveFragment.isCountTimeOver = true
                        this@LiveFragment.viewModel.closeLive(this@LiveFragment.liveId) { _, _ ->
                            this@LiveFragment.closeLive()
                        }
                    }
                }
            }.create().show()
        }
    }

    /**
     * Waits 3 seconds before sending a pause report while living. If onStart runs within that
     * time, resumeReport cancels the job. Only one pending job exists at a time.
     */
    private fun pauseReport() {
        if (this.pauseReportJob == null) {
            this.pauseReportJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(3000)
                if (isLiving) {
                    val viewModel = this@LiveFragment.viewModel
                    val liveId = liveId
                    // An empty id is sent when liveId returns null.
                    viewModel.liveUIPause(liveId ?: "", 1)
                }
                // cancel does not stop the lines after it, since no suspension follows, so the
                // field is still cleared.
                cancel()
                this@LiveFragment.pauseReportJob = null
            }
        }
    }

    /**
     * Drops any pending pause report, then tells the server the host is back while living. For
     * example, stopping and starting again after one second sends only the resume report.
     */
    private fun resumeReport() {
        val job = this.pauseReportJob
        if (job != null) {
            job.cancel()
            this.pauseReportJob = null
        }
        if (isLiving) {
            viewModel.liveUIResume(
                liveId ?: "",
                1
            )
        }
    }

    /**
     * If this user is the one leaving, it returns to audience role, stops local media and hides
     * its own tile. The user is then removed from liveUsers, addedUidSet and the tiles. The grid
     * is rebuilt only when someone was removed, and the encoder size always follows the new count.
     */
    private fun hungUpLiveWithUI(userInfo: LiveUserInfo) {
        var isAnchor = false
        if (sharedViewModel.isMicrophoneUser && userInfo.userId == SessionPreferences.getId()) {
            // Switch back to audience role and stop publishing local media
            mRtcEngine?.setClientRole(2)
            mRtcEngine?.enableLocalAudio(false)
            mRtcEngine?.enableLocalVideo(false)
            view!!.findViewById<LiveRelativeLayout>(R.id.localVideo)?.visibility = View.GONE
            setLocalVideo(0)
            sharedViewModel.isMicrophoneUser = false
        }

        for (item in liveViewModel.liveUsers.toMutableList()) {
            if (item.userId == userInfo.userId) {
                val removed = this.addedUidSet.remove(item.uid)
                Timber.d("$removed ${item.uid} ${userInfo.uid}")
                liveViewModel.liveUsers.remove(item)
                removeRemoteView(item.userId)
                isAnchor = true
            }
        }


        // Co-hosting counts as active while more than one user remains.
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1
        if (isAnchor) microphoneAnchor()

        setLiveResolution((appActivity as RecordActivity).mirrorSwitch)
    }

    /**
     * Checks whether the given id matches the userId of anyone in liveViewModel.liveUsers.
     */
    private fun haveMicrophoneUser(uid: String): Boolean {
        var isCan = false
        for (item in liveViewModel.liveUsers.toList()) {
            if (item.userId == uid) {
                isCan = true
            }
        }
        return isCan
    }

    /**
     * Hangs up every current user that is not in the new list. The match uses contains, so
     * LiveUserInfo equality decides who stays.
     */
    private fun checkMicrophoneUser(liver: List<LiveUserInfo>) {
        for (item in liveViewModel.liveUsers.toList()) {
            if (liver.contains(item).not()) {
                hungUpLiveWithUI(item)
            }
        }
    }

    /**
     * Brings the layout in line with the server's user list. Missing users are removed first, then
     * new users are added in list order, and each addition rebuilds the grid.
     */
    internal fun liveUIController(liver: List<LiveUserInfo>) {
        checkMicrophoneUser(liver)
        for (item in liver) {
            if (liveViewModel.liveUsers.contains(item).not()) {
                liveViewModel.liveUsers.add(item)
                liveWithController(item, liveViewModel.liveUsers.size)
            }
        }
    }

    /**
     * This user's info is attached to the localVideo tile, and its uid is recorded without making
     * a remote view. Anyone else gets a remote view after the grid is rebuilt. The encoder size
     * always follows.
     */
    private fun liveWithController(userInfo: LiveUserInfo, count: Int) {
        sharedViewModel.isMicrophone = liveViewModel.liveUsers.size > 1
        if (userInfo.userId == SessionPreferences.getId()) {
            view!!.findViewById<LiveRelativeLayout>(R.id.localVideo).apply {
                liveUserInfo = userInfo
            }
            // A null uid is stored as 0.
            this.addedUidSet.add(userInfo.uid ?: 0)
        }
        microphoneAnchor()
        if (userInfo.userId != SessionPreferences.getId()) {
            setRemoteVideoView(userInfo)
        }
        setLiveResolution((appActivity as RecordActivity).mirrorSwitch)
    }

    /**
     * Shows the close prompt with a 3-second countdown. If the host has not pressed cancel by
     * then, the cancel button is disabled and the close request goes out.
     */
    private fun closeLive() {
        (appActivity as RecordActivity).hideInteractionContainer()
        isClickCancel = false
        view!!.findViewById<RelativeLayout>(R.id.closeLivePrompt)?.visibility = View.VISIBLE
        view!!.findViewById<CountDownProgressBar>(R.id.countDownProgressBar).setDuration(3000) {
                if (!isClickCancel) {
                    // Disabling cancel here stops restoreLive from reopening a live whose close
                    // request is already sent.
                    view!!.findViewById<TextView>(R.id.cancel).isEnabled = false
                    // Only a failure comes back here; the closed live's summary arrives on
                    // liveCloseResultInfo, which also ends the streaming.
                    viewModel.closeLive(liveId) { _, errorMessage ->
                        handler.post { context?.commonToast(errorMessage) }
                    }
                }
            }
    }


    val rationale = Rationale()
    private var permissionRequest: PermissionRequest? = null
    private var isPip = false
    private var permissionShow = false
    //背景图当前加载的url
    private var backgroundUrl: String? = null
    private var networkChanged = false
    private var isErrorLink = false//底部error提示是否点击link跳转设备页面
    /**
     * Fits liveContainers to the user count through userAndLayout, then sets each tile's size and
     * position. The layout is one tile for one person, two side by side, a 2x2 grid for 3 or 4,
     * and a three-column grid for 5 to 9. A zoomed tile keeps its full-screen params.
     */
    private fun microphoneAnchor() {
        Timber.d(liveContainers.size.toString() + " " + liveViewModel.liveUsers.size + " " + sharedViewModel.isMicrophoneUser + " " + sharedViewModel.isMicrophone)
        userAndLayout()
        var params: RelativeLayout.LayoutParams
        // The grid starts this far down: the status bar plus 72dp.
        val statusBar = BarUtils.getStatusBarHeight() + activity!!.dip(72)
        // A single user fills the whole screen, with no margins and the non-grid tile layout.
        if (liveContainers.size == 1) {
            params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
            params.width = ScreenUtils.getScreenWidth(context)
            params.height = ScreenUtils.getScreenHeightActual(activity!!)
            params.topMargin = 0
            params.marginStart = 0
            liveContainers[0].hideAllChildView()
            liveContainers[0].viewRebuild(false)
            liveContainers[0].layoutParams = params
            liveContainers[0].setVideoViewMode(false)
        } else if (liveContainers.size == 2) {
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                // Two columns with a 5dp margin and a 5dp gap. At 1080px wide and density 3, each
                // tile is about 517px wide, and the second starts about 547px in.
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5)
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight
                params.topMargin = statusBar
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + activity!!.dip(2.5f)
                liveContainers[1].layoutParams = params
            }
        } else if (liveContainers.size in 3..4) {
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight4
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5)
                liveContainers[0].showHost(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight4
                params.topMargin = statusBar
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + activity!!.dip(2.5f)
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight4
                // The second row sits one tile height plus 5dp below the first.
                params.topMargin = microphoneHeight4 + statusBar + activity!!.dip(5)
                params.marginStart = activity!!.dip(5)
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = ScreenUtils.getScreenWidth(context) / 2 - activity!!.dip(7.5f)
                params.height = microphoneHeight4
                params.topMargin = statusBar + microphoneHeight4 + activity!!.dip(5)
                params.marginStart = ScreenUtils.getScreenWidth(context) / 2 + activity!!.dip(2.5f)
                liveContainers[3].layoutParams = params
            }
        } else if (liveContainers.size in 5..6) {
            // Each of three columns loses a third of 18dp, which covers two 5dp outer margins and
            // two 4dp gaps. At 1080px and density 3 that gives 360 - 18 = 342px, with columns
            // starting at 15, 369 and 723px.
            val viewWidth = (ScreenUtils.getScreenWidth(context) / 3
                    - activity!!.dip(18) / 3)
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5)
                // Only the first tile is rebuilt in grid mode; the others keep their current
                // layout.
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5) + (viewWidth
                        + activity!!.dip(4))
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5) + (activity!!.dip(4) + viewWidth) * 2
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5)
                liveContainers[3].layoutParams = params
            }
            if (!liveContainers[4].videoViewMode) {
                params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5) + (viewWidth
                        + activity!!.dip(4))
                liveContainers[4].layoutParams = params
            }
            if (!liveContainers[5].videoViewMode) {
                params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5) + ((viewWidth
                        + activity!!.dip(4)) * 2)
                liveContainers[5].layoutParams = params
            }
        } else if (liveContainers.size in 7..9) {
            // Seven to nine users use the same three-column layout as five or six, plus a third
            // row two tile heights plus 8dp below the first.
            val viewWidth = (ScreenUtils.getScreenWidth(context) / 3
                    - activity!!.dip(18) / 3)
            if (!liveContainers[0].videoViewMode) {
                params = liveContainers[0].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5)
                liveContainers[0].viewRebuild(true)
                liveContainers[0].layoutParams = params
            }
            if (!liveContainers[1].videoViewMode) {
                params = liveContainers[1].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5) + (viewWidth
                        + activity!!.dip(4))
                liveContainers[1].layoutParams = params
            }
            if (!liveContainers[2].videoViewMode) {
                params = liveContainers[2].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar
                params.marginStart = activity!!.dip(5) + (activity!!.dip(4) + viewWidth) * 2
                liveContainers[2].layoutParams = params
            }
            if (!liveContainers[3].videoViewMode) {
                params = liveContainers[3].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5)
                liveContainers[3].layoutParams = params
            }
            if (!liveContainers[4].videoViewMode) {
                params = liveContainers[4].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5) + (viewWidth
                        + activity!!.dip(4))
                liveContainers[4].layoutParams = params
            }
            if (!liveContainers[5].videoViewMode) {
                params = liveContainers[5].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + microphoneHeight6 + activity!!.dip(4)
                params.marginStart = activity!!.dip(5) + ((viewWidth
                        + activity!!.dip(4)) * 2)
                liveContainers[5].layoutParams = params
            }
            if (!liveContainers[6].videoViewMode) {
                params = liveContainers[6].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + (microphoneHeight6 + activity!!.dip(4)) * 2
                params.marginStart = activity!!.dip(5)
                liveContainers[6].layoutParams = params
            }
            if (!liveContainers[7].videoViewMode) {
                params = liveContainers[7].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + (microphoneHeight6 + activity!!.dip(4)) * 2
                params.marginStart = activity!!.dip(5) + (viewWidth
                        + activity!!.dip(4))
                liveContainers[7].layoutParams = params
            }
            if (!liveContainers[8].videoViewMode) {
                params = liveContainers[8].layoutParams as RelativeLayout.LayoutParams
                params.width = viewWidth
                params.height = microphoneHeight6
                params.topMargin = statusBar + (microphoneHeight6 + activity!!.dip(4)) * 2
                params.marginStart = activity!!.dip(5) + ((viewWidth
                        + activity!!.dip(4)) * 2)
                liveContainers[8].layoutParams = params
            }
        }

        // All tiles are shown only when none is zoomed. A zoomed tile keeps the others hidden.
        videoViewMode = liveContainers.any { it.videoViewMode }
        if (!videoViewMode) for (liveContainer in liveContainers) liveContainer.visibility = View.VISIBLE
        //是否是单人连线
        changeNetworkUIPosition(liveContainers.size <= 1)
        liveContainers.toList().forEach{
            it.setExtensionUIVisible()
        }
        // Shares the tile count through sharedViewModel.liveUsersSizeData.
        sharedViewModel.liveUsersSizeData.postValue(liveContainers.size)
    }


    /**
     * Sends all panel buttons to onClick, except network, paid-live and income-split, which have
     * their own handlers. It also caps the title at 100 characters with a toast when the limit is
     * passed.
     */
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
                // The dialog title and description default to empty text before liveInitInfo has
                // arrived.
                val dialogTitle = viewModel.liveInitInfo.value?.dividePopupTitle ?: ""
                val dialogDesc = viewModel.liveInitInfo.value?.dividePopupDesc ?: ""
                showDivideIncomeDialog(
                    titleStr = dialogTitle,
                    messageStr = dialogDesc
                )
            }

        requireView().findViewById<android.widget.EditText>(R.id.edtLiveTitle).let {
            it.filters =
                arrayOf<InputFilter>(
                    MyLengthFilter(100, onOver = {
                        this.commonToast(getString(R.string.fb_text_up_to, it.toString())
                        )
                    })
                )
        }
        requireView().findViewById<android.widget.EditText>(R.id.edtLiveTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The eraser shows whenever the field has text. A blank title is stored as empty;
            // otherwise the untrimmed text is stored for createLive.
            override fun afterTextChanged(s: Editable?) {
                val view: ImageView? = requireView().findViewById(R.id.titleEraser)
                if (view != null) {
                    view.isVisible = s.toString().isNotEmpty()
                }
                val liveTitle = s.toString().trim()

                liveViewModel.liveTitleText =
                    if (liveTitle.isEmpty()) "" else s.toString()
            }
        })
    }

    /**
     * Applies the mute state to the localVideo tile, if it exists.
     */
    private fun setLocalVideo(mute: Int) {
        val layout: LiveRelativeLayout? = requireView().findViewById(R.id.localVideo)
        layout?.changeMuteState(mute)
    }

    /**
     * Sets up the engine for broadcasting: 720x1280 front-camera capture at 30 frames, volume
     * reports every 400ms, speakerphone and beauty on. The local preview surface is put into the
     * localVideo tile, which becomes liveContainers[0].
     */
    private fun initVideoModule() {

        // If the app has no engine yet, it is configured and read again. If it is still missing,
        // every call below does nothing.
        if (mRtcEngine == null) {
            VenusApp.appInstance.configLive()
            configLive()
        }

        mRtcEngine?.setParameters("{\"che.audio.keep.audiosession\":true}")
        // Dual-stream mode follows the AGDSM feature flag.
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
        // The local surface is drawn above other media surfaces, so it is not hidden behind remote
        // video.
        view.setZOrderMediaOverlay(true)
        mRtcEngine?.setupLocalVideo(VideoCanvas(view, 1, 1, 0))
        mRtcEngine?.setClientRole(1)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).hideAllChildView()
        // The host's tile is added first, which makes it index 0 for every later layout and
        // lookup.
        liveContainers.add(requireView().findViewById<LiveRelativeLayout>(R.id.localVideo))
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setLiveVideoSurfaceView(view)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setOnLiveVideoViewListener(this)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).visibility = View.VISIBLE
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setHost(true)

    }

    /**
     * Enters the channel named by liveId as broadcaster, with local audio on. With no token it
     * asks for one instead of joining. It then shows the extension state on the host tile and
     * opens the interaction panel.
     */
    internal fun joinChannel(token: String?, mUid: Int) {
        mToken = token
        this.mUid = mUid

        val options = ClientRoleOptions()
        options.audienceLatencyLevel =
            if (VenusApp.appInstance.appInitData.value?.appFeature?.liveLatencyLevel == 0) 1 else 2

        mRtcEngine?.setClientRole(1)

        mRtcEngine?.enableLocalAudio(true)

        if (token != null) {
            // Leaving first means a repeated call does not stack channel sessions. An empty token
            // is passed as null.
            mRtcEngine?.leaveChannel()
            mRtcEngine?.joinChannel(if (token == "") null else token, liveId, null, mUid)
        } else {
            liveId.takeIf { it.isNotEmpty() }?.let {
                viewModel.getLiveToken(liveId = it)
            }
        }
        // This is set even when only a token request went out.
        isJoinChannel = true

        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo)
            .changeExtensionSettings(liveViewModel.extensionSwitch)
        requireView().findViewById<LiveRelativeLayout>(R.id.localVideo).setExtensionUIVisible()
        (appActivity as RecordActivity).showInteractionFragment(liveId ?: "", isOpenBeauty, conversationId)
    }

    /**
     * Divides the server stream size by the grid shape. From 720x1280: one user keeps 720x1280,
     * two get 360x640, three or four get 360x640, five or six get 240x640, and seven or more get
     * 240x426. The frame rate comes from appFeature, or 30 when it is missing.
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

        // This rate replaces the 30-frame value given to the constructor.
        configuration.frameRate = frameRate
        mRtcEngine?.setVideoEncoderConfiguration(configuration)
    }


    /**
     * Coming back to the foreground turns local and remote media and the preview back on, then
     * sends the resume report. This is skipped once after returning from an external screen.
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

    /**
     * Leaving the screen before the countdown ends closes a started live and brings back the start
     * panel. In every case except an external screen, a delayed pause report is scheduled.
     */
    override fun onStop() {
        super.onStop()
        if (!isPictureSelectorOpen) {
            if (!isCountTimeOver) {
                if (isStarted) viewModel.closeLive(liveId)
                goBackLiveSetting()
            }

            pauseReport()
        }
    }

    /**
     * Unregisters the toys and disconnects them all. As a microphone user, it hangs up each live
     * user on the server. It then stops the app-wide engine (mRtcEngine may already be null) and
     * cancels every job and handler message.
     */
    override fun onDestroy() {
        AllaniaManager.removeToyConnectStateListener(onToyConnectStateListener)
        AllaniaManager.disconnectAllToy()
        extensionHeartBeatJob?.cancel()
        extensionHeartBeatJob = null
        if (sharedViewModel.isMicrophoneUser) {
            liveId?.let { id ->
                liveViewModel.liveUsers.toMutableList().forEach {
                    sharedViewModel.hangUpLiveWith(id, it.userId, "host")
                }
            }
        }
        removeEventHandler(this)
        VenusApp.appInstance.rtcEngine()?.stopPreview()
        VenusApp.appInstance.rtcEngine()?.disableVideo()
        VenusApp.appInstance.rtcEngine()?.disableAudio()
        VenusApp.appInstance.rtcEngine()?.leaveChannel()
        startLiveCountdownLaunch?.cancel()
        startLiveCountdownLaunch = null

        liveEndJob?.cancel()
        liveEndJob = null

        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** 注册回调 */
    private fun registerEventHandler(eventHandler: EventHandler) {
        VenusApp.appInstance.registerEventHandler(eventHandler)
    }

    /** 取消回调 */
    private fun removeEventHandler(eventHandler: EventHandler) {
        VenusApp.appInstance.removeEventHandler(eventHandler)
    }

    /**
     * All the buttons wired in initListener are handled here. Ids not listed do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // 关闭页面
            R.id.done, R.id.closeLiveErrorDone -> {
                // With a known liveId, a report goes out before the activity finishes.
                if (liveId.isNotEmpty()) {
                    viewModel.liveReport(liveId, 1)
                }
                requireActivity().finish()
            }
            R.id.beauty, R.id.beautyNoExtension -> {
                toggleBeauty()
            }
            R.id.recordFlip, R.id.recordFlipNoExtension -> {
                (requireActivity() as RecordActivity).run {
                    setFlipMode()
                }
                onCameraChangeRequested()
            }
            R.id.extensionBtn -> {
                // The extension page needs coarse location. Without it, the instructions dialog
                // runs first and then opens the page.
                if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    toLiveExtensionSetting()
                } else {
                    requireActivity().showLocationInstructionsDialog {
                        toLiveExtensionSetting()
                    }
                }
            }
            R.id.gifterBtn -> {
                // Builds a gifters web page address from liveId and the shown duration text, then
                // opens it in TaldazoWebActivity.
                Timber.d("live_id=" + liveId + "&duration=" + requireView().findViewById<TextView>(R.id.liveDuration).text)
                val url = "https://web.partyapp.example/live/gifters?live_id=" + liveId + "&duration=" + requireView().findViewById<TextView>(R.id.liveDuration).text
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = url
                }
            }

            R.id.startLiveNoExtension -> {
                startLive()
            }
            R.id.startLive -> {
                // With the extension on, the live starts only when both the Bluetooth and location
                // service checks pass.
                if (liveViewModel.extensionSwitch) {
                    if (context?.let { it.checkBluetoothState() } == true &&
                        context?.let { it.checkLocServiceState() } == true
                    ) {
                        startLive()
                    }
                } else {
                    startLive()
                }
            }
            //关闭派对弹窗
            com.luck.picture.lib.R.id.cancel -> {
                restoreLive()
            }
            //点击关闭派对
            R.id.close -> {
                // A started live is closed on the server. Before the countdown ends, the start
                // panel also returns. If nothing has started, the screen simply finishes.
                if (isStarted) {
                    isStarted = false
                    if (!isCountTimeOver) {
                        goBackLiveSetting()
                    }
                    viewModel.closeLive(liveId)
                } else {
                    requireActivity().finish()
                }
            }
            //清空派对title
            R.id.titleEraser -> {
                val editText = this@LiveFragment.requireView().findViewById<EditText>(R.id.edtLiveTitle)
                editText?.setText("")
            }
            //收起键盘
            R.id.container -> {
                val editText = this@LiveFragment.requireView().findViewById<EditText>(R.id.edtLiveTitle)
                editText.hideKeyboard()
            }

            else -> {
            }
        }
    }

    /**
     * Passes the screen state to every tile; the loop walks a copy of the list.
     */
    fun liveUIScreenStateChanged(isScreen: Boolean) {
        liveContainers.toList().forEach {
            it.liveUIScreenStateChanged(isScreen)
        }
    }

    /**
     * Cancels the pending close: it hides the prompt, brings back the interaction panel, sets
     * isClickCancel so the countdown callback does nothing, and restarts live-state polling.
     */
    fun restoreLive() {
        val closeLivePrompt = requireView().findViewById<RelativeLayout>(R.id.closeLivePrompt)
        if (closeLivePrompt != null) {
            closeLivePrompt.visibility = View.GONE
        }
        (requireActivity() as RecordActivity).showInteractionContainer()
        isClickCancel = true
        startGetLiveState()
    }

    private fun toLiveExtensionSetting() {
        // Runs only while the activity is alive and the fragment is attached, and only after the
        // Bluetooth and location checks and the Bluetooth permission request.
        if (!requireActivity().isFinishing && isAdded) {
            if (requireActivity().checkBluetoothState() &&
                requireActivity().checkLocServiceState()
            ) {
                requireActivity().requestBluetoothPermission {
                    // Leaving for the web page must not count as leaving the live, so onStop is
                    // told to skip.
                    isPictureSelectorOpen = true
                    if (AllaniaManager.hasConnectedToy() && SessionPreferences.lastToyState &&
                        liveViewModel.extensionSwitch) {
                        // The saved toy ids are a JSON list of strings. They are joined with
                        // commas for the detail page, so ["a","b"] becomes "a,b".
                        val gson = Gson()
                        val type = object : TypeToken<List<String>>() {}.type
                        val lastToyIds = SessionPreferences.lastToyIds
                        var toyIds = ""
                        val list: List<String> = gson.fromJson(lastToyIds, type)
                        list.forEachIndexed { index, s ->
                            toyIds += s
                            if (index < list.size - 1) {
                                toyIds += ","
                            }
                        }
                        val url = "https://web.partyapp.example/live/extension/detail?toyId=${toyIds}"
                        start(TaldazoWebActivity) { _, extrasSpec ->
                            extrasSpec.url = url
                        }
                    } else {
                        val url = "https://web.partyapp.example/live/extension"
                        start(TaldazoWebActivity) { _, extrasSpec ->
                            extrasSpec.url = url
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a plain OK dialog with the given title and text; nothing happens when the fragment is
     * detached.
     */
    private fun showAboutDialog(titleStr: String, messageStr: String) {
        context?.let {
            val alertDialog = AlertDialog.Builder(it).run {
                title = titleStr
                message = messageStr
                setPositiveButton(android.R.string.ok, null)
                create()
            }
            alertDialog?.show()
        }
    }

    /**
     * Opens the income-split picker with the current option. A result of 0 turns the split off,
     * and any other value turns it on with that option.
     */
    private fun showDivideIncomeDialog(titleStr: String, messageStr: String) {
        context?.let {
            DivideLiveIncomeDialog(it, divideIncomeOption) { result ->
                setDivideIncomeState(result != 0, result)
            }.run {
                XPopup.Builder(it)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
            }
        }
    }

    /**
     * Opens the gift dialog in the given mode unless one is showing or being built. The ticket
     * callback sets the paid ticket from the result and stores it on the activity, or turns the
     * ticket off when the result is null.
     */
    fun popupOpenGift(liveGiftMode: Int) {
        if ((liveGiftDialog == null || liveGiftDialog?.isShow() == false) && !isOpening) {
            isOpening = true
            MyEventLogger.logFirebaseEvent("click_gift")
            LiveGiftDialog(
                context ?: return,
                LiveGiftListData(0, emptyList()),
                conversationId,
                { _, _, _, _, _, _ -> },
                { _, _ -> },
                {},
                { result ->
                    if (result != null) {
                        (requireActivity() as RecordActivity).justNowGiftTicketData = result
                        setPaidLiveState(true)
                    } else {
                        setPaidLiveState(false)
                    }
                },
                liveId ?: "-1",
                (requireActivity() as RecordActivity).justNowGiftTicketData?.id,
                liveGiftMode,
                RecentConversation.conversationsEntity.level,
                3,
                false,
                paidLiveOpened = paidLiveState,
                paidLiveTipsTitle = viewModel.liveInitInfo.value?.paidLiveTipsTitle,
                paidLiveTipsDesc = viewModel.liveInitInfo.value?.paidLiveTipsDesc,
            ).run {
                liveGiftDialog = this
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
                isOpening = false
            }
        }
    }

  private var isExtensionOn = false

  /**
   * Sends the title, conversation, ticket id (only when paid is on), event id, income-split option
   * and extension flag to createLive. While the request runs, the button is disabled and a spinner
   * shows. Errors go to startLiveError.
   */
  private fun startLive() {
    isStarted = true
    viewModel.createLive(liveViewModel.liveTitleText, conversationId, if (paidLiveState) (requireActivity() as RecordActivity).justNowGiftTicketData?.id else null,
            eventId, divideIncomeOption, if (liveViewModel.extensionSwitch) 1 else 0,
            { isLoading ->
              requireView().findViewById<ProgressBar>(R.id.startLiveProgress)?.visibility = if (isLoading) View.VISIBLE else View.GONE
              requireView().findViewById<TextView>(R.id.startLive)?.isEnabled = !isLoading
            },
            { errorMsg -> startLiveError(errorMsg) }
    )
    // Records that the host has started a live at least once.
    TaldazoPreferences.edit { isFirstLive = false }
  }

  //开播错误，弹框以及停止直播后重置状态；直播中被迫断开关闭直播
  fun startLiveError(errorMsg: String) {
    isStarted = false
    context?.let {
      val builder = AlertDialog.Builder(it)
      builder.titleResource = R.string.fb_live_start_error_title
      builder.message = errorMsg
      builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
        if (isLiveNeedResume) {
          if (isClickCancel.not()) {
            isCountTimeOver = true
            viewModel.closeLive(liveId)
          }
        } else {
          requireActivity().finish()
        }
      }
      isClickCancel = false
      val dialog = builder.create()
      dialog.show()
    }
  }

  //主播 -- 停止直播，拉起开播设置项， 清空开播时的3,2,1
  private fun goBackLiveSetting() {
    startLiveCountdownLaunch?.cancel()
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.setProgress(0)
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.stop()
    requireView().findViewById<CircularProgressView>(R.id.startLivePb)?.visibility = View.GONE
    requireView().findViewById<TextView>(R.id.count)?.visibility = View.GONE
    requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)?.visibility = View.VISIBLE
    requireView().findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
    requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)?.setBackgroundResource(R.color.translateBlack)
    isStarted = false
  }

  //开播按钮显示控制，是否开启插件
  private fun showStartLiveBtns() {
    requireView().findViewById<ConstraintLayout>(R.id.settingContainer)?.visibility = if (isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<TextView>(R.id.startLive)?.visibility = if (isExtensionOn) View.VISIBLE else View.GONE
    //未开启插件
    requireView().findViewById<ImageView>(R.id.recordFlipNoExtension).visibility = if (!isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<ImageView>(R.id.startLiveNoExtension).visibility = if (!isExtensionOn) View.VISIBLE else View.GONE
    requireView().findViewById<ImageView>(R.id.beautyNoExtension).visibility = if (isExtensionOn) View.GONE else View.VISIBLE
  }

  /**
   * Every 15 seconds, while isInLive is true and a liveId exists, the current toy list is sent to
   * the server. The loop keeps running when not in a live; it just sends nothing.
   */
  fun startExtensionHeartBeatJob() { // 开启插件心跳
    extensionHeartBeatJob?.cancel()
    extensionHeartBeatJob = lifecycleScope.launch(Dispatchers.IO) {
      Timber.d("startExtensionHeartBeatJob 1")
      while (isActive) {
        if (sharedViewModel.isInLive.value == true) {
          liveId?.let {
            Timber.d("startExtensionHeartBeatJob 2")
            viewModel.extensionStatus(it, AllaniaManager.getCurrentAllaniaDatas()) // 发送心跳
          }
        }
        delay(15 * 1000L)
      }
    }
  }

  /**
   * Values 1 to 3 set the badge colour and text. Any other value, such as the 4 sent by
   * onNetworkQuality for unmatched qualities, leaves the badge as it was.
   */
  private fun setNetworkQuality(quality: Int) {
    when (quality) {
      1 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_green)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_good)
      }
      2 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_orange)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_poor)
      }
      3 -> {
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.networkQualityIcon)?.setBackgroundResource(R.drawable.icon_network_quality_red)
        requireView().findViewById<TextView>(R.id.networkQuality)?.setText(R.string.fb_live_network_broadcast_disconnected)
      }
    }
  }

  /**
   * Logs and updates the icon from the state before the toggle. The engine change is posted to the
   * host-actions channel, whose observer also sets isOpenBeauty again.
   */
  private fun toggleBeauty() {
    MyEventLogger.logFirebaseEvent("start_live_view", if (isOpenBeauty) "open_beauty" else "close_beauty")
    if (isOpenBeauty) {
      requireView().findViewById<ImageView>(R.id.beauty).setImageResource(R.drawable.live_beauty_no)
    } else {
      requireView().findViewById<ImageView>(R.id.beauty).setImageResource(R.drawable.live_beauty_yes)
    }
    isOpenBeauty = !isOpenBeauty
    LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (!isOpenBeauty) MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF else MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON)
  }

  /**
   * Switches between the front and rear cameras when an engine exists.
   */
  private fun onCameraChangeRequested() {
    Timber.d("switchCamera")
    mRtcEngine?.switchCamera()
  }

  /**
   * This user's own tile is only hidden, because it is the localVideo tile from the layout.
   * Another user's tile loses its surface and leaves the container. The hung-up user id is posted
   * on event_live_hung_up; the loop walks a copy so removal inside it is fine.
   */
  private fun removeRemoteView(userId: String?) {
    liveContainers.toMutableList().forEach {
      val liveUserInfo = it.liveUserInfo
      if (liveUserInfo != null && liveUserInfo.userId == userId) {
        it.resetVideoScreenMode()
        if (userId == SessionPreferences.id) {
          it.visibility = View.GONE
        } else {
          it.removeLiveVideoSurfaceView()
          requireView().findViewById<RelativeLayout>(R.id.rlContainer).removeView(it)
        }
        liveContainers.remove(it)
        LiveEventBus.get<Any>("event_live_hung_up").post(liveUserInfo.userId)
      }
    }
  }

  /**
   * Chooses the grid size from the user count: 2 gives 2 tiles, 3-4 gives 4, 5-6 gives 6, 7-9
   * gives 9, and anything else gives 1. Extra tiles are removed from the end, and missing ones are
   * added as empty tiles. For example, three users get four tiles with one left empty.
   */
  private fun userAndLayout() {
    val maxVideos = when {
      liveViewModel.liveUsers.size == 2 -> {
        2
      }
      liveViewModel.liveUsers.size in 3..4 -> {
        4
      }
      liveViewModel.liveUsers.size in 5..6 -> {
        6
      }
      liveViewModel.liveUsers.size in 7..9 -> {
        9
      }
      else -> {
        1
      }
    }
    if (liveContainers.size > maxVideos) {
      repeat(liveContainers.size - maxVideos) {
        requireView().findViewById<RelativeLayout>(R.id.rlContainer).removeView(liveContainers.last())
        liveContainers.removeLast()
      }
    } else if (liveContainers.size < maxVideos) {
      repeat(maxVideos - liveContainers.size) {
        val liveVideoLayout = LiveRelativeLayout(requireActivity())
        liveVideoLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        liveVideoLayout.showRaiseHandUI(false)
        liveVideoLayout.changeRaiseHandUI("raise_hand_cannot")
        // New tiles go in at child index 0 so they sit behind the existing views.
        requireView().findViewById<RelativeLayout>(R.id.rlContainer).addView(liveVideoLayout, 0)
        liveContainers.add(liveVideoLayout)
      }
    }
  }

  /**
   * Called on the engine's thread; hidePauseLiveContainer posts its work to the UI thread.
   */
  override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
    Timber.d("uid: $uid width: $width height:$height")
    hidePauseLiveContainer(uid)
  }

  /**
   * A stopped stream with one of the pause reasons shows the paused overlay. Starting or decoding
   * hides it.
   */
  override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
    Timber.d("video stream uid = $uid  state = ${state}  reason = $reason elapsed = $elapsed")
    if (state == REMOTE_VIDEO_STATE_STOPPED && reasonPauseArray.contains(reason)) {
      showPauseLiveContainer(uid)
    }
    if (state == REMOTE_VIDEO_STATE_STARTING || state == REMOTE_VIDEO_STATE_DECODING) {
      hidePauseLiveContainer(uid)
    }
    // 重新获取直播 token
    if (reason == 9) {
      liveId?.let { viewModel.getLiveToken(it) }
    }
  }

  /**
   * Only a tile showing another user with this uid is changed; the host's own tile never gets the
   * overlay.
   */
  private fun hidePauseLiveContainer(uid: Int) {
    requireActivity().runOnUiThread {
      val liveRelativeLayout = liveContainers.find {
        val liveUserInfo = it.liveUserInfo
        liveUserInfo != null && liveUserInfo.uid == uid && liveUserInfo.userId != SessionPreferences.id
      }
      liveRelativeLayout?.hidePause()
    }
  }

    private fun showPauseLiveContainer(uid: Int) {
        requireActivity().runOnUiThread {
            liveContainers.firstOrNull { it.liveUserInfo?.uid == uid && it.liveUserInfo?.userId != SessionPreferences.id }
                ?.showPause()
        }
    }

    /**
     * A token that is about to expire and a token request are handled the same way. The new token
     * arrives through liveTokenInfo, which renews it on the engine.
     */
    override fun onTokenPrivilegeWillExpire(token: String?) {
        val liveId = liveId
        if (liveId != null)
            viewModel.getLiveToken(liveId)
    }

    override fun onRequestToken() {
        val liveId = liveId
        if (liveId != null)
            viewModel.getLiveToken(liveId)
    }

    /**
     * Skips users with no uid, and uids already shown. The tile index comes from the uid count:
     * with the host's uid already present, the first remote user fills container 1. Nothing is
     * bound when that container does not exist yet.
     */
    private fun setRemoteVideoView(userInfo: LiveUserInfo) {
        Timber.d("${userInfo.nickname} ${userInfo.userId} ${userInfo.uid} ${addedUidSet.size - 1}")
        val uid = userInfo.uid ?: return
        if (!addedUidSet.add(uid)) return
        val surfaceView = RtcEngine.CreateRendererView(activity)
        surfaceView.tag = uid
        mRtcEngine?.setupRemoteVideo(VideoCanvas(surfaceView, 1, uid))
        // each newly added uid takes the next free container, if there is one
        if (addedUidSet.size >= 1 && liveContainers.size >= addedUidSet.size) {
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

    /**
     * Only the local user's uplink quality (uid 0) is shown. Quality 0-2 maps to 1, 3-5 to 2, 6 to
     * 3 and anything else to 4, then it is drawn on the main thread.
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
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

    /**
     * Ignored once the fragment is detached. A connection polls the live state, and reconnecting
     * shows a toast. The try block guards against the fragment detaching before the posted block
     * runs.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        if (!isAdded) return

        when (state) {
            io.agora.rtc2.Constants.CONNECTION_STATE_CONNECTED -> {
                requireActivity().runOnUiThread {
                    startGetLiveState()
                }
            }
            io.agora.rtc2.Constants.CONNECTION_STATE_RECONNECTING -> {
                requireActivity().runOnUiThread {
                    try {
                        if (isAdded)
                            this.commonToast(getString(R.string.fb_aos_poor_connection_please_check_network)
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

    /**
     * One speaker report: the time it was sent and the speaker's uid.
     */
    data class AudioUser(val timestamp: Long, val uid: Int)

    /**
     * Runs on the engine's thread for each speaker. With two or more users, the matching tile
     * shows speaking when volume is above 1; the local user arrives as uid 0 and is matched by
     * this user's id. A remote uid with no recent report is then reported once and remembered.
     */
    override fun onAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        if (speakers == null) return
        speakers.forEach { speaker ->
            if (liveViewModel.liveUsers.size >= 2) {
                liveViewModel.liveUsers.toList().forEach { user ->
                    if (user.uid == speaker.uid || (user.userId == SessionPreferences.id && speaker.uid == 0)) {
                        mainHandler.post {
                            val index = liveViewModel.liveUsers.indexOf(user)
                            if (index in 0 until liveContainers.size)
                                liveContainers[index].changeAudioState(speaker.volume > 1)
                        }
                    }
                }
            }
            // The lookup runs before old entries are pruned, so it sees the list as it was.
            val find = audioUserList.filter { it.uid == speaker.uid }
            audioUserList.removeAll(audioUserList.toMutableList().filter {
                System.currentTimeMillis() - it.timestamp > (5 * 60 * 1000)
            })
            // report a remote speaker not reported within the last five minutes
            if (find.isEmpty() && speaker.uid != 0) {
                viewModel.liveReport(
                    102,
                    liveId ?: "",
                    liveId ?: "",
                    speaker.uid
                )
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

        // A positive frame size means video is arriving, so any paused overlay is removed.
        if (stats != null && stats.width > 0 && stats.height > 0)
            hidePauseLiveContainer(stats.uid)
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        Timber.d("onRemoteAudioStats ${stats?.uid}")
    }

    /**
     * view!! throws if this runs after the view is destroyed, for example from a late initLive
     * callback.
     */
    private fun hideLoadingCover() {
        Timber.d("hideLoadingCover")
        view!!.findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
    }

    private fun showLoadingCover() {
        view!!.findViewById<RelativeLayout>(R.id.loadingAnimContainer)?.visibility =
            View.VISIBLE
    }

    /**
     * Hang-up taps on a tile are passed to RecordActivity with the user's nickname and id.
     */
    override fun onHangUPClick(liveUserInfo: LiveUserInfo) {
        Timber.d("onHangUPClick ${liveUserInfo.userId} ${liveUserInfo.nickname} ${liveUserInfo.uid}")
        (activity as RecordActivity).tryHangUp(liveUserInfo.nickname, liveUserInfo.userId)
    }

    /**
     * Profile taps on a tile open the profile through RecordActivity with role 9.
     */
    override fun onProfileClick(liveUserInfo: LiveUserInfo) {
        (activity as RecordActivity).showProfile(
            liveUserInfo.userId,
            liveUserInfo.userName,
            liveUserInfo.nickname,
            liveUserInfo.portrait,
            9
        )
    }

    /**
     * Tiles can be zoomed only during co-hosting with at most four users; larger grids show a
     * toast instead.
     */
    override fun onLiveVideoClick(liveRl: LiveRelativeLayout) {
        if (sharedViewModel.isMicrophone) {
            if (liveViewModel.liveUsers.size > 4)
                this.commonToast(R.string.fb_live_can_not_zoom_in_current_picture)
            else
                zoomOpera(liveRl)
        }
    }

    override fun onRaiseHandClick() {
    }

    /**
     * Restores the zoomed tile, if any, while co-hosting.
     */
    fun onZoomLiveVideo() {
        if (!sharedViewModel.isMicrophone) return
        val single = liveContainers.toList().firstOrNull {
            it.videoViewMode
        }
        if (single != null) {
            zoomOpera(single)
        }
    }

    /**
     * Toggles full-screen zoom for one tile. Zooming in re-adds the tile last so it is drawn on
     * top, fills the parent and hides the other children. Zooming out clears the mode first, so
     * microphoneAnchor gives the tile its grid place and shows all tiles again.
     */
    private fun zoomOpera(sourcView: LiveRelativeLayout) {
        // A tile without a video surface cannot be zoomed.
        val videoView = sourcView.liveVideoSurfaceView ?: return
        val parentViewGroup = sourcView.parent as RelativeLayout
        if (sourcView.videoViewMode) {
            videoView.setZOrderMediaOverlay(false)
            sourcView.setCardSurfaceContainerVisible(true)
            sourcView.videoViewMode = false

            microphoneAnchor()
            videoViewMode = false
        } else {
            parentViewGroup.removeView(sourcView)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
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
