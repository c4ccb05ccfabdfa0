package com.taldazo.venus.app.live.ui

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.checkBluetoothState
import com.taldazo.venus.utils.checkLocServiceState
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.requestBluetoothPermission
import com.taldazo.venus.utils.showLocationInstructionsDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import splitties.activities.start
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.title
import splitties.permissions.hasPermission
import timber.log.Timber

class LiveFragment : LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(), EventHandler,
    View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {

    private val liveContainers = mutableListOf<LiveRelativeLayout>()

    private var liveGiftDialog: LiveGiftDialog? = null

    private var isStarted = false

    private var isOpening = false

    var extensionHeartBeatJob: Job? = null

    private var startLiveCountdownLaunch: Job? = null

    private var liveEndJob: Job? = null

    @Volatile
    private var isClickCancel = false

    private val handler = object : Handler(Looper.getMainLooper()) {}

    var isCountTimeOver = false

    var paidLiveState = false

    var divideIncomeOption = 0

    private var onToyConnectStateListener: AllaniaManager.OnToyConnectStateListener? = null

    private var isPictureSelectorOpen: Boolean = false

    override fun onDestroy() {
        AllaniaManager.removeToyConnectStateListener(onToyConnectStateListener)
        AllaniaManager.disconnectAllToy()
        extensionHeartBeatJob?.cancel()
        extensionHeartBeatJob = null
        // Only a microphone user hangs up every linked user, passing "host" as the reason.
        if (sharedViewModel.isMicrophoneUser) {
            liveId?.let { id ->
                liveViewModel.liveUsers.toMutableList().forEach {
                    sharedViewModel.hangUpLiveWith(id, it.userId, "host")
                }
            }
        }
        // This fragment is unregistered before the engine stops and leaves the channel, so it does
        // not take RTC callbacks during teardown.
        removeEventHandler(this)
        VenusApp.appInstance.rtcEngine()?.stopPreview()
        VenusApp.appInstance.rtcEngine()?.disableVideo()
        VenusApp.appInstance.rtcEngine()?.disableAudio()
        VenusApp.appInstance.rtcEngine()?.leaveChannel()
        startLiveCountdownLaunch?.cancel()
        startLiveCountdownLaunch = null

        liveEndJob?.cancel()
        liveEndJob = null

        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after the fragment is destroyed.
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

    override fun onClick(v: View?) {
        when (v?.id) {
            // 关闭页面
            R.id.btnLiveBack, R.id.viewLiveClose -> {
                // A close is reported only when a live id exists.
                if (liveId.isNotEmpty()) {
                    viewModel.liveReport(liveId, 1)
                }
                requireActivity().finish()
            }
            R.id.btnLiveBeautyOff, R.id.btnLiveBeautyOn -> {
                toggleBeauty()
            }
            R.id.btnLiveCameraChange, R.id.btnLiveCameraChangeStart -> {
                (requireActivity() as RecordActivity).run {
                    setFlipMode()
                }
                onCameraChangeRequested()
            }
            R.id.txtLiveModeSetting -> {
                if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    toLiveExtensionSetting()
                } else {
                    showLocationInstructionsDialog(requireActivity()) {
                        toLiveExtensionSetting()
                    }
                }
            }
            R.id.btnLiveLinking -> {
                Timber.d("live_id=" + liveId + "&duration=" + requireView().findViewById<TextView>(R.id.liveDuration).text)
                val url = "https://web.partyapp.example/live/gifters?live_id=" + liveId + "&duration=" + requireView().findViewById<TextView>(R.id.liveDuration).text
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = url
                }
            }

            R.id.devil -> {
                startLive()
            }
            R.id.angel -> {
                if (liveViewModel.extensionSwitch) {
                    // With the extension on, both Bluetooth and location services must pass their
                    // checks before the live starts. The second check runs only if the first
                    // passes.
                    if (context?.let { checkBluetoothState(it) } == true &&
                        context?.let { checkLocServiceState(it) } == true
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
            R.id.btnClosePop -> {
                // Cleared before closing, so a second tap on an unstarted live finishes the
                // activity instead.
                if (isStarted) {
                    isStarted = false
                    // Goes back to the settings screen only while the countdown has not finished.
                    if (!isCountTimeOver) {
                        goBackLiveSetting()
                    }
                    viewModel.closeLive(liveId)
                } else {
                    requireActivity().finish()
                }
            }
            //清空派对title
            R.id.cancelLiveTitle -> {
                val editText = this@LiveFragment.requireView().findViewById<EditText>(R.id.edtLiveTitle)
                editText?.setText("")
            }
            //收起键盘
            R.id.nextStep -> {
                val editText = this@LiveFragment.requireView().findViewById<EditText>(R.id.edtLiveTitle)
                hideKeyboard(editText)
            }

            else -> {
            }
        }
    }

    fun liveUIScreenStateChanged(isScreen: Boolean) {
        // Loops over a copy, so containers added or removed while notifying do not disturb the
        // loop.
        liveContainers.toList().forEach {
            it.liveUIScreenStateChanged(isScreen)
        }
    }

    fun restoreLive() {
        val closeLivePrompt = requireView().findViewById<RelativeLayout>(R.id.closeLivePrompt)
        if (closeLivePrompt != null) {
            closeLivePrompt.visibility = View.GONE
        }
        (requireActivity() as RecordActivity).showInteractionContainer()
        // Volatile, since it may be read off the main thread.
        isClickCancel = true
        startGetLiveState()
    }

    private fun toLiveExtensionSetting() {
        if (!requireActivity().isFinishing && isAdded) {
            if (checkBluetoothState(requireActivity()) &&
                checkLocServiceState(requireActivity())
            ) {
                requestBluetoothPermission(requireActivity()) {
                    isPictureSelectorOpen = true
                    // The detail page is used only if a toy is connected now, the last toy state
                    // is set, and the extension switch is on. Otherwise the general extension page
                    // opens.
                    if (AllaniaManager.hasConnectedToy() && SessionPreferences.lastToyState &&
                        liveViewModel.extensionSwitch) {
                        val gson = Gson()
                        val type = object : TypeToken<List<String>>() {}.type
                        val lastToyIds = SessionPreferences.lastToyIds
                        var toyIds = ""
                        // Stored ids are a JSON array of strings.
                        val list: List<String> = gson.fromJson(lastToyIds, type)
                        // Joins the ids with commas and no trailing comma. For example,
                        // ["a","b","c"] gives "a,b,c", and an empty list gives "".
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

    fun popupOpenGift(liveGiftMode: Int) {
        // Opens only when no dialog exists or the last one is hidden, and no open is in progress.
        // A repeated tap cannot stack two dialogs.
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
                paidLiveState = paidLiveState,
                liveTicketTitle = viewModel.liveInitInfo.value?.paidLiveTipsTitle,
                liveTicketDesc = viewModel.liveInitInfo.value?.paidLiveTipsDesc,
                onSendGiftResult = { _, _, _ -> },
            ).run {
                liveGiftDialog = this
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
                // Cleared only once the popup is shown, so the guard above spans the whole build.
                isOpening = false
            }
        }
    }

}
