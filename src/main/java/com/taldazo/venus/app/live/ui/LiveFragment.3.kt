package com.taldazo.venus.app.live.ui

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveFragmentViewModel
import com.taldazo.venus.app.live.rtc.EventHandler
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.base.TaldazoBackgroundObserver
import com.taldazo.venus.databinding.FragmentLiveBinding
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.Resolution
import com.taldazo.venus.model.event.LiveAudioEvent
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.model.event.LiveRemoveEvent
import com.taldazo.venus.model.event.LiveSocketState
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.PublisherStateEvent
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.karumi.dexter.Dexter
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.agora.rtc2.RtcEngine
import kotlinx.android.synthetic.main.fragment_live.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.title
import splitties.alertdialog.appcompat.titleResource

/**
 * Fragment that runs the broadcaster side of a live session, driving the RTC engine and the live
 * UI from view model data and event bus messages. It casts its activity to RecordActivity
 * throughout, so it must only be hosted there.
 */
class LiveFragment :
    LiveAllaniaBaseFragment<LiveFragmentViewModel, FragmentLiveBinding>(),
    EventHandler, View.OnClickListener, LiveRelativeLayout.OnLiveVideoViewListener {
    /**
     * Set true when live info arrives or the shared state reports state 1, and false on state 2,
     * error 6102 or an end event for this live.
     */
    private var isLiving = false
    private var loopCount = 0

    private val MAX_LOOP_COUNT: Int
    private var isOpenBeauty = true
    private var mRtcEngine: RtcEngine? = null
    var isCountTimeOver = false
    private var resolution: Resolution? = null
    private var isLiveNeedResume = false
    private var isPictureSelectorOpen = false

    /**
     * Index-aligned with liveViewModel.liveUsers: the mute handling below looks up a user's index
     * in liveUsers and uses that index here.
     */
    private val liveContainers = mutableListOf<LiveRelativeLayout>()
    private var startLiveCountdownLaunch: Job? = null
    private var liveEndJob: Job? = null
    var extensionHeartBeatJob: Job? = null

    var anchorUid: String? = null

    private val handler = LiveFragmentHandler()

    /**
     * Observers are bound to the fragment's lifecycle, but nearly every callback calls
     * requireView(), which throws when no view exists. Updates must therefore only arrive while
     * the view is created.
     */
    private fun initObserver() {
        liveViewModel.keyboardStateLD.observe(this) {
            // When the keyboard hides while the title field has focus, a whitespace-only title is
            // reset to empty and the focus is dropped.
            if (!it && requireView().edtLiveTitle?.isFocused == true) {
                if (requireView().edtLiveTitle?.text.toString().trim().isEmpty()) {
                    requireView().edtLiveTitle?.setText("")
                }
                requireView().edtLiveTitle?.clearFocus()
            }
        }

        viewModel.liveInfo.observe(this) {
            resolution = it.resolution
            liveId = it.id
            (activity as RecordActivity).liveId = it.id
            liveViewModel.setLiveOwner(it.owner)
            isLiving = true
            MyEventLogger.logFirebaseEvent("start_live", "live_view")
            // The countdown runs on the IO dispatcher. The job is kept so the countdown can be
            // cancelled later.
            startLiveCountdownLaunch = lifecycleScope.launch(Dispatchers.IO) {
                liveCountdown(it)
            }
        }

        viewModel.liveCloseResultInfo.observe(this) {
            MyEventLogger.logFirebaseEvent("finish_live", "live_view")
            // isCountTimeOver chooses the path: after the countdown the end summary is shown and
            // the channel is left, and before it the engine's video and audio are re-enabled
            // instead.
            if (isCountTimeOver) {
                // Only conversation type 2 shows the end summary panel. Type 1 instead finishes
                // the activity once the channel is left.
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
                        if (it.unlockLiveDiamonds != null) {
                            requireView().fourthKey.visibility = View.VISIBLE
                            requireView().fourthValue.visibility = View.VISIBLE
                            requireView().fourthKey.setText(R.string.fb_live_ended_ticket)
                            requireView().fourthValue.text =
                                VenusNumberFormatter.format(it.unlockLiveDiamonds!!.toInt())
                        }

                        // The extension row takes the fifth slot when the ticket row already uses
                        // the fourth, and the fourth slot otherwise. Example: unlockLiveDiamonds
                        // null and extensionDiamonds 30 puts 30 in the fourth row.
                        if (it.extensionDiamonds != null) {
                            if (it.unlockLiveDiamonds != null) {
                                requireView().fifthKey.visibility = View.VISIBLE
                                requireView().fifthValue.visibility = View.VISIBLE
                                requireView().fifthKey.setText(R.string.fb_live_gift_extension_title)
                                requireView().fifthValue.text =
                                    VenusNumberFormatter.format(it.extensionDiamonds!!.toInt())
                            } else {
                                requireView().fourthKey.visibility = View.VISIBLE
                                requireView().fourthValue.visibility = View.VISIBLE
                                requireView().fourthKey.setText(R.string.fb_live_gift_extension_title)
                                requireView().fourthValue.text =
                                    VenusNumberFormatter.format(it.extensionDiamonds!!.toInt())
                            }
                        }

                        // While loadingData is true, spinners replace the diamond values and
                        // startLiveEndJob runs. That job is cancelled by the liveEndDetailData
                        // observer once details arrive.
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
                        requireView().liveDuration.text = getString(R.string.un_know_time)
                        requireView().giftersValue.text = getString(R.string.un_know_likes)
                        requireView().diamonds.text = getString(R.string.un_know_views)
                        requireView().viewers.text = getString(R.string.un_know_views)
                        requireView().likes.text = getString(R.string.un_know_likes)
                    }
                }
                requireView().closeLivePrompt?.visibility = View.GONE

                leaveChannel()

                if (RecentConversation.conversationsEntity.type == 1) {
                    activity.finish()
                }
            } else {
                mRtcEngine?.enableVideo()
                mRtcEngine?.enableAudio()
            }
        }

        // Two observers are registered on errorInfo and both run for every error. This one always
        // re-enables the start button and toasts the message.
        viewModel.errorInfo.observe(this) {
            requireView().startLive.isEnabled = true
            commonToast(it.second)
        }

        // This observer adds handling for specific error codes on top of the generic toast above.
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

        viewModel.liveEndDetailData.observe(this) {
            // Details are applied only while loopCount is below MAX_LOOP_COUNT.
            if (it != null && loopCount < MAX_LOOP_COUNT) {
                liveEndJob?.cancel()
                requireView().youGotProgress?.visibility = View.GONE
                requireView().moreProgress?.visibility = View.GONE
                val layoutParams =
                    requireView().youGotDiamondsDesc?.layoutParams as RelativeLayout.LayoutParams
                // Margins are given in dp and converted to pixels. At density 2.0, 16 and 27
                // become 32 and 54 px.
                layoutParams.setMargins(
                    (16 * activity.resources.displayMetrics.density).toInt(),
                    (27 * activity.resources.displayMetrics.density).toInt(),
                    0,
                    0
                )
                requireView().youGotDiamondsDesc?.layoutParams = layoutParams
                requireView().youGotDiamonds?.visibility = View.VISIBLE
                requireView().youGotDiamonds?.text = VenusNumberFormatter.format(it.gotDiamonds)
                requireView().firstMoreValue?.text = VenusNumberFormatter.format(it.gotDiamonds)
                requireView().diamondsTap?.visibility = View.VISIBLE
                requireView().moreLL?.visibility = View.VISIBLE
                // Only the first two entries of more are shown, and any further entries are
                // ignored.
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

        // The loading cover is hidden even when the init info is null.
        viewModel.liveInitInfo.observe(this) { it ->
            hideLoadingCover()
            if (it == null) return@observe
            requireView().paidLiveBtn.visibility =
                if (it.paidLiveFunctionEnable) View.VISIBLE else View.GONE
            setPaidLiveState(it.paidLiveEnable)
            if (it.paidLiveFunctionEnable) {
                (activity as RecordActivity).setGiftTicketData(it.defaultTicketGiftInfo)
                (activity as RecordActivity).setJustNowGiftTicketData(it.defaultTicketGiftInfo)
            }
            sharedViewModel.liveInitInfo.postValue(it)

            requireView().extensionBtn?.visibility =
                if (it.liveExtensionFunctionEnable == 1) View.VISIBLE else View.GONE

            if (it.liveExtensionFunctionEnable == 1) {
                initLiveExtension()
                if (it.extensionEnable) {
                    // The extension button shows as opened only when the extension is enabled, a
                    // toy is connected or the live is resuming, and the last saved toy state was
                    // on.
                    if (AllaniaManager.hasConnectedToy() || (activity as RecordActivity).isLiveNeedResume) {
                        if (SessionPreferences.lastToyState) {
                            requireView().extensionBtn.setImageResource(R.drawable.ic_start_live_extension_opened)
                            liveViewModel.setExtensionSwitch(true)
                        }
                    }
                }
            }

            requireView().performerDesc?.visibility =
                if (it.performerDesc.isNeitherNullNorEmpty()) View.VISIBLE else View.GONE
            requireView().performerDesc?.text = it.performerDesc
            requireView().divideIncomeBtn.visibility =
                if (it.divideIncomeFunctionEnable) View.VISIBLE else View.GONE
            showStartLiveBtns()

            // The resume prompt is shown only after init info has arrived, so the button states
            // above are already set.
            if ((activity as RecordActivity).isLiveNeedResume) {
                showLiveResume()
            }
        }

        LiveEventBus.get("event_bus_live_host_actions")
            .observe(this) {
                when (it) {
                    1 -> {
                        (activity as RecordActivity).setFlipMode()
                        onCameraChangeRequested()
                    }
                    2 -> {
                        mRtcEngine?.setBeautyEffectOptions(true, Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = true
                    }
                    3 -> {
                        mRtcEngine?.setBeautyEffectOptions(false, Constants.DEFAULT_BEAUTY_OPTIONS)
                        isOpenBeauty = false
                    }
                    4 -> {
                        // While a co-host is on the mic (more than one live user), the host cannot
                        // close the live and gets a toast instead.
                        if (sharedViewModel.isMicrophone && liveViewModel.liveUsers.size > 1) {
                            commonToast(R.string.fb_live_hang_up_invited_video_title)
                        } else {
                            // Type 1 shows a loading cover and asks the server to close. The
                            // summary then comes back through liveCloseResultInfo.
                            if (RecentConversation.conversationsEntity.type == 1) {
                                requireView().loadingAnimContainer.visibility = View.VISIBLE
                                viewModel.closeLive(liveId)
                            } else {
                                closeLive()
                            }
                        }
                    }
                    // Local video mirror mode: 1 mirrors the preview, 2 turns mirroring off
                    9 -> {
                        (activity as RecordActivity).mirrorSwitch = false
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution((activity as RecordActivity).mirrorSwitch)
                    }
                    10 -> {
                        (activity as RecordActivity).mirrorSwitch = true
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution((activity as RecordActivity).mirrorSwitch)
                    }
                    // 11 and 12 change mirroring without updating the activity's mirrorSwitch.
                    11 -> {
                        mRtcEngine?.setLocalVideoMirrorMode(1)
                        setLiveResolution(true)
                    }
                    12 -> {
                        mRtcEngine?.setLocalVideoMirrorMode(2)
                        setLiveResolution(false)
                    }
                    13 -> {
                        mRtcEngine?.muteLocalAudioStream(true)
                    }
                    14 -> {
                        mRtcEngine?.muteLocalAudioStream(false)
                    }
                }
            }

        LiveEventBus.get("event_bus_live")
            .observe(this) {
                when (it) {
                    is LiveSocketState -> {
                        startGetLiveState()
                    }
                    is LiveStateEvent -> {
                        // Events for any other live id are ignored.
                        if (liveId == it.liveId) {
                            // State 2 is treated as the live having ended.
                            sharedViewModel.setLiveState(it.liveState != 2)
                            if (it.liveState == 2 && it.popups != null) {
                                if (RecentConversation.conversationsEntity.type == 1) {
                                    // For type 1 the dialog is built on the previous activity in
                                    // activityList, because this activity finishes on close. With
                                    // only one activity, no dialog is shown.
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

                            if (it.liveState == 2) {
                                isLiving = false
                                // End data is reposted to liveCloseResultInfo so it goes through
                                // the same summary path as a normal close.
                                it.endData?.run {
                                    viewModel.liveCloseResultInfo.postValue(it.endData)
                                }
                            }
                        }
                    }
                    is LiveAudioEvent -> {
                        // startAudioMixing(path, loopback = true, cycle = 1) plays the file once,
                        // and loopback keeps it local to this device.
                        mRtcEngine?.startAudioMixing(it.audioPath, true, 1)
                    }
                    is LiveRemoveEvent -> {
                        // Removal applies only when the current user's id is among the targets.
                        if (it.targetUserIds?.contains(SessionPreferences.id) == true) {
                            context?.let { context ->
                                AlertDialog.Builder(context).apply {
                                    titleResource = R.string.fb_aos_live_performer_removed_while_live
                                    messageResource = R.string.fb_live_start_error_title
                                    setPositiveButton(android.R.string.ok, null)
                                    show()
                                }
                            }
                            // The live is closed, the channel is left and this fragment stops
                            // receiving engine events.
                            viewModel.closeLive(liveId)
                            mRtcEngine?.leaveChannel()
                            removeEventHandler(this)
                        }
                    }
                    is LiveWithCallEvent -> {
                        if (it.liveId != liveId) return@observe
                        if (it.event == 3) {
                            // With more than one live user and this device not yet a mic user, it
                            // becomes one only if it is the user in the event.
                            if (it.liveUserInfos.size > 1 && !sharedViewModel.isMicrophoneUser) {
                                sharedViewModel.isMicrophoneUser = SessionPreferences.id == it.userInfo.userId
                            }
                            if (sharedViewModel.isMicrophoneUser) {
                                // A mic user needs camera and audio permissions before joining.
                                // The listener receives the event to continue from there.
                                Dexter.withContext(context)
                                    .withPermissions(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO
                                    )
                                    .withListener(LiveFragmentPermissionListener(this, it))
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
                        if (it.extensionSwitch) {
                            startExtensionHeartBeatJob()
                        } else {
                            extensionHeartBeatJob?.cancel()
                        }
                        changeExtensionSettings(it.extensionSwitch)
                    }
                    is PublisherStateEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Iteration runs over a copy of liveUsers. Event 1 sets mute to 1 and
                        // event 2 sets it to 0, in both the data and the matching container.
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
                            liveViewModel.liveUsers.toMutableList().forEach { info ->
                                if (info.userId == it.targetUserInfo.userId) {
                                    if (it.event == 1) {
                                        // With a single user, the mute flag is written on the
                                        // first entry.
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

                        // Message 1 is posted to the handler 2000 ms after every publisher state
                        // event for this live.
                        handler.sendEmptyMessageDelayed(1, 2000)
                    }
                }
            }

        sharedViewModel.liveStateInfoLiveData.observe(this) {
            it.first?.run {
                if (state == 1) {
                    isLiving = true
                    // The anchor is the first entry of liveWithUserInfos, so an empty list would
                    // throw here.
                    anchorUid = liveWithUserInfos[0].uid.toString()
                    // With several users, this device counts as a mic user only if its id is in
                    // the list.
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
                    liveViewModel.setExtensionSwitch(extensionSwitch)
                    this@LiveFragment.wheelSwitch = wheelSwitch == 1
                    this@LiveFragment.wheel = this.wheel
                    changeExtensionSettings(extensionSwitch)
                    changeExtensionConnect(liveUserExtensionState)
                } else if (state == 2) {
                    isLiving = false
                    if (isCountTimeOver) {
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
                // Error 6102 ends the session like state 2, but without checking isCountTimeOver.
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

        sharedViewModel.liveExtensionLiveData.observe(this) {
            // The loop runs over a copy of liveContainers.
            liveContainers.toList().forEach { liveContainer ->
                liveContainer.updateExtensionAnimState(it)
            }
        }

        sharedViewModel.liveVideoViewLiveData.observe(this) {
            requireView().netContainer?.visibility =
                if (it.first) View.GONE else View.VISIBLE
        }

        viewModel.liveTokenInfo.observe(this) {
            // Renewing the token keeps the existing channel session alive.
            mRtcEngine?.renewToken(it.token)
        }

        LiveEventBus.get("event_live_extension_set")
            .observe(this) {
                if (it is LiveAllaniaExtensionEvent) {
                    liveExtensionSetEvent(it)
                }
            }

        LiveEventBus.get("telephony")
            .observe(this) {
                // While the phone rings or a call is active, the preview, audio and video are
                // stopped. On idle they are not re-enabled directly; the live state is fetched
                // again, and only when the app is in the foreground.
                if (it == "event_telephony_ringing" || it == "event_telephony_offhook") {
                    mRtcEngine?.stopPreview()
                    mRtcEngine?.disableAudio()
                    mRtcEngine?.disableVideo()
                } else if (it == "event_telephony_idle") {
                    if (!TaldazoBackgroundObserver.isAppBackground()) {
                        startGetLiveState()
                    }
                }
            }

        LiveEventBus.get("event_live_image_open")
            .observe(this) {
                isPictureSelectorOpen = true
            }

        LiveEventBus.get("event_app_stop")
            .observe(this) {
                // Local video stays enabled only when the payload is 0.
                mRtcEngine?.enableLocalVideo(it == 0)
            }
    }


}
