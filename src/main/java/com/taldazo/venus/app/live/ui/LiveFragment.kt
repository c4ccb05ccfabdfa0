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

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener,
    LiveRelativeLayout.OnLiveVideoViewListener {
    private var LAF = false
    private var LETS = false
    internal var anchorUid: String? = null
    internal var divideIncomeOption = 0
    internal var divideIncomeState = false
    var eventId: String? = null
    internal var extensionHeartBeatJob: Job? = null
    /**
     * Volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile
    private var isClickCancel = false
    internal var isCountTimeOver = false
    var isJoinChannel = false
    private var isLiveNeedResume = false
    private var isLiving = false
    private var isOpening = false
    private var isPictureSelectorOpen = false
    private var isStarted = false
    private var liveEndJob: Job? = null
    private var liveGiftDialog: LiveGiftDialog? = null
    internal var liveStateStatus = false
    private var loopCount = 0
    private lateinit var mRtcEngine: RtcEngine
    private var mToken: String? = null
    private var mUid = 0
    private var onToyConnectStateListener: OnToyConnectStateListener? = null
    private var otherProfileDialog: OtherProfileDialog? = null
    internal var paidLiveState = false
    private var pauseReportJob: Job? = null
    private var resolution: Resolution? = null
    private var startLiveCountdownLaunch: Job? = null
    private var videoViewMode = false
    var wheel: Wheel? = null
    var wheelSwitch = false
    private var isOpenBeauty = true
    private val MAX_LOOP_COUNT = 20
    private var addedUidSet = HashSet<Int>()
    private val liveContainers: MutableList<LiveRelativeLayout> = ArrayList()

    private fun configLive() {
        // mRtcEngine is lateinit, so this must run before any read of it, or the read throws
        // UninitializedPropertyAccessException.
        mRtcEngine = VenusApp.appInstance.rtcEngine()
    }

    override fun initViewModel(): LiveFragmentViewModel {
        // Keeps the host window's screen on while this fragment is in use.
        appActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return getFragmentViewModel(LiveFragmentViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_live, viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val contentView = requireView().findViewById<ConstraintLayout>(R.id.startLiveContainer)
        // Pushes the start screen and the close button below the status bar.
        contentView.setPadding(0, BarUtils.statusBarHeight, 0, 0)
        val closeView = requireView().findViewById<ImageView>(R.id.close)
        val lp = closeView.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = BarUtils.statusBarHeight
        requireView().findViewById<ImageView>(R.id.close).layoutParams = lp
        //默认单人直播
        changeNetworkUIPosition(true)
        setHost(true)
        // The host activity must be a RecordActivity, or these casts throw ClassCastException.
        conversationId = (appActivity() as RecordActivity).conversationsEntity.conversationId
        eventId = (appActivity() as RecordActivity).eventId
        // liveId is copied from the activity only when an earlier live is being resumed.
        if ((appActivity() as RecordActivity).isLiveNeedResume) {
            liveId = (appActivity() as RecordActivity).liveId
        }
        val showSettingsData = VenusApp.appInstance.showSettingsData.value
        // LETS and LAF are true only when the settings have loaded and the field equals 1, so they
        // are false when the settings are null.
        LETS = showSettingsData != null && showSettingsData.LETS == 1
        val settingData = VenusApp.appInstance.showSettingsData.value
        LAF = settingData != null && settingData.LAF == 1
        setMicrophoneHeight(dip(appActivity(), 280))
        setMicrophoneHeight4(dip(appActivity(), 180))
        setMicrophoneHeight6(dip(appActivity(), 180))
        setMicrophoneHeight9(dip(appActivity(), 180))
        configLive()
        registerEventHandler(this)
        initVideoModule()
        initUI()
        initListener()
        initObserver()
        initLive()
    }

    private fun initLiveExtension() {
        // Returns without doing anything if the fragment is not attached to a context.
        val appContext = context ?: return
        // The listener is registered at most once, and only when the last toy state was on,
        // Bluetooth is valid and location service is enabled.
        if (SessionPreferences.lastToyState && BluetoothUtils.checkBluetoothValid(appContext)
            && LocationHelper.isLocServiceEnable(appContext)
            && onToyConnectStateListener == null
        ) {
            onToyConnectStateListener = object : OnToyConnectStateListener {
                override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) {
                    //首次连接成功，初始化拉取一次状态
                    val contains = isToyConnected(data.toy.identifier)
                    Timber.d("extensionBtn onConnected extensionSwitch:${liveViewModel.extensionSwitch} isConnected:$contains")
                    if (liveViewModel.extensionSwitch) {
                        // This check runs before toyConnectedState is set to true below, so it
                        // sees the earlier state: a status report is sent at once only when this
                        // toy was not already marked connected.
                        if (!isToyConnected(data.toy.identifier)) {
                            // Pending what=1 messages whose obj is this toy's identifier are
                            // dropped before the immediate report is queued.
                            handler.removeMessages(1, data.toy.identifier)
                            handler.sendEmptyMessage(1)
                        }
                    }
                    toyConnectedState.put(data.toy.identifier,true)
                    // Before the live starts, a toy connecting while lastToyState is set turns the
                    // extension on and runs onConnectedExtension on the IO dispatcher rather than
                    // the main thread.
                    if (!isStarted && SessionPreferences.lastToyState) {
                        liveViewModel.extensionSwitch = true
                        requireView().findViewById<ImageView>(R.id.extensionBtn)
                            ?.setImageResource(R.drawable.ic_start_live_extension_opened)
                        lifecycleScope.launch(Dispatchers.IO) {
                            onConnectedExtension(this@LiveFragment)
                        }
                    }
                }

                override fun onDisconnected(reason: String, data: AllaniaToyStateData) {
                    Timber.d("extensionBtn onDisconnected 2")
                    // Before the live starts, the switch and button follow whether any toy is
                    // still connected.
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

    private fun changeNetworkUIPosition(isSingleLive: Boolean) {
        val networkQualityContainer = requireView().findViewById<LinearLayout>(R.id.networkQualityContainer)
        // Multi-person layout places the network indicator 47dp below the status bar. The single
        // layout places it 4dp below the profile area plus the status bar.
        val top = if (!isSingleLive) {
            dip(appActivity(), 47) + BarUtils.statusBarHeight
        } else {
            dip(appActivity(), 4) + requireContext().resources.getDimensionPixelSize(R.dimen.dimen_live_profile_height_with_top) + BarUtils.statusBarHeight
        }
        val right = requireContext().resources.getDimensionPixelSize(R.dimen.dimen_live_top_margin_h)
        val layoutParams = networkQualityContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(
            0, top, right, 0
        )
        requireView().findViewById<LinearLayout>(R.id.networkQualityContainer).layoutParams =
            layoutParams
    }

    private fun initLive() {
        showLoadingCover()
        // The callback runs only on failure. It removes the loading cover and offers a retry, and
        // an empty message falls back to the poor-connection text.
        viewModel.initLive(conversationId) { code: Int, msg: String ->
            hideLoadingCover()
            showLiveInitFailed(msg.ifEmpty { getString(R.string.fb_live_poor_connection_message) })
        }
    }

    private fun showLiveInitFailed(msg: String) {
        // No dialog is shown when the fragment has no context.
        val appContext = context ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(appContext)
            .setTitle(msg)
            .setPositiveButton(
                appActivity().getString(
                    R.string.fb_retry
                )
            ) { dialog: DialogInterface?, which: Int ->
                initLive()
            }
            .setNegativeButton(
                appActivity().getString(
                    R.string.fb_cancel
                )
            ) { dialog: DialogInterface?, which: Int -> }
        builder.create().show()
    }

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
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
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
     * Messages are ignored unless the extension is on and a liveId exists. what=1 reports the
     * status of the cached toys, what=2 reconnects every cached toy, and what=3 disconnects every
     * cached toy, marks it not connected and reports that list.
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
                        val data = AllaniaManager.getCurrentAllaniaDatas()
                        for (allaniaToyData in data) {
                            AllaniaManager.connectToy(
                                context, allaniaToyData.identifier, false
                            )
                        }
                    }

                    3 -> {
                        val data = AllaniaManager.getCurrentAllaniaDatas()
                        for (allaniaToyData in data) {
                            AllaniaManager.disconnectToyOnly(allaniaToyData.identifier)
                            allaniaToyData.connected = false
                        }
                        viewModel.extensionStatus(liveId, data)
                    }
                }
            }
        }
    }

    private val reasonPauseArray = arrayOf(5, 6, 7)
    private val audioUserList: MutableList<AudioUser> = ArrayList()

}
