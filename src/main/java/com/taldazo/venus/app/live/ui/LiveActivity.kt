/*
 * Runs the viewer side of a live room. initData reads the intent, calls viewModel.joinLive and
 * waits for the result on sharedViewModel.liveJoinData. A successful join is forwarded to
 * liveStateInfoLiveData and adds the audience and interaction fragments. Error codes map to one of
 * several full-screen prompts: leave, remove, unlock (paid ticket) or non-gifter. Events on the
 * "event_bus_live" bus, filtered by liveId, update microphone state, paid state, wheel, diamonds,
 * polls and toy-extension progress; toy play items wait in two queues while another item plays.
 * Every exit path goes through onMyBackPressed and finishLeaveFromOther, which either hands the
 * live to a window (type 1) or calls liveLeave.
 */
package com.taldazo.venus.app.live.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.live.LiveViewModel
import com.taldazo.venus.app.live.ui.gift.CreateMissionGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.live.wheel.LiveWheelDetailDialog
import com.taldazo.venus.app.ui.MyPullDownLayout
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityLiveBinding
import com.taldazo.venus.model.CurrentPlayData
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionProgressData
import com.taldazo.venus.model.ExtensionProgressEvent
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.GoalDataEvent
import com.taldazo.venus.model.LiveBanner
import com.taldazo.venus.model.LiveBottomUIEvent
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LivePaidEvent
import com.taldazo.venus.model.LiveWheelEvent
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.event.LiveDiamondsPublicEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveLiveRemoveEvent
import com.taldazo.venus.model.event.LivePinMessageEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.PollCompletedEvent
import com.taldazo.venus.model.event.PollLiveEvent
import com.taldazo.venus.model.event.PublisherStateEvent
import com.taldazo.venus.model.event.TargetUserInfo
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.dip
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs
import timber.log.Timber

/**
 * Implements View.OnClickListener so the prompt overlays and close buttons registered in
 * initListener share one onClick dispatcher.
 */
class LiveActivity : LiveBaseActivity<ActivityLiveBinding>(), View.OnClickListener {
    /**
     * Read from the "rf_source" extra, defaulting to 0, and passed unchanged to every joinLive
     * call, including the rejoins after a ticket, a paid-to-free switch or a first gift.
     */
    private var refSource: Int = 0
    /**
     * Filled from the "conversation_id" extra in initData; if the extra is missing, toString() on
     * null yields the text "null" instead of throwing.
     */
    lateinit var conversationId: String
    /**
     * When true, showLeavePrompt returns right after re-enabling in-app notifications, so no leave
     * overlay is shown.
     */
    var isRemovedFromGroup = false
    /**
     * The only gift panel tracked here. popupOpenGift will not build a second one while isShow()
     * is true, and both the leave and unlock prompts dismiss it.
     */
    private var liveGiftDialog: LiveGiftDialog? = null
    /**
     * Rebuilt only when it is null or no longer showing, so repeated recharge requests while one
     * is open are dropped.
     */
    private var liveRechargeDialog: LiveRechargeDialog? = null
    /**
     * The gift event built by sendTicketGift. After the ticket rejoin, checkLiveTicket posts it on
     * the bus once and then clears it.
     */
    private var giftSent: LiveGiftEvent? = null
    /**
     * One-shot flag set by the sendTicketDate observer and consumed by checkLiveTicket on the next
     * join result.
     */
    private var sentTicket = false
    /**
     * Holds play items sent by the current user. They queue only while the user's own item is
     * playing, and playExtensionProgressQueue drains this queue before extensionProgressQueue.
     */
    private val ownerExtensionProgressQueue = ConcurrentLinkedQueue<CurrentPlayData>()
    /**
     * Holds play items from other users that arrive while any extension item is playing.
     */
    private val extensionProgressQueue = ConcurrentLinkedQueue<CurrentPlayData>()
    /**
     * Set together with wheel by saveWheelData. showLiveWheelDetailDialog needs this to be true
     * and wheel to be non-null.
     */
    private var wheelSwitch = false
    private var wheel: Wheel? = null
    /**
     * Kept so the dialog object is reachable after show. Each call to
     * showWelcomeRechargeBonusDialog replaces it.
     */
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    /**
     * Last known coin balance, updated from accountBalanceData and sendTicketDate. Recharge
     * dialogs opened without an explicit balance use it.
     */
    internal var currentBalance: Long = 0L
    /**
     * Tracks whether the window was last marked secure. It is set in initData and
     * setMicrophoneUserState, under the same type-2, not-owner condition in both places.
     */
    var isSecure = false
    /**
     * The ticket gift shown on the unlock prompt. sendTicketGift does nothing while it is null,
     * and checkLiveTicket clears it after reposting giftSent.
     */
    private var gift: LiveGiftData? = null
    /**
     * Activity-scoped, so fragments that ask the activity for LiveViewModel receive this same
     * instance.
     */
    override fun initViewModel(): LiveViewModel {
        return getActivityViewModel(LiveViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_live, viewModel)
    }

    /**
     * Layout adjustments and the secure-window decision come first, then the intent extras, then
     * joinLive. The listeners, observers and loading cover follow, and the cover stays up until a
     * join or state result hides it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Marks the user as inside a live; showLeavePrompt, removeUser and onMyBackPressed (for
        // any type other than 1) post false again.
        sharedViewModel.isInLive().postValue(true)
        // Moves the closePop button below the status bar so it is not drawn under it.
        findViewById<ConstraintLayout>(R.id.containerActivity).setMargins(
            R.id.closePop,
            ConstraintSet.TOP,
            BarUtils.getStatusBarHeight()
        )
        // Offsets the view with this raw id by the status bar height plus 68dp; with density 3 and
        // a 72 px status bar that is 72 + 204 = 276 px. onLiveUsersChanged subtracts the same
        // header height.
        findViewById<ConstraintLayout>(R.id.giftContainer).setMargins(
            2131362748,
            ConstraintSet.TOP,
            BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt()
        )
        // Viewers who do not own a type-2 conversation start with a secure window;
        // setMicrophoneUserState lifts this only while they hold the microphone.
        if (RecentConversation.conversationsEntity.type == 2 && RecentConversation.conversationsEntity.ownerId != SessionPreferences.id) {
            isSecure = true
            windowSecure()
        }
        screenName = "live_view"
        BarUtils.setStatusBarLightMode(this, false)
        // liveId and conversationId are read here once; initLiveFragment reads the same extras
        // again for the audience fragment.
        conversationId = intent.getStringExtra("conversation_id").toString()
        liveId = intent.getStringExtra("live_id").toString()
        refSource = intent.getIntExtra("rf_source", 0)
        (intent.getSerializableExtra("user_info") as? TargetUserInfo)
            ?.let {
                // Owner info from the intent is applied before the join result so the avatar, name
                // and blurred covers appear immediately; the join observers only fill liveOwner if
                // it is still null.
                viewModel.liveOwner = it.toOwner()
                setCoverImageOrUsername()
            }
        // Both copies of the start time matter: liveLeave uses the view model's to compute time
        // spent, and finishLeaveFromOther copies it to the shared model for window mode.
        viewModel.startTime = System.currentTimeMillis()
        sharedViewModel.startTime = viewModel.startTime
        // The result arrives through sharedViewModel.liveJoinData, which initObserver subscribes
        // to a few lines later.
        viewModel.joinLive(SessionPreferences.id, liveId, refSource, sharedViewModel.liveJoinData)
        initExtensionUserList()
        initExtensionToyList()
        initToyProgressList()
        initListener()
        initObserver()
        showLoadingCover()
        // Page 0 is the cleared screen: emptyScreenLiveData becomes true, and only microphone
        // users have the gift animation containers moved to the "B" variants. Any other page moves
        // every user back to the original containers.
        findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).onPagerChangedListener = object :
            MyPullDownLayout.OnPagerChangedListener {
            override fun onPagerChanged(pager: Int) {
                // Posted before the container swap, and posted for every page change, not only
                // page 0.
                viewModel.emptyScreenLiveData.postValue(pager == 0)
                if (pager == 0) {
                    if (sharedViewModel.isMicrophoneUser) {
                        liveInteractionFragment.setGiftSecondContainer(findViewById(R.id.giftSecondContainerB))
                        liveInteractionFragment.setGiftFirstContainer(findViewById(R.id.giftFirstContainerB))
                        findViewById<FrameLayout>(R.id.giftSecondContainerB).visibility =
                            if (pager == 0) View.VISIBLE else View.GONE
                        findViewById<FrameLayout>(R.id.giftFirstContainerB).visibility =
                            if (pager == 0) View.VISIBLE else View.GONE
                        findViewById<FrameLayout>(R.id.giftSecondContainer).visibility =
                            if (pager == 0) View.GONE else View.VISIBLE
                        findViewById<FrameLayout>(R.id.giftFirstContainer).visibility =
                            if (pager == 0) View.GONE else View.VISIBLE
                    }
                } else {
                    liveInteractionFragment.setGiftSecondContainer(findViewById(R.id.giftSecondContainer))
                    liveInteractionFragment.setGiftFirstContainer(findViewById(R.id.giftFirstContainer))
                    findViewById<FrameLayout>(R.id.giftSecondContainerB).visibility =
                        if (pager == 0) View.VISIBLE else View.GONE
                    findViewById<FrameLayout>(R.id.giftFirstContainerB).visibility =
                        if (pager == 0) View.VISIBLE else View.GONE
                    findViewById<FrameLayout>(R.id.giftSecondContainer).visibility =
                        if (pager == 0) View.GONE else View.VISIBLE
                    findViewById<FrameLayout>(R.id.giftFirstContainer).visibility =
                        if (pager == 0) View.GONE else View.VISIBLE
                }

            }

            // Ends a captured horizontal swipe so dispatchTouchEvent passes later events to child
            // views again.
            override fun onMotionEventUP() {
                dispatchTouch = false
            }

        }


    }

    /**
     * Called only from LiveBottomUIEvent. The null-safe call tolerates the container being absent
     * from the layout.
     */
    private fun setGiftContainer(isVisible: Boolean) {
        findViewById<ConstraintLayout>(R.id.giftContainer)?.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Coordinates of the last ACTION_DOWN, used by dispatchTouchEvent to measure how far a move
     * has travelled on each axis.
     */
    private var startX = 0f
    private var startY = 0f

    fun isUnlockLiveShowing(): Boolean {
        return findViewById<RelativeLayout>(R.id.unlockLivePrompt)?.visibility == View.VISIBLE
    }

    /**
     * Reports true only when the secondary extension switch is on and the vice toy is connected;
     * either one alone gives false.
     */
    override fun getExtensionState(): Boolean {
        return viewModel.extensionSwitchSecondary && isViceToyConnected
    }

    private fun initListener() {
        findViewById<TextView>(R.id.done).setOnClickListener(this)
        findViewById<TextView>(R.id.removeDone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.leavePrompt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.removePrompt).setOnClickListener(this)
        findViewById<ImageView>(R.id.closeActivity).setOnClickListener(this)
        findViewById<ImageView>(R.id.closePop).setOnClickListener(this)
        findViewById<ImageView>(R.id.loadingBgCover).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.nonGifterPrompt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.unlockLivePrompt).setOnClickListener(this)
        // The avatar and the username open the same personal data request, using an empty user id
        // if the owner is not known yet.
        findViewById<RoundImageView>(R.id.profileAvatar).setOnClickListener {
            viewModel.getPersonalData(viewModel.liveOwner?.userId ?: "", conversationId)
        }
        findViewById<TextView>(R.id.username).setOnClickListener {
            viewModel.getPersonalData(viewModel.liveOwner?.userId ?: "", conversationId)
        }
        // Unlocking starts with a balance fetch tagged "live_ticket"; the callback only toggles
        // the spinner. The balance result reaches the accountBalanceData observer, which then
        // calls sendTicketGift.
        findViewById<TextView>(R.id.unlockLiveBtn).setOnClickListener {
            viewModel.getAccountBalance("live_ticket") {
                findViewById<ProgressBar>(R.id.progress)?.apply {
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
        // Marks the user as a non-gifter so the first gift sent from the dialog hides the
        // non-gifter prompt and rejoins the live.
        findViewById<TextView>(R.id.sendGiftBtn).setOnClickListener {
            isNonGifter = true
            popupOpenGift(3)
        }

        findViewById<ImageView>(R.id.btnCloseScreenVideo).debounceClick {
            viewModel.zoomLiveVideoLiveData.postValue(Any())
        }
        findViewById<ImageView>(R.id.icRaiseHand).setOnClickListener { onRaiseHandClick() }
        findViewById<ConstraintLayout>(R.id.nameContainer).setOnClickListener { viewModel.openHostProfileLiveData.postValue(Any()) }

        findViewById<ImageView>(R.id.icRaiseHand).setOnClickListener { onRaiseHandClick() }
        findViewById<RoundImageView>(R.id.avatar).setOnClickListener { viewModel.openHostProfileLiveData.postValue(Any()) }
        // Posts the icon centre relative to the screen centre. For example, an icon whose window x
        // is 900 and whose width is 60 has its centre at 930; on a 1080 px wide screen the x
        // offset is 930 - 540 = 390.
        findViewById<ImageView>(R.id.announcementIcon).debounceClick {
            val location = IntArray(2)
            findViewById<ImageView>(R.id.announcementIcon).getLocationInWindow(location)
            val x =
                location[0] + findViewById<ImageView>(R.id.announcementIcon).measuredWidth / 2
            val y =
                location[1] + findViewById<ImageView>(R.id.announcementIcon).measuredHeight / 2
            viewModel.showPinDialogLD.postValue(
                Pair(
                    x - ScreenUtils.getScreenWidth(this) / 2,
                    y - ScreenUtils.getScreenHeight(this) / 2
                )
            )
        }
        // The viewers dialog passes back an updated count through its callback, which refreshes
        // the online count label.
        findViewById<TextView>(R.id.onlineCount).setOnClickListener {
            showLiveViewerDialog()
        }
        // Lets a conversation owner who is not the host end the performer's live. The alert uses
        // its negative button for ending and its positive button for cancel.
        findViewById<ImageView>(R.id.btnEndPerformerLive).setOnClickListener {
            val dialogBuilder = AlertDialog.Builder(this@LiveActivity)
            dialogBuilder.setTitle(
                getString(
                    R.string.fb_live_close_performer_alert_title,
                    viewModel.liveOwner?.nickname
                )
            )
            dialogBuilder.setMessage(R.string.fb_live_close_performer_alert_msg)
            dialogBuilder.setNegativeButton(R.string.fb_end) { dialog, _ ->
                viewModel.endPerformerLive(liveId) {
                    // Only a false callback value triggers the local teardown. The cached state is
                    // marked 2 and its user list cleared, so later readers of
                    // liveStateInfoLiveData see an ended live, and then the leave signal is
                    // posted.
                    if (!it) {
                        sharedViewModel.liveStateInfoLiveData.value?.apply {
                            first?.state = 2
                            first?.liveWithUserInfos?.clear()
                        }
                        viewModel.liveLeaveLiveData.postValue(Any())
                        dialog.dismiss()
                    }
                }
            }
            dialogBuilder.setPositiveButton(R.string.fb_cancel) { d, _ -> d.dismiss() }
            val dialog = dialogBuilder.create()
            dialog.show()
        }
        // Type 1 is the path that hands the live to a window instead of leaving it; see
        // finishLeaveFromOther.
        findViewById<ImageView>(R.id.btnExit).setOnClickListener { onMyBackPressed(1) }
    }

    /**
     * Every event branch except LiveBottomUIEvent and GoalDataEvent returns early when the event
     * belongs to another liveId.
     */
    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<Any>("event_bus_live")
            .observe(this) {
                when (it) {
                    is LiveWithCallEvent -> {
                        if (it.liveId != liveId) return@observe
                        if (it.event == 2) {
                            onHandsDown()
                        } else if (it.event == 3) {
                            // onHaveMicrophone runs whenever the current user is the target, even
                            // if the user-count check below fails.
                            if (it.userInfo.userId == SessionPreferences.id) {
                                onHaveMicrophone()
                            }
                            // Only a user not already on the microphone is updated, and only when
                            // more than one live user is listed. The state becomes true only if
                            // the current user is the event's target.
                            if (it.liveUserInfos.size > 1 && !sharedViewModel.isMicrophoneUser) {
                                setMicrophoneUserState(SessionPreferences.id == it.userInfo.userId)
                                // In-app notifications are allowed only while the user is not on
                                // the microphone; every change of microphone state here recomputes
                                // this.
                                allowInAppNotify = !sharedViewModel.isMicrophoneUser
                            }
                        } else if (it.event == 4) {
                            if (it.userInfo.userId == SessionPreferences.id) {
                                onHandsDown()
                            }
                        } else if (it.event == 5) {
                            if (sharedViewModel.isMicrophoneUser && it.userInfo.userId == SessionPreferences.id) {
                                setMicrophoneUserState(false)
                                allowInAppNotify = !sharedViewModel.isMicrophoneUser
                            }
                            if (it.userInfo.userId == SessionPreferences.id) {
                                onHandsDown()
                            }
                        }
                    }
                    is LiveStateEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Any state other than 2 counts as live. State 2 also takes the microphone
                        // away before showing the leave prompt.
                        sharedViewModel.setLiveState(it.liveState != 2)
                        if (it.liveState == 2) {
                            setMicrophoneUserState(false)
                            showLeavePrompt()
                        }
                    }
                    is LiveLiveRemoveEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Type 1 removes the listed users. The microphone state is cleared first
                        // because onMyBackPressed returns at once for microphone users, so without
                        // this a targeted speaker would not leave.
                        if (it.removeType == 1) {
                            if (it.targetUserIds?.contains(SessionPreferences.id) == true) {
                                setMicrophoneUserState(false)
                                onMyBackPressed(2)
                            }
                        } else if (it.removeType == 2) {
                            // Type 2 switches the room to paid mid-stream. The user is affected
                            // when listed in targetUserIds, or when an ignore list exists that
                            // does not include them; for example ignoreUserIds = [A] and current
                            // user B means B leaves.
                            viewModel.isMidwayPayLive = true
                            viewModel.isPaidLive = true
                            if ((it.ignoreUserIds != null && !it.ignoreUserIds.contains(SessionPreferences.id))
                                || it.targetUserIds?.contains(SessionPreferences.id) == true
                            ) {
                                // The user leaves the stream with source 3 but the activity stays
                                // open. The event's extData then fills the title, switches and
                                // ticket gift for the unlock prompt.
                                liveLeave(3)
                                it.extData?.apply {
                                    viewModel.liveTitleText = title ?: ""
                                    viewModel.extensionSwitch = extensionSwitch
                                    viewModel.isPaidLive = paidLive
                                    showUnlockLivePrompt(ticketGiftInfo, viewModel.liveTitleText)
                                }
                            }
                        }
                    }
                    is LivePaidEvent -> {
                        if (it.liveId != liveId) return@observe
                        updateLivePaidEvent(it)
                    }
                    is LiveWheelEvent -> {
                        if (it.liveId != liveId) return@observe
                        saveWheelData(it.wheelSwitch, it.wheel)
                    }
                    is LiveDiamondsPublicEvent -> {
                        if (it.liveId != liveId) return@observe
                        // The flag is stored before the label update so a viewers dialog opened
                        // later gets the same public setting.
                        viewModel.diamondPublicEnabled = it.liveDiamondsPublic == 1
                        showDiamonds(it)
                    }
                    is ExtensionSettingEvent -> {
                        if (it.liveId != liveId) return@observe
                        changeExtensionSettings(it.extensionSwitch)
                    }
                    is ExtensionConnectEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Read before changeExtensionConnect runs, so the queue is drained only
                        // when the toy was not connected before and the event reports a true
                        // status.
                        val hasConnected = !isToyConnected && it.status
                        changeExtensionConnect(it.liveUserExtensionState)
                        if (hasConnected) {
                            playExtensionProgressQueue()
                        }
                    }
                    is ExtensionProgressEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Live progress is handled with isRealTime false; the replay from
                        // liveStateInfoLiveData uses true.
                        handleExtensionProgressData(it.toExtensionProgressData(), false)
                        updateDiamonds(it.diamonds)
                    }
                    is LiveBottomUIEvent -> {
                        setGiftContainer(it.isShow)
                    }
                    is PublisherStateEvent -> {
                        if (it.liveId != liveId) return@observe
                        // The host mute icon follows publisher events only for the host's own
                        // stream, and only while the current user is not on the microphone.
                        if (it.targetUserInfo.userId == sharedViewModel.liveHostUserId && !sharedViewModel.isMicrophone()) {
                            findViewById<ImageView>(R.id.hostMute).visibility =
                                if (it.event == 1) View.VISIBLE else View.GONE
                        }
                    }
                    is GoalDataEvent -> setGoalView(if (it.state) it.goalData else null)
                    is PollLiveEvent -> {
                        if (it.liveId != liveId) return@observe
                        // Any poll state other than 1 clears the poll view.
                        setPollView(if (it.state == 1) it.pollData else null)
                    }
                    is PollCompletedEvent ->  {
                        if (it.liveId != liveId) return@observe
                        // The finished poll leaves the function menu before its result dialog is
                        // shown.
                        funcMenuAdapter.removePollData()
                        showPollDetailDialog(it.pollData, true)
                    }
                    is LivePinMessageEvent -> {
                    if (it.liveId != liveId) return@observe
                    updateAnnouncementIcon(it.state == 1)
                }
                }
            }
        // Second half of the unlock flow started by unlockLiveBtn: each balance update is stored
        // and then tries to send the ticket gift held in gift.
        viewModel.accountBalanceData.observeForever {
            currentBalance = it.coinBalance.balance.toInt().toLong()
            sendTicketGift()
        }
        // Fires after the ticket gift is accepted. sentTicket is set before the rejoin so the next
        // join result lets checkLiveTicket replay the gift animation; the balance and backpack are
        // refreshed as well.
        viewModel.sendTicketDate.observe(this) {
            sentTicket = true
            hideUnlockLivePrompt()
            showLoadingCover()
            viewModel.joinLive(SessionPreferences.id, liveId, refSource, sharedViewModel.liveJoinData)
            RecentConversation.myLevelData =
                it.toMyLevelData(RecentConversation.conversationsEntity.level)
            currentBalance = it.balance
            sharedViewModel.getBackpackList()
        }
        // The first value is the recharge state and the second is the source. A user who has
        // already recharged gets the package list dialog, loaded with "HLGP"; anyone else gets the
        // welcome bonus dialog.
        viewModel.rechargeBonusData.observe(this) {
            if (it.first.recharged) {
                viewModel.getRechargePackages(0, null, "HLGP", { livePackageList, livePackageExt ->
                    showLiveRechargeDialog(
                        it.second,
                        currentBalance,
                        null,
                        false, true, true, livePackageList, livePackageExt, "HLGP"
                    )
                }, true, { hideLoadingCover() })
            } else {
                showWelcomeRechargeBonusDialog(
                    currentBalance,
                    it.second,
                    true, true, true, false, "HLGP", null, null
                )
            }
        }
        viewModel.errorInfo.observe(this) { (_, message) ->
            commonToast(message)
        }
        viewModel.raiseHandLiveData.observe(this) {
            onRaiseHandClick()
        }
        viewModel.raiseHandData.observe(this) {
            onRaiseHand()
        }
        viewModel.handsDownData.observe(this) {
            onHandsDown()
        }
        // first holds a successful join and second holds the error with extData. A success is
        // forwarded to liveStateInfoLiveData, so joins and later state updates go through one
        // handler.
        sharedViewModel.liveJoinData.observe(this) {
            if (it.first != null) {
                if (viewModel.liveOwner == null) {
                    viewModel.liveOwner = it.first?.owner
                    setCoverImageOrUsername()
                }
                // hostUserId and videoViewUserId are set on every success;
                // playExtensionProgressQueue and the host checks in the base class read them.
                hostUserId = it.first?.owner?.userId ?: ""
                videoViewUserId = it.first?.owner?.userId ?: ""
                sharedViewModel.liveStateInfoLiveData.postValue(it)
                // Paid or midway-paid rooms only drop the cover here and do not add the video or
                // interaction views. Free rooms add them and hide the close button.
                if (viewModel.isMidwayPayLive || viewModel.isPaidLive) {
                    hideLoadingCover()
                } else {
                    addLiveView()
                    findViewById<ImageView>(R.id.closeActivity).visibility = View.GONE
                }
                // After a ticket purchase, this is where the pending gift animation gets posted.
                checkLiveTicket()
                setGoalView(RecentConversation.goalLiveData.value)
            } else {
                hideLoadingCover()
                if (viewModel.liveOwner == null) {
                    viewModel.liveOwner = it.second?.extData?.owner
                    setCoverImageOrUsername()
                }
                it.second?.extData?.apply {
                    hostUserId = owner.userId
                    videoViewUserId = owner.userId
                    viewModel.extensionSwitch = extensionSwitch
                    viewModel.isPaidLive = paidLive
                    viewModel.liveTitleText = title ?: ""
                }
                // The failure branch applies extData first, then picks a prompt by error code.
                // 6102 gives the leave prompt, 6200 and 6201 the remove prompt, 6205 and 6206 the
                // blocking image, 6501 the unlock prompt and 6502 the non-gifter prompt; any other
                // code shows the generic error.
                when (it.second?.error?.code) {
                    6102 -> {
                        sharedViewModel.setLiveState(false)
                        showLeavePrompt()
                    }
                    6200 -> {
                        removeUser()
                    }
                    6201 -> {
                        val message =
                            it.second?.error?.message ?: getString(R.string.fb_live_end_tip)
                        removeUser(message)
                    }
                    6205, 6206 -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveErrorMessage(message, true)
                        }
                    }
                    6501 -> {
                        showUnlockLivePrompt(
                            it.second?.extData?.giftInfo,
                            it.second?.extData?.title
                        )
                        // For code 6501 the video views are still added unless the room became
                        // paid mid-stream, so the unlock prompt covers a running stream.
                        if (!viewModel.isMidwayPayLive) {
                            addLiveView()
                        }
                    }
                    6502 -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveNonGiftError(message)
                        }
                    }
                    else -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveErrorMessage(message)
                        }
                    }
                }
            }
        }
        // Handles both forwarded join results and later state refreshes. Wheel data, microphone
        // state, error prompts and then the state fields are applied in that order.
        sharedViewModel.liveStateInfoLiveData.observe(this) {
            it.first?.apply {
                saveWheelData(this.wheelSwitch == 1, this.wheel)
                when (this.state) {
                    1 -> {
                        // With more than one live user, the microphone state is reset to false and
                        // set to true only if the current user is in the list. For example, a list
                        // of [host, me] ends as true, and [host, other] ends as false.
                        if (liveWithUserInfos.size > 1) {
                            setMicrophoneUserState(false)
                            // Iterates over a copy, so the loop does not run over the live list
                            // itself.
                            liveWithUserInfos.toList().forEach { userInfo ->
                                if (userInfo.userId == SessionPreferences.id) {
                                    setMicrophoneUserState(true)
                                }
                            }
                            allowInAppNotify = !sharedViewModel.isMicrophoneUser
                        } else {
                            onHandsDown()
                        }
                    }
                    // State 2 tears down everything: microphone, leave overlay, loading cover and
                    // raised hand.
                    2 -> {
                        setMicrophoneUserState(false)
                        showLeavePrompt()
                        hideLoadingCover()
                        onHandsDown()
                    }
                    else -> {}
                }
                // With only the host live, the mute icon follows that single entry's mute value of
                // 1.
                if (liveWithUserInfos.size == 1) {
                    findViewById<ImageView>(R.id.hostMute)?.apply {
                        visibility = if (liveWithUserInfos[0].mute == 1) View.VISIBLE else View.GONE
                    }
                }
                updateEndPerformerLiveBtn()
            }
            it.second?.apply {
                it.second?.extData?.apply {
                    viewModel.extensionSwitch = extensionSwitch
                    viewModel.isPaidLive = paidLive
                    viewModel.liveTitleText = title ?: ""
                }
                // Same code mapping as in the join observer, except that 6501 here shows the
                // unlock prompt without adding the live views.
                when (it.second?.error?.code) {
                    6102 -> {
                        sharedViewModel.setLiveState(false)
                        showLeavePrompt()
                    }
                    6200 -> {
                        removeUser()
                    }
                    6201 -> {
                        val message =
                            it.second?.error?.message ?: getString(R.string.fb_live_end_tip)
                        removeUser(message)
                    }
                    6205, 6206 -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveErrorMessage(message, true)
                        }
                    }
                    6501 -> {
                        showUnlockLivePrompt(
                            it.second?.extData?.giftInfo,
                            it.second?.extData?.title
                        )
                    }
                    6502 -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveNonGiftError(message)
                        }
                    }
                    else -> {
                        it.second?.error?.message?.let { message ->
                            joinLiveErrorMessage(message)
                        }
                    }
                }
            }
            it.first?.apply {
                // This runs after the error handling, so a non-null first always sets the final
                // live state.
                sharedViewModel.setLiveState(this.state == 1)
                showDiamonds(
                    LiveDiamondsPublicEvent(
                        liveId = this@LiveActivity.liveId,
                        liveDiamondsPublic = if (this.liveDiamondsPublic) 1 else 0,
                        diamonds = this.diamonds
                    )
                )
                updateTotalViewerCount(this.onlineNumStr)
                viewModel.diamondPublicEnabled = this.liveDiamondsPublic
                missionGiftData = this.missionGift
                viewModel.liveTitleText = this.title ?: ""
                changeExtensionSettings(this.extensionSwitch)
                changeExtensionConnect(this.liveUserExtensionState)
                // Resume queued toy progress when the host's toy is already connected and nothing is playing
                if (this.liveUserExtensionState?.get(this@LiveActivity.hostUserId)?.extensionStatusList?.any { statusData ->
                        statusData.isConnected
                    } == true &&
                    isPlayExtensionGift == 0
                ) {
                    playExtensionProgressQueue()
                }
                updateAnnouncementIcon(this.pinMessageInfo != null)
                // Progress already present in the state snapshot is replayed with isRealTime true,
                // but only when the extension switch is on and a gift is currently playing.
                if (this.extensionSwitch && this.extensionProgress.currentPlay.extensionGiftInfo != null) {
                    handleExtensionProgressData(this.extensionProgress, true)
                }
                setPollView(this.pollData)
                setGoalView(this.goalData)
            }
        }

        // A type 1 click opens the gift panel with source 7, and only for the group owner of the
        // host.
        sharedViewModel.clickLiveData.observe(this) {
            if (it.type == 1) {
                if (isGroupOwnerOfHost()) {
                    XLogManager.clickGoal(this@LiveActivity::class.java.simpleName)
                    popupOpenGift(7)
                }
            }
        }
    }

    /**
     * Runs on every join result but acts only once per ticket purchase. The stored gift event is
     * posted 500 ms later rather than immediately, and the flag and both gift fields are cleared.
     */
    private fun checkLiveTicket() {
        if (!sentTicket) return
        sentTicket = false
        if (gift != null) {
            LiveEventBus.get<Any>("event_bus_live").postDelay(giftSent, 500L)
            giftSent = null
            gift = null
        }
    }
    /**
     * Acts only while the unlock prompt is visible and the leave prompt is not. An enabled event
     * refreshes the prompt with the new ticket and then asks the server whether the user may
     * already join; a disabled event turns the live free.
     */
    private fun updateLivePaidEvent(data: LivePaidEvent) {
        if (findViewById<RelativeLayout>(R.id.unlockLivePrompt).visibility == View.VISIBLE &&
            findViewById<RelativeLayout>(R.id.leavePrompt).visibility != View.VISIBLE
        ) {
            commonToast(data.text)
            if (data.enable) {
                viewModel.apply {
                    // shadowDisplay defaults to false when extData is absent; isPaidLive is forced
                    // to true either way.
                    isUnLockedLive = data.extData?.shadowDisplay ?: false
                    isPaidLive = true
                    data.extData?.apply {
                        viewModel.extensionSwitch = extensionSwitch
                        viewModel.liveTitleText = title ?: ""
                    }
                    showUnlockLivePrompt(
                        data.extData?.ticketGiftInfo,
                        viewModel.liveTitleText
                    )
                    // A true answer from checkJoinPaidLive means the prompt can go, so the same
                    // rejoin path as a free live is used.
                    checkJoinPaidLive(this@LiveActivity.liveId) {
                        if (it) {
                            livePaidToFree()
                        }
                    }
                }
            } else {
                livePaidToFree()
            }
        }
    }

    /**
     * Drops the unlock prompt, puts the loading cover back and joins again, so the join observer
     * decides which views to show.
     */
    private fun livePaidToFree() {
        hideUnlockLivePrompt()
        showLoadingCover()
        viewModel.joinLive(SessionPreferences.id, liveId, refSource, sharedViewModel.liveJoinData)
    }


    private fun saveWheelData(wheelSwitch: Boolean, wheel: Wheel?) {
        this.wheelSwitch = wheelSwitch
        this.wheel = wheel
    }

    /**
     * Microphone users only get a toast. Otherwise the button toggles: a raised hand is lowered
     * through handsDown, and a lowered one goes through doRequestHandsUp.
     */
    private fun onRaiseHandClick() {
        if (sharedViewModel.isMicrophoneUser) {
            commonToast(R.string.fb_aos_live_you_on_live_now)
        } else {
            if (viewModel.isHandsUp) {
                logFirebaseEvent("hands_down")
                viewModel.handsDown(liveId) {
                    findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.apply {
                        visibility = if (it) View.VISIBLE else View.GONE
                    }
                }
            } else {
                doRequestHandsUp()
            }
        }
    }

    /**
     * Called from raiseHandData. The posted "raise_hand_doing" string is the state other views
     * observe for the hand icon.
     */
    private fun onRaiseHand() {
        viewModel.isHandsUp = true
        findViewById<ImageView>(R.id.icRaiseHand).setImageResource(R.drawable.live_raise_hand_upping)
        viewModel.raiseHandStateData.postValue("raise_hand_doing")
    }

    /**
     * Lowering the hand brings back the exit button unless the video view mode hides it, and posts
     * "raise_hand_can".
     */
    private fun onHandsDown() {
        viewModel.isHandsUp = false
        findViewById<ImageView>(R.id.btnExit)?.apply {
            visibility = if (videoViewMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.icRaiseHand)?.setImageResource(R.drawable.live_raise_hand_can)
        viewModel.raiseHandStateData.postValue("raise_hand_can")
    }

    /**
     * Holding the microphone hides the exit button, matching onMyBackPressed, which ignores leave
     * requests from microphone users.
     */
    private fun onHaveMicrophone() {
        viewModel.isHandsUp = false
        findViewById<ImageView>(R.id.btnExit)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.icRaiseHand)
            ?.setImageResource(R.drawable.live_raise_hand_no)
        viewModel.raiseHandStateData.postValue("raise_hand_cannot")
    }

    /**
     * The explainer dialog is shown once. The preference is written right after show(), so later
     * taps raise the hand directly even if the dialog was dismissed without confirming.
     */
    private fun doRequestHandsUp() {
        if (!TaldazoPreferences.liveRaiseHandDialogShowed) {
            XPopup.Builder(this@LiveActivity)
                .isDestroyOnDismiss(true)
                .asCustom(
                    LiveRaiseYourHandDialog(this) {
                        logFirebaseEvent("raised_hand")
                        viewModel.raiseHand(liveId) {
                            findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.apply {
                                visibility = if (it) View.VISIBLE else View.GONE
                            }
                        }
                    }
                )
                .show()
            TaldazoPreferences.liveRaiseHandDialogShowed = true
        } else {
            logFirebaseEvent("raised_hand")
            viewModel.raiseHand(liveId){
                findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.apply {
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Does nothing until showUnlockLivePrompt has stored a ticket gift. It builds a one-count gift
     * event for the current user and sends the ticket using the same random instance id for both.
     */
    private fun sendTicketGift() {
        gift?.also { gift ->
            MyEventLogger.logFirebaseEvent(
                "send_ticket_gift",
                screenName,
                bundleOf("id" to gift.id)
            )

            // Picks the first backpack item with this gift id and a positive count. Any match
            // sends the ticket with the backpack flag set to 1 instead of 0.
            val backpackGiftData = sharedViewModel.giftBackpackListData.value?.backpackList?.firstOrNull {
                            it.giftId == gift.id && it.num > 0
                        }

            val instanceId = UUID.randomUUID().toString()
            val giftEvent = LiveGiftEvent(
                instanceId,
                liveId,
                gift.id,
                1,
                0L,
                1,
                LiveUserInfo(
                    SessionPreferences.id,
                    SessionPreferences.userName ?: "",
                    SessionPreferences.nickName ?: "",
                    SessionPreferences.portrait ?: "",
                    SessionPreferences.isVerified(),
                    SessionPreferences.bio,
                    sharedViewModel.meData.value?.portraitIc,
                    0,
                    0,
                    0
                ),
                gift.giftInfo
            )
            // Stored before the request so checkLiveTicket can post it after the rejoin that
            // sendTicketDate triggers.
            giftSent = giftEvent
            giftEvent.ownerGift = true
            viewModel.sendLiveTicket(
                conversationId,
                gift.id,
                instanceId,
                liveId,
                if (backpackGiftData != null) 1 else 0,
                {
                    findViewById<ProgressBar>(R.id.progress).apply {
                        // The progress bar is visible only while the status is LOADING; any other
                        // status hides it.
                        visibility = if (it == StatusEvent.LOADING) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                },{ code,_->
                    if (code == 6301) {
                        viewModel.showBonusTips(3)
                    }
                })
        }
    }

    /**
     * Handed to each new LiveGiftDialog as it stands.
     */
    var extensionPackageList: List<LiveGiftData>? = null

    /**
     * Given to the empty-screen fragment, so its gift action opens the panel through the
     * interaction fragment with source 2.
     */
    private val onClickGift: () -> Unit = {
        openGiftDialog(2)
    }
    /**
     * Reuses an instance the FragmentManager already holds under the class's simple name, which is
     * the tag showFragment adds it with, so a recreated activity does not add a duplicate.
     */
    private val liveInteractionFragment by lazy {
        supportFragmentManager.findFragmentByTag(LiveInteractionFragment::class.java.simpleName) as? LiveInteractionFragment ?: LiveInteractionFragment()
    }
    private val liveEmptyFragment by lazy {
        supportFragmentManager.findFragmentByTag(LiveHostEmptyFragment::class.java.simpleName) as? LiveHostEmptyFragment ?: LiveHostEmptyFragment()
    }
    /**
     * Delegates to the interaction fragment's own popupOpenGift, not to the one in this class.
     */
    fun openGiftDialog(source: Int) {
        liveInteractionFragment.popupOpenGift(source)
    }

    /**
     * While true, onLiveUsersChanged leaves the gift container margin at the raised 420dp value.
     */
    private var isGiftCardViewUp = false

    private var isNonGifter = false
    /**
     * Returns false without doing anything when a gift panel is already showing or the leave
     * prompt is up. Otherwise it builds a new panel, shows it, raises the gift cards and returns
     * true.
     */
    fun popupOpenGift(source: Int, giftId: String? = null): Boolean {
        if (liveGiftDialog?.isShow() == true ||
            findViewById<RelativeLayout>(R.id.leavePrompt)?.visibility == View.VISIBLE
        ) return false
        logFirebaseEvent("click_gift")
        TaldazoPreferences.liveSendGiftClicked = true
        // The gift list comes from the view model using the conversation's gift list index.
        val giftListIndex = RecentConversation.conversationsEntity.giftListIndex
        liveGiftDialog = LiveGiftDialog(
            this@LiveActivity,
            viewModel.getGiftList(giftListIndex),
            conversationId,
            { rechargeSource, balance, position, isFirstRecharge, livePackageList, livePackageExt ->
                if (Utils.isFastClick()) {
                    showLiveRechargeDialog(
                        rechargeSource,
                        balance,
                        position,
                        false, false, false, livePackageList,livePackageExt, "HLGP",
                        { changeMarginGiftCard(false) },
                        { liveGiftDialog?.dismiss() }
                    )
                }
            },
            { gift, dialog ->
                gift.ownerGift = true
                // Each sent gift is posted on the live bus as the user's own gift, so this
                // activity's observers and fragments receive it like server events.
                LiveEventBus.get<Any>("event_bus_live").post(gift)
                // Full-screen effects, toy gifts and gift type 2 close the gift panel
                if (gift.giftInfo?.specialEffect?.show == true || gift.isLiveExtensionGift ||
                    gift.giftInfo?.giftType == 2) {
                    dialog.dismiss()
                }

                // The first gift after the non-gifter prompt clears the flag, drops the prompt and
                // rejoins the live.
                if (isNonGifter) {
                    isNonGifter = false
                    hideNonGiftError()
                    showLoadingCover()
                    viewModel.joinLive(
                        SessionPreferences.id,
                        liveId,
                        refSource,
                        sharedViewModel.liveJoinData
                    )
                }
            },
            {
                // Dismissing the panel restores the gift card margin from the live user count.
                changeMarginGiftCard(false)
            },
            {},
            liveId,
            giftId,
            1,
            RecentConversation.conversationsEntity.level,
            source,
            true,
            viewModel.extensionSwitch,
            extensionPackageList,
            wheelSwitch,
            wheel,
            missionGiftData,
            SessionPreferences.id == RecentConversation.conversationsEntity.ownerId && RecentConversation.conversationsEntity.type == 2,
            gotoWheelDetail = { _, wheelNum ->
                showLiveWheelDetailDialog(wheelNum)
            },
            gotoFirstRecharge = { balance, b, position ->
                showWelcomeRechargeBonusDialog(
                    balance,
                    source,
                    false, false, b, false, "HLGP", position, false,
                    { changeMarginGiftCard(false) },
                    { liveGiftDialog?.dismiss() }
                )
            },
            gotoMissionGift = { giftData,status ->
                showMissionGiftDialog(giftData,status)
            }
        )

        XPopup.Builder(this@LiveActivity)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .asCustom(liveGiftDialog)
            .show()
        // Called after show() so the raised margin takes effect while the panel is open.
        changeMarginGiftCard(true)
        return true
    }

    /**
     * Opens the mission gift editor with the soft keyboard raised. Its recharge path is debounced
     * like the gift panel's, and its bonus path reuses currentBalance.
     */
    fun showMissionGiftDialog(giftData: LiveGiftData,source: Int) {
        XPopup.Builder(this@LiveActivity)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .asCustom(CreateMissionGiftDialog(this@LiveActivity,conversationId,liveId,giftData,source,{
                    rechargeSource, balance, position, isFirstRecharge, livePackageList, livePackageExt ->
                if (Utils.isFastClick()) {
                    showLiveRechargeDialog(
                        rechargeSource,
                        balance,
                        position,
                        false, false, false, livePackageList,livePackageExt, "HLGP",
                        { changeMarginGiftCard(false) },
                        { liveGiftDialog?.dismiss() }
                    )
                }
            }
            ,{ text ->
                showWelcomeRechargeBonusDialog(
                    currentBalance,
                    source,
                    false, false, false, false, "HLGP", text, false,
                    { changeMarginGiftCard(false) },
                    { liveGiftDialog?.dismiss() }
                )
            }))
            .show()
    }

    /**
     * Stores the switch. When it is on, the toy list is shown unless a toy animation is visible,
     * and it is hidden when the screen is in video mode with the user's extension switch on.
     * Turning it off hides both the state tip and the list.
     */
    private fun changeExtensionSettings(extensionSwitch: Boolean) {
        viewModel.extensionSwitch = extensionSwitch
        if (extensionSwitch) {
            if (findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility != View.VISIBLE) {
                findViewById<RecyclerView>(R.id.toyRecyclerView).visibility =
                    if (!isScreenVideo() || !getExtensionSwitchOfUser()) {
                        View.VISIBLE
                    } else View.GONE
            }
        } else {
            hideToyStateTip()
            findViewById<RecyclerView>(R.id.toyRecyclerView).visibility = View.GONE
        }
    }

    /**
     * Routes a play item only when it carries gift info. The user's own item queues only while the
     * user's own item is already playing; any other item queues whenever something is playing;
     * otherwise it plays now. The ready-user list is updated in every case.
     */
    private fun handleExtensionProgressData(event: ExtensionProgressData, isRealTime: Boolean) {
        if (event.currentPlay.extensionGiftInfo != null) {
            if (event.currentPlay.userInfo?.userId == SessionPreferences.id) {
                if (currentPlay?.userInfo?.userId == SessionPreferences.id && isPlayExtensionGift != 0) {
                    ownerExtensionProgressQueue.add(event.currentPlay)
                } else {
                    checkExtensionProgress(event.currentPlay, isRealTime)
                }
            } else {
                if (isPlayExtensionGift != 0) {
                    extensionProgressQueue.add(event.currentPlay)
                } else {
                    checkExtensionProgress(event.currentPlay, isRealTime)
                }
            }
        }
        showExtensionReadyUsers(event.queueList, event.ready)
    }

    /**
     * With the extension switch off, the display is finished instead. A new seqNum becomes
     * currentPlay and starts playing, and its completion callback drains the queue. A repeated
     * seqNum or missing gift info moves straight on to the next queued item.
     */
    private fun checkExtensionProgress(data: CurrentPlayData, isRealTime: Boolean) {
        if (!viewModel.extensionSwitch) {
            playProgressFinished()
            return
        }
        data.extensionGiftInfo?.let {
            if (currentPlay?.seqNum != data.seqNum) {
                currentPlay = data
                playExtensionProgress(
                    data,
                    isRealTime,
                    screenName.orEmpty(),
                    { requestTimes ->
                        viewModel.extensionDurationErrorReport(
                            liveId,
                            requestTimes,
                            if (isRealTime) 1 else 0
                        )
                    },
                    { playExtensionProgressQueue() })
            } else {
                playExtensionProgressQueue()
            }
        } ?: kotlin.run {
            playExtensionProgressQueue()
        }
    }

    /**
     * Queues are drained only while the toy is connected, with the user's own queue first. With
     * nothing to play, a viewer without a connected toy, or a host view with fewer than 1 ready
     * gift, ends the display; any other case leaves it as it is.
     */
    private fun playExtensionProgressQueue() {
        when {
            isToyConnected && ownerExtensionProgressQueue.isNotEmpty() -> {
                ownerExtensionProgressQueue.poll()?.let { extensionProgressData ->
                    val duration =
                        System.currentTimeMillis() / 1000 - extensionProgressData.countdownEndTS - VenusApp.appInstance.timeDiscrepancy / 1000
                    // Items whose value is zero or less are dropped, and the method recurses to
                    // the next one, one call deeper per dropped item.
                    if (duration > 0) {
                        extensionProgressData.extensionGiftInfo?.duration =
                            duration.toInt().coerceAtMost(
                                extensionProgressData.extensionGiftInfo?.duration ?: duration.toInt()
                            )
                        checkExtensionProgress(extensionProgressData, false)
                    } else {
                        playExtensionProgressQueue()
                    }
                }
            }
            isToyConnected && extensionProgressQueue.isNotEmpty() -> {
                extensionProgressQueue.poll()?.let { extensionProgressData ->
                    val duration =
                        System.currentTimeMillis() / 1000 - extensionProgressData.countdownEndTS - VenusApp.appInstance.timeDiscrepancy / 1000
                    if (duration > 0) {
                        extensionProgressData.extensionGiftInfo?.duration =
                            duration.toInt().coerceAtMost(
                                extensionProgressData.extensionGiftInfo?.duration ?: duration.toInt()
                            )
                        checkExtensionProgress(extensionProgressData, false)
                    } else {
                        playExtensionProgressQueue()
                    }
                }
            }
            !isToyConnected && !videoViewIsHost -> {
                playProgressFinished()
            }
            extensionGiftReady < 1 -> {
                playProgressFinished()
            }
        }
    }

    private fun playProgressFinished() {
        // Only the value 1 is reset to 0. Any other non-zero value means something is still
        // playing, and the views are left as they are.
        if (isPlayExtensionGift == 1) {
            isPlayExtensionGift = 0
        }
        if (isPlayExtensionGift == 0) {
            findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility = View.GONE
            // The toy list is shown again only when the extension switch is on, the screen is in
            // video mode and the user's own extension switch is on.
            findViewById<RecyclerView>(R.id.toyRecyclerView).visibility =
                if (viewModel.extensionSwitch && isScreenVideo() && getExtensionSwitchOfUser()) {
                    View.VISIBLE
                } else View.GONE
        }
    }

    /**
     * Needs the wheel switch on and a saved wheel. It hides the bottom UI and gift container and
     * flags the dialog as shown; on dismiss the flag is cleared, and the UI comes back only when
     * the callback reports false.
     */
    private fun showLiveWheelDetailDialog(source: Int) {
        if (wheelSwitch) {
            wheel?.apply {
                liveInteractionFragment.setBottomUIVisible(false)
                findViewById<ConstraintLayout>(R.id.giftContainer).visibility = View.GONE
                sharedViewModel.setShowLiveWheelDetailDialog(true)
                XPopup.Builder(this@LiveActivity)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .enableDrag(false)
                    .asCustom(
                        LiveWheelDetailDialog(
                            context = this@LiveActivity,
                            mode = 1,
                            liveId = this@LiveActivity.liveId,
                            wheel = this,
                            source = source,
                            targetAction = null,
                            onDialogDismiss = {
                                if (!it) {
                                    liveInteractionFragment.setBottomUIVisible(true)
                                    findViewById<ConstraintLayout>(R.id.giftContainer).visibility = View.VISIBLE
                                }
                                sharedViewModel.setShowLiveWheelDetailDialog(false)
                            },
                            LiveWheelDetailPoster,
                            onToRecharge = {
                                viewModel.showBonusTips(2)
                            }
                        )
                    ).show()
            }
        }
    }

    /**
     * Places the gift container above the stacked views for the current number of live users. It
     * is skipped while the gift cards are raised or the activity is finishing.
     */
    override fun onLiveUsersChanged(size: Int) {
        if (!isGiftCardViewUp && !isFinishing) {
            val margin = when (size) {
                // With 0 or 1 users the bottom margin is a fixed (300 + 82 + 8)dp; at density 3
                // that is 900 + 246 + 24 = 1170 px.
                0, 1 -> {
                    (300 * resources.displayMetrics.density).toInt() +
                            (82 * resources.displayMetrics.density).toInt() +
                            (8 * resources.displayMetrics.density).toInt()
                }
                // With 2 users the margin is the container height minus the header (status bar +
                // 68dp), a 290dp banner and 8dp. For example, a height of 2400, density 3 and a 72
                // px status bar give 2400 - (72 + 204 + 870) - 24 = 1230 px.
                2 -> {
                    val storeBannerHeight =
                        (280 * resources.displayMetrics.density).toInt() + (10 * resources.displayMetrics.density).toInt()
                    (findViewById<ConstraintLayout>(R.id.containerActivity)?.height
                        ?: 2000) - (BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt() + storeBannerHeight) -
                            (8f * resources.displayMetrics.density).toInt()
                }
                // Three or four users reserve a 184dp goal view and a 190dp interaction view below
                // the header; the 5 and 6 branch computes the same value.
                3, 4 -> {
                    val goalViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (4 * resources.displayMetrics.density).toInt()
                    val interactionViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (10 * resources.displayMetrics.density).toInt()
                    (findViewById<ConstraintLayout>(R.id.containerActivity)?.height
                        ?: 2000) - (BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt() + goalViewHeight + interactionViewHeight) -
                            (8f * resources.displayMetrics.density).toInt()
                }
                5, 6  -> {
                    val goalViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (4 * resources.displayMetrics.density).toInt()
                    val interactionViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (10 * resources.displayMetrics.density).toInt()
                    (findViewById<ConstraintLayout>(R.id.containerActivity)?.height
                        ?: 2000) - (BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt() + goalViewHeight + interactionViewHeight) -
                            (8f * resources.displayMetrics.density).toInt()
                }
                else -> {
                    // More than six users reserve another 184dp row inside the interaction height,
                    // which lowers the margin further.
                    val goalViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (4 * resources.displayMetrics.density).toInt()
                    val interactionViewHeight =
                        (180 * resources.displayMetrics.density).toInt() + (4 * resources.displayMetrics.density).toInt() +
                                (180 * resources.displayMetrics.density).toInt() + (10 * resources.displayMetrics.density).toInt()
                    (findViewById<ConstraintLayout>(R.id.containerActivity)?.height
                        ?: 2000) - (BarUtils.getStatusBarHeight() + (68 * resources.displayMetrics.density).toInt() + goalViewHeight + interactionViewHeight) -
                            (8f * resources.displayMetrics.density).toInt()
                }
            }
            findViewById<ConstraintLayout>(R.id.giftContainer).setMargins(
                R.id.sendGift,
                ConstraintSet.BOTTOM,
                margin
            )

        }
    }

    /**
     * Records the raised state before either path. Raising pins the cards at 420dp; lowering
     * recomputes from the live user count, using 1 when the count is unknown.
     */
    fun changeMarginGiftCard(up: Boolean) {
        isGiftCardViewUp = up
        if (up) {
            val margin = dip(420)
            findViewById<ConstraintLayout>(R.id.giftContainer).setMargins(
                R.id.sendGift,
                ConstraintSet.BOTTOM,
                margin
            )
        } else {
            onLiveUsersChanged(sharedViewModel.liveUsersSizeData.value ?: 1)
        }
    }

    /**
     * A new dialog is created only if none exists or the last one is closed, and never while
     * finishing. Its result callback either opens the welcome bonus dialog after a recharge or
     * reopens the panel the user came from.
     */
    fun showLiveRechargeDialog(
        source: Int,
        balance: Long,
        position: String?,
        isFirstRecharge: Boolean,
        hasShadowBg: Boolean,
        isSendTicketGift: Boolean,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        onMyDismiss: (() -> Unit)? = null,
        onMyGiftDialogShown: (() -> Unit)? = null,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        if (liveRechargeDialog == null || liveRechargeDialog?.isShow() == false) {
            if (isFinishing) return
            liveRechargeDialog = LiveRechargeDialog(
                this,
                livePackageList,
                livePackageExt,
                balance,
                conversationId,
                position,
                source,
                liveId,
                isFirstRecharge,
                isPaymentByCard,
                rewardsGiftId,
                rfSource,
                { isRecharge, isRechargeSuccess, hasPaymentByCard ->
                    if (isRecharge) {
                        // isLiveClaim becomes true only for the "first_popup" position, which
                        // keeps the bonus dialog from reopening a gift panel when it closes.
                        showWelcomeRechargeBonusDialog(
                            currentBalance,
                            source,
                            hasShadowBg,
                            isSendTicketGift,
                            hasPaymentByCard,
                            isFirstRecharge,
                            rfSource,
                            position,
                            position == "first_popup",
                            onMyDismiss,
                            onMyGiftDialogShown
                        )
                    } else if (!isSendTicketGift) {
                        // Reopening depends on position: "send_text_gift" reopens the mission
                        // dialog if mission data exists, while "send_gift" and
                        // "giftpop_coinbalance" reopen the gift panel. Ticket flows reopen
                        // nothing.
                        if (position == "send_text_gift") {
                            missionGiftData?.data?.apply {
                                showMissionGiftDialog(this,source)
                            }
                        } else if (position == "send_gift" || position == "giftpop_coinbalance") {
                            popupOpenGift(source)
                        }
                    }
                    if (isRechargeSuccess) {
                        // A successful recharge is announced on its own bus key whether or not
                        // another dialog follows.
                        LiveEventBus.get<Any>("event_recharge_success").post(Any())
                    }
                })
            XPopup.Builder(this@LiveActivity)
                .isDestroyOnDismiss(true)
                .hasShadowBg(hasShadowBg)
                .asCustom(liveRechargeDialog)
                .show()
        }
    }

    /**
     * On dismiss it reopens the same panels as the recharge dialog, unless this is a ticket flow
     * or a live claim. "More recharge" opens the recharge dialog with isFirstRecharge true, so the
     * two dialogs can lead into each other.
     */
    private fun showWelcomeRechargeBonusDialog(
        balance: Long,
        source: Int,
        hasShadowBg: Boolean,
        isSendTicketGift: Boolean,
        isPaymentByCard: Boolean,
        isPaymentFixed: Boolean,
        rfSource: String?,
        position: String?,
        isLiveClaim: Boolean? = null,
        onMyDismiss: (() -> Unit)? = null,
        onMyGiftDialogShown: (() -> Unit)? = null
    ) {
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            context = this@LiveActivity,
            balance = balance,
            isPaymentByCard = isPaymentByCard,
            isPaymentFixed = isPaymentFixed,
            source = source,
            conId = conversationId,
            rfSource = rfSource,
            onDialogDismiss = {
                if (!isSendTicketGift && isLiveClaim != true) {
                    if (position == "send_text_gift") {
                        missionGiftData?.data?.apply {
                            showMissionGiftDialog(this, source)
                        }
                    } else if (position == "send_gift" || position == "giftpop_coinbalance") {
                        popupOpenGift(source)
                    }
                }
            },
            gotoMoreRecharge = { packageList, livePackageExt, isPaymentByCard2, rewardsGiftId ->
                showLiveRechargeDialog(
                    source,
                    balance,
                    position,
                    true, hasShadowBg, isSendTicketGift, packageList,livePackageExt, rfSource, onMyDismiss, onMyGiftDialogShown,
                    isPaymentByCard2,rewardsGiftId
                )
            }
        )
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    /**
     * Shows the gift container before the fragments so the interaction fragment's gift containers
     * are visible when it attaches.
     */
    private fun addLiveView() {
        findViewById<ConstraintLayout>(R.id.giftContainer).visibility = View.VISIBLE
        initLiveFragment()
        initInteractionFragment()
    }

    /**
     * A new fragment is built on every call, but showFragment adds it only when none with its tag
     * exists; otherwise the existing one is shown and the new instance is discarded.
     */
    private fun initLiveFragment() {
        showFragment(
            LiveAudienceFragment().apply {
                conversationId =
                    intent.getStringExtra("conversation_id").toString()
                liveId = intent.getStringExtra("live_id").toString()
            },
            R.id.largeVideoLayout
        )
    }

    /**
     * The interaction fragment is configured before it is shown, with the gift, like and animation
     * views it draws into and viewer mode (setHost false). The empty-screen fragment is configured
     * the same way, and then the pull-down container is shown.
     */
    private fun initInteractionFragment() {
        liveInteractionFragment.apply {
            setConversationsEntity(RecentConversation.conversationsEntity)
            setGiftSecondContainer(findViewById(R.id.giftSecondContainer))
            setGiftFirstContainer(findViewById(R.id.giftFirstContainer))
            setLiveLikesAnimView(findViewById(R.id.liveLikesAnimView))
            conversationId = this@LiveActivity.conversationId
            setGiftAnim(findViewById(R.id.giftAnim))
            liveId = this@LiveActivity.liveId
            setHost(false)
        }
        logFirebaseEvent("show_live_interaction_view")
        showFragment(liveInteractionFragment, R.id.interactionLayout)

        liveEmptyFragment.apply {
            liveId = this@LiveActivity.liveId
            isHost = false
            conversationId = this@LiveActivity.conversationId
            onClickGift = this@LiveActivity.onClickGift
        }
        showFragment(liveEmptyFragment, R.id.clearScreenLayout)
        findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).visibility = View.VISIBLE
    }

    /**
     * Adds the fragment under its simple class name the first time, or shows the one already
     * present. executePendingTransactions runs the commit now, so the fragment is attached when
     * the caller continues.
     */
    private fun showFragment(fragment: Fragment, resId: Int) {
        val findFragment = supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)
        supportFragmentManager.beginTransaction().apply {
            if (findFragment == null) {
                add(resId, fragment, fragment.javaClass.simpleName)
            } else {
                show(findFragment)
            }
        }.commit()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Copies the current constraints, changes one margin of the child with the given id and
     * applies the set back, leaving all other constraints as they were.
     */
    private fun ConstraintLayout.setMargins(id: Int, anchor: Int, margins: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setMargin(id, anchor, margins)
        constraintSet.applyTo(this)
    }

    /**
     * Leaves with the live-ended source and then posts the leave signal.
     */
    private fun finishLeave() {
        liveLeave(Constants.LEAVE_LIVE_DONE_LIVE_END)
        viewModel.liveLeaveLiveData.postValue(Any())
    }

    /**
     * Type 1 hands the live to a window: join data (or, failing that, the state snapshot) is
     * patched with the token, paid flag, title and extension switch, and "showWindowLive" is
     * posted. Any other type leaves normally. All types post liveLeaveLiveData.
     */
    fun finishLeaveFromOther(type: Int) {
        // For any type other than 1, an active live saves its id, type and switch and posts a
        // banner, so it can still be found after this screen closes.
        if (sharedViewModel.getLiveState() && type != 1) {
            RecentConversation.setSpLiveId(this, liveId)
            RecentConversation.setSpLiveType(this, if (viewModel.isPaidLive) 1 else 0)
            RecentConversation.setSpLiveExtensionSwitch(this, viewModel.extensionSwitch)
            viewModel.liveOwner?.toTargetUserInfo()?.also {
                val customObjEvent = LiveEventBus.get<LiveBanner>("event_show_live_banner")
                customObjEvent.post(
                    LiveBanner(
                        conversationId,
                        LiveWithUserData(
                            it,
                            liveId,
                            if (viewModel.isPaidLive) 1 else 0,
                            if (viewModel.extensionSwitch) 1 else 0,
                            viewModel.liveTitleText
                        )
                    )
                )
            }
        }
        if (type == 1) {
            var liveActivityData =
                sharedViewModel.liveJoinData.value?.first
            // liveJoinData is empty when the join failed, so the state snapshot is the fallback
            // source.
            if (liveActivityData == null) {
                liveActivityData =
                    sharedViewModel.liveStateInfoLiveData.value?.first
            }
            liveActivityData?.apply {
                tokenInfo?.token = viewModel.token ?: ""
                isPaidLive = viewModel.isPaidLive
                title = viewModel.liveTitleText
                extensionSwitch = viewModel.extensionSwitch
            }
            sharedViewModel.liveWindowJoinData.postValue(
                Pair(
                    liveActivityData,
                    null
                )
            )
            sharedViewModel.startTime = viewModel.startTime
            sharedViewModel.windowLiveId = liveId
            Timber.d("windowLiveId: $liveId")
            defaultEventBus.post("showWindowLive")

        } else {
            liveLeave(type)
        }
        viewModel.liveLeaveLiveData.postValue(Any())
    }

    private fun showLiveViewerDialog() {
        XPopup.Builder(this@LiveActivity)
            .isDestroyOnDismiss(true)
            .enableDrag(true)
            .asCustom(
                LiveViewersDialog(
                    this@LiveActivity,
                    liveId,
                    viewModel.isPaidLive,
                    if (viewModel.diamondPublicEnabled) 1 else 0,
                    {
                        updateTotalViewerCount(it)
                    }
                )
            )
            .show()
    }

    /**
     * In-app notifications are turned on before the removed-from-group check, so they are allowed
     * even when the overlay is skipped. The leave overlay then replaces every other prompt, the
     * gift panel closes and the user is marked as out of the live.
     */
    private fun showLeavePrompt() {
        allowInAppNotify = true
        if (isRemovedFromGroup) return
        setMicrophoneUserState(false)
        liveInteractionFragment.hideLiveWithInvite()
        findViewById<RelativeLayout>(R.id.leavePrompt)?.apply {
            visibility = View.VISIBLE
        }
        hideLoadingCover()
        findViewById<RelativeLayout>(R.id.unlockLivePrompt)?.apply {
            visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.apply {
            visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.removePrompt)?.apply {
            visibility = View.GONE
        }
        liveGiftDialog?.dismiss()
        sharedViewModel.isInLive().postValue(false)
    }

    /**
     * Outside owner-viewed type-2 rooms only the shared flag changes. Inside them, microphone
     * users have FLAG_SECURE cleared and other users are secured again.
     */
    private fun setMicrophoneUserState(isMicroUser: Boolean) {
        sharedViewModel.setMicrophoneUser(isMicroUser)
        if (RecentConversation.conversationsEntity.type == 2 &&
            RecentConversation.conversationsEntity.ownerId != SessionPreferences.id
        ) {
            if (isMicroUser) {
                isSecure = false
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                isSecure = true
                windowSecure()
            }
        }
    }

    /**
     * Sends the time spent in milliseconds since viewModel.startTime along with the leave source.
     */
    fun liveLeave(source: Int) {
        sharedViewModel.liveLeave(
            SessionPreferences.id,
            liveId,
            source,
            System.currentTimeMillis() - viewModel.startTime
        )
    }

    /**
     * Does nothing while the leave prompt is up or when no gift is given. The gift is stored for
     * sendTicketGift, and the prompt shows it with the host, title and coin price while hiding the
     * other prompts.
     */
    private fun showUnlockLivePrompt(gift: LiveGiftData?, title: String?) {
        if (findViewById<RelativeLayout>(R.id.leavePrompt)?.visibility == View.VISIBLE) return
        gift?.also { giftData ->
            this.gift = giftData
            Glide.with(this)
                .load(giftData.image)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_live_gift_default)
                .into(findViewById<ImageView>(R.id.unlockLiveGift))
            Glide.with(this)
                .load(viewModel.liveOwner?.portrait)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            (33 * resources.displayMetrics.density).toInt()
                        )
                    )
                )
                .into(findViewById<ImageView>(R.id.unlockLiveAvatar))
            findViewById<TextView>(R.id.hostNameTV).text = viewModel.liveOwner?.nickname
            findViewById<TextView>(R.id.liveTitleTV).apply {
                // The title line is hidden when the title is null or empty. Its text is still set,
                // and a null title prints as the word null inside the quotes.
                visibility = if (title.isNeitherNullNorEmpty()) View.VISIBLE else View.GONE
                text = "\"" + title + "\""
            }
            findViewById<TextView>(R.id.unlockLiveGiftCoin).text =
                getString(R.string.fb_aos_any_coins, giftData.coins.toString())

            findViewById<RelativeLayout>(R.id.unlockLivePrompt)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.closeActivity)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.apply {
                visibility = View.GONE
            }
            findViewById<RelativeLayout>(R.id.removePrompt)?.apply {
                visibility = View.GONE
            }
            liveGiftDialog?.dismiss()
        }
    }

    /**
     * Also resets isUnLockedLive and hides the close button that showUnlockLivePrompt revealed.
     */
    private fun hideUnlockLivePrompt() {
        viewModel.isUnLockedLive = false
        findViewById<RelativeLayout>(R.id.unlockLivePrompt)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.closeActivity)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Hides both the loading animation and the blurred background cover; showLoadingCover shows
     * the same two views.
     */
    fun hideLoadingCover() {
        findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.loadingBgCover)?.apply {
            visibility = View.GONE
        }
    }

    private fun showLoadingCover() {
        findViewById<LottieAnimationView>(R.id.loadingLiveActivity)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.loadingBgCover)?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Skipped while the leave prompt is visible. The microphone is taken back before the remove
     * overlay replaces the unlock prompt, and the user is marked as out of the live.
     */
    fun removeUser(desc: String = getString(R.string.fb_live_end_tip)) {
        if (findViewById<RelativeLayout>(R.id.leavePrompt)?.visibility == View.VISIBLE) return
        findViewById<ImageView>(R.id.removePromptPic).setImageResource(R.drawable.icon_view_error)
        setMicrophoneUserState(false)
        findViewById<TextView>(R.id.activityDesc)?.apply {
            text = desc
        }
        findViewById<RelativeLayout>(R.id.unlockLivePrompt)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.closeActivity)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.removePrompt)?.apply {
            visibility = View.VISIBLE
        }
        sharedViewModel.isInLive().postValue(false)
    }

    /**
     * isBlock selects the blocking image, used for codes 6205 and 6206. Unlike removeUser, this
     * keeps the microphone state and the in-live flag unchanged.
     */
    private fun joinLiveErrorMessage(desc: String, isBlock: Boolean = false) {
        findViewById<ImageView>(R.id.removePromptPic).setImageResource(
            if (isBlock) {
                R.drawable.pic_rule_blocking
            } else R.drawable.icon_view_error
        )
        findViewById<ImageView>(R.id.closeActivity)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.removePrompt)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.activityDesc)?.apply {
            text = desc
        }
    }

    /**
     * An empty description keeps the text the prompt already had.
     */
    fun joinLiveNonGiftError(desc: String) {
        findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.closeActivity)?.apply {
            visibility = View.VISIBLE
        }
        if (desc.isNotEmpty()) {
            findViewById<TextView>(R.id.nonGifterDesc)?.apply {
                text = desc
            }
        }
    }

    /**
     * Also hides the close button, since this runs right before the rejoin after a first gift.
     */
    private fun hideNonGiftError() {
        findViewById<RelativeLayout>(R.id.nonGifterPrompt)?.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.closeActivity)?.apply {
            visibility = View.GONE
        }
    }



    /**
     * While true, dispatchTouchEvent consumes events itself, so child views do not see the rest of
     * a horizontal swipe.
     */
    private var dispatchTouch = false
    /**
     * Only while the pull-down container is visible and the touch is not on the ViewPager2:
     * comment touches are forwarded, and the gesture detector sees every event. A move of more
     * than 100 px horizontally and under 100 px vertically is captured; for example, a drag from
     * (100, 500) to (250, 520) gives dx 150 and dy 20 and is captured.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).visibility == View.VISIBLE && !checkTouchViewPager2(
                ev
            )
        ) {
            checkTouchInteractionComment(ev)
            findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).detectorTouchEvent(ev)

            if (ev.action == MotionEvent.ACTION_DOWN) {
                startX = ev.x
                startY = ev.y
                dispatchTouch = false
            }
            if (ev.action == MotionEvent.ACTION_MOVE) {
                val currentX = ev.x
                val currentY = ev.y

                // A vertical travel of 100 px or more releases the capture, even after it has
                // started.
                if (abs(startY - currentY) >= 100) {
                    dispatchTouch = false
                }
                // A mostly horizontal swipe is handed to the pull-down layout only
                if (abs(startX - currentX) > 100 && abs(startY - currentY) < 100) {
                    findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).touchEvent(ev)
                    findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).dispatchTouchEvent(
                        ev
                    )
                    dispatchTouch = true
                }
            }
            // ACTION_UP always reaches the pull-down layout so it can finish the page change, but
            // it reaches the children only if nothing was captured.
            if (ev.action == MotionEvent.ACTION_UP) {
                findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).touchEvent(ev)
                findViewById<MyPullDownLayout>(R.id.fragmentInteractionContainer).dispatchTouchEvent(
                    ev
                )
            }
        }

        return if (!dispatchTouch) super.dispatchTouchEvent(ev) else true
    }

    /**
     * Touches the interaction fragment accepts for its comment area are also sent to the fragment
     * container.
     */
    private fun checkTouchInteractionComment(ev: MotionEvent) {
        if (liveInteractionFragment.checkTouchInteractionComment(ev)) {
            findViewById<FrameLayout>(R.id.fragmentContainer).dispatchTouchEvent(ev)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // closePop leaves with type 10, and the remove prompt and its button leave with type
            // 9; both go through onMyBackPressed.
            R.id.closePop -> onMyBackPressed(10)
            R.id.leavePrompt, R.id.done -> {
                // Leaving after the live ended clears the saved live id and pin message, posts an
                // empty banner, leaves, reports the live and closes the screen.
                RecentConversation.setSpLiveId(this@LiveActivity, "")
                RecentConversation.setSpLivePinMessage(this, liveId, "")
                RecentConversation.setSpLiveType(this@LiveActivity, if (viewModel.isPaidLive) 1 else 0)
                RecentConversation.setSpLiveExtensionSwitch(this@LiveActivity, false)
                LiveEventBus.get<LiveBanner>("event_show_live_banner").post(LiveBanner(conversationId, null))
                finishLeave()
                viewModel.liveReport(liveId, 2)
                finish()
            }

            R.id.removePrompt, R.id.removeDone -> onMyBackPressed(9)
        }
    }

    /**
     * Loads the host avatar twice (rounded and plain) and the nickname twice. The five blurred
     * prompt backgrounds load only when a portrait URL exists.
     */
    private fun setCoverImageOrUsername() {
        Glide.with(this)
            .load(viewModel.liveOwner?.portrait)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        (12 * resources.displayMetrics.density).toInt()
                    )
                )
            )
            .placeholder(R.drawable.ic_default_avatar)
            .into(findViewById<ImageView>(R.id.profileAvatar))
        Glide.with(this)
            .load(viewModel.liveOwner?.portrait)
            .placeholder(R.drawable.ic_default_avatar)
            .into(findViewById<ImageView>(R.id.avatar))
        findViewById<TextView>(R.id.hostNicknameA).text = viewModel.liveOwner?.nickname ?: ""
        findViewById<TextView>(R.id.username).text = viewModel.liveOwner?.nickname ?: ""

        val imageUrl = viewModel.liveOwner?.portrait ?: return
        showBlurTransformationCover(imageUrl, findViewById(R.id.loadingBgCover))
        showBlurTransformationCover(imageUrl, findViewById(R.id.nonGifterBgCover))
        showBlurTransformationCover(imageUrl, findViewById(R.id.leaveBgCover))
        showBlurTransformationCover(imageUrl, findViewById(R.id.removeBgCover))
        showBlurTransformationCover(imageUrl, findViewById(R.id.unlockBgCover))
    }

    /**
     * Loads through the application context with a 25/8 blur transformation and caches every form
     * on disk, so all five covers share the download.
     */
    private fun showBlurTransformationCover(url: String, view: ImageView) {
        Glide.with(VenusApp.appInstance)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 8)))
            .into(view)
    }

    /**
     * Type 1 keeps the in-live flag set because the live continues in a window.
     * super.onBackPressed runs after the leave or hand-off has been posted.
     */
    fun onMyBackPressed(type: Int) {
        Timber.d("onMyBackPressed type: $type")
        // Leaving is ignored while the user is on the microphone
        if (sharedViewModel.isMicrophoneUser) {
            return
        }
        if (type != 1) {
            sharedViewModel.isInLive().postValue(false)
        }
        finishLeaveFromOther(type)
        super.onBackPressed()
    }

    /**
     * Shared live data is reset after the base class has torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedViewModel.resetDataAboutLive()
    }

    /**
     * Video mode hides the announcement icon, viewer count, exit and end-performer buttons.
     * Otherwise each one returns under its own condition: the icon if flagged, the count in type-2
     * rooms, exit for non-microphone users, and end only for an owner who is not the host.
     */
    override fun onScreenVideoChanged(mode: Boolean) {
        findViewById<ImageView>(R.id.announcementIcon)?.apply {
            visibility =
                if (!mode && isShowAnnouncementIcon) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.onlineCount)?.apply {
            visibility =
                if (!mode && RecentConversation.conversationsEntity.type == 2) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.btnExit)?.apply {
            visibility =
                if (!mode && !sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE
        }
        findViewById<ImageView>(R.id.btnEndPerformerLive)?.apply {
            visibility = if (mode ||
                RecentConversation.conversationsEntity.ownerId != SessionPreferences.id ||
                sharedViewModel.liveHostUserId == SessionPreferences.id
            ) View.GONE else View.VISIBLE
        }
    }

    /**
     * Lets other components set the host mute icon directly.
     */
    fun refreshHostMute(isMute: Boolean) {
        findViewById<ImageView>(R.id.hostMute)?.apply {
            visibility = if (isMute) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * The diamonds label is visible only when liveDiamondsPublic is 1, but its value is updated in
     * every case.
     */
    private fun showDiamonds(liveDiamondsPublicEvent: LiveDiamondsPublicEvent) {
        findViewById<TextView>(R.id.hostDiamondA)?.run {
            visibility = if (liveDiamondsPublicEvent.liveDiamondsPublic != 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        updateDiamonds(liveDiamondsPublicEvent.diamonds)
    }

    /**
     * Formats the count with VenusNumberFormatter.formatThousand; called for state snapshots,
     * public-setting events and every progress event.
     */
    fun updateDiamonds(diamonds: Long) {
        findViewById<TextView>(R.id.hostDiamondA)?.run {
            text= VenusNumberFormatter.formatThousand(diamonds)
        }
    }

    /**
     * Same rule as in onScreenVideoChanged, but driven by videoViewMode: visible only for the
     * conversation owner who is not the current host.
     */
    private fun updateEndPerformerLiveBtn() {
        findViewById<ImageView>(R.id.btnEndPerformerLive).apply {
            visibility = if (videoViewMode ||
                RecentConversation.conversationsEntity.ownerId != SessionPreferences.id ||
                sharedViewModel.liveHostUserId == SessionPreferences.id
            ) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val LIVE_ON_RESUMED = 182312
    }
}
