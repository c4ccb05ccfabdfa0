/*
 * Base activity for live-room screens that drives the overlay around the stream: the viewer count,
 * a paged menu of goal and poll cards, and the widgets that show toys linked to extension gifts.
 * initData builds the menu, and initObserver wires LiveData observers, event-bus listeners, touch
 * callbacks and a Bluetooth receiver; it has to run before onDestroy, which unregisters that
 * receiver, and the toy and user list initialisers have to run before any extension update touches
 * their lateinit adapters. Extension state flows from changeExtensionConnect and
 * showExtensionReadyUsers into updateExtensionProgressUI and setExtensionUIVisible.
 * playExtensionProgress starts a coroutine countdown that reads isPlayExtensionGift on every tick,
 * so other paths pause or end a play by changing that field. The two pagers auto-scroll in
 * coroutine loops that touches cancel and restart, and onDestroy cancels every job.
 */
package com.taldazo.venus.app.live.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import com.taldazo.venus.utils.ErrorPopupUtils
import com.taldazo.venus.model.ExtensionGiftInfo
import android.content.Intent
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveViewModel
import com.taldazo.venus.app.live.ui.extension.LiveToyListAdapter
import com.taldazo.venus.app.live.ui.extension.LiveToyProgressAdapter
import com.taldazo.venus.app.live.ui.poll.FuncMenuAdapter
import com.taldazo.venus.app.message.CreateGoalDialog
import com.taldazo.venus.app.poll.PollDetailDialog
import com.taldazo.venus.app.poll.VoteOptionUserListDialog
import com.taldazo.venus.app.ui.TouchFrameLayout
import com.taldazo.venus.app.ui.TouchLinearLayout
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.model.ClickEvent
import com.taldazo.venus.model.CurrentPlayData
import com.taldazo.venus.model.ExtensionQueueData
import com.taldazo.venus.model.ExtensionStatusData
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.LivePinMessageInfo
import com.taldazo.venus.model.LiveUserExtensionStateData
import com.taldazo.venus.model.MissionGiftData
import com.taldazo.venus.model.OptionVoteRatioData
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.DebouncedUtils
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VibrateUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import com.zhpan.indicator.IndicatorView

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import splitties.mainhandler.mainHandler

import timber.log.Timber

abstract class LiveBaseActivity<VDB : ViewDataBinding> : BaseActivity<LiveViewModel, VDB>() {

    /**
     * Compared with the liveId of each activity event so only this room's events update the viewer
     * count; lateinit, so it must be set before those events arrive.
     */
    lateinit var liveId: String
    /**
     * Set in the live-users observer to whether more than one user is live, and used only to
     * detect a change there.
     */
    var isMicrophone = false
    /**
     * Lazy, so it is read from display metrics once; half of it is the popup argument used by the
     * toy tip.
     */
    val screenWidth: Int by lazy {
        resources.displayMetrics.widthPixels
    }
    val screenHeight: Int by lazy {
        resources.displayMetrics.heightPixels
    }

    //<editor-fold desc="goal and vote">
    protected var isShowAnnouncementIcon = false
        set(value) {
            field = value
        }

    /**
     * Guard that keeps showPollDetailDialog from stacking a second dialog while one is open.
     */
    private var isShowPollDetail = false

    protected var isRealTime: Boolean = true
        set(value) {
            field = value
        }

    protected var isHost = false
        set(value) {
            field = value
        }

    protected var hostUserId = ""
        set(value) {
            field = value
        }

    //</editor-fold>


    //<editor-fold desc="video view">
    protected var currentPlay: CurrentPlayData? = null
        set(value) {
            field = value
        }
    /**
     * Number of users ready in the extension queue, as last given to showExtensionReadyUsers; a
     * value of 1 or more keeps the toy animation container shown and lets a play move to the
     * paused state when the host toy is gone.
     */
    protected var extensionGiftReady = 0
        set(value) {
            field = value
        }
    /**
     * Id of the user whose video is in view; it is the key into liveUserExtensionState for every
     * extension lookup.
     */
    protected var videoViewUserId: String? = null
        set(value) {
            field = value
        }


    protected var livePinMessageInfo: LivePinMessageInfo? = null
        set(value) {
            field = value
        }

    protected var videoViewMode: Boolean = false
        set(value) {
            field = value
        }
    /**
     * Host flag from the last video-view event, stored with videoViewMode and videoViewUserId.
     */
    var videoViewIsHost = false
    var missionGiftData: MissionGiftData? = null

    //</editor-fold>


    //<editor-fold desc="toy">
    var liveUserExtensionState: Map<String, LiveUserExtensionStateData>? = null
    /**
     * True when any toy in the host's entry of the extension map is connected; the Bluetooth
     * receiver resets it to false.
     */
    var isToyConnected = false
    /**
     * Same check as isToyConnected, but for the signed-in user's own entry.
     */
    var isViceToyConnected = false
    /**
     * Play state holding one of the TOY_ANIM_ constants; the countdown in runExtensionProgress
     * stops counting while it is TOY_ANIM_PAUSE_PLAYING and resets it to TOY_ANIM_NO_PLAYING_NOW
     * at the end.
     */
    var isPlayExtensionGift = 0
    private lateinit var liveToyListAdapter: LiveToyListAdapter
    lateinit var liveToyProgressAdapter: LiveToyProgressAdapter
    /**
     * Only one countdown runs at a time: playExtensionProgress cancels this job before starting
     * another.
     */
    private var playExtensionProgressJob: Job? = null
    var extensionPopupWindow: PopupWindow? = null
    /**
     * Identifier of the toy whose tip is open; checkToyStateTip compares it to decide between
     * toggling and swapping.
     */
    var extensionPopupWindowTag: String? = null
    private var toyStateTipJob: Job? = null
    private var toyProgressScrollJob: Job? = null

    private lateinit var extensionUserAdapter: ExtensionUserAdapter
    var extensionGiftVibrate = 0
    var disconnectToyInPlaying = mutableListOf<String>()

    //</editor-fold>


    //<editor-fold desc="func menu">
    protected lateinit var funcMenuAdapter: FuncMenuAdapter
    private var funcMenuScrollJob: Job? = null
    protected var goalData: GoalData? = null
    //</editor-fold>


    val progressDurationScale = 200
    /**
     * Delay between toy pager auto-scrolls; playExtensionProgress sets it from the gift duration,
     * and the loop reads it before every wait.
     */
    private var progressPagerScrollTimeInterval = 1000L

    /**
     * Handler on the main looper that carries delayed viewer-count updates, so a pending count can
     * be replaced or dropped by message id.
     */
    private val mHandler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                handler_update_online_count -> setTotalViewerCount(msg.obj as String)
            }
        }
    }

    /**
     * Hook called with each new live-user count before the base class reacts to it.
     */
    open fun onLiveUsersChanged(liveUsersSize: Int) {}
    protected abstract fun onScreenVideoChanged(videoViewMode: Boolean)

    override fun initData(savedInstanceState: Bundle?) {
        // Marks the live state in the shared view model before any view setup.
        sharedViewModel.setLiveState(true)

        initFuncMenuAdapter()

        val tvOnlineCount = findViewById<TextView>(R.id.onlineCount)
        // The viewer count is only shown when the current conversation's type equals 2.
        if (RecentConversation.conversationsEntity.type == 2) {
            tvOnlineCount.visibility = View.VISIBLE
        } else {
            tvOnlineCount.visibility = View.GONE
        }
    }

    open fun initObserver() {
        try {
            // Keyboard visibility goes both to the view model and to the event bus; a failure to
            // register is sent to Crashlytics, so the rest of the setup still runs.
            KeyboardVisibilityEvent.setEventListener(
                this,
                this
            ) { isOpen ->
                viewModel.keyboardStateLD.postValue(isOpen)
                LiveEventBus.get<Any>("event_keyboard_state").post(isOpen)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The triple carries the video-view mode, whether the viewed user is the host, and the
        // viewed user's id; those fields must be stored before the extension UI refreshes, because
        // the refreshes read them.
        sharedViewModel.liveVideoViewLiveData.observe(this) {
            videoViewMode = it.first
            videoViewIsHost = it.second
            videoViewUserId = it.third
            if (viewModel.extensionSwitch) {
                findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility =
                    if (videoViewMode && isPlayExtensionGift != 0) View.VISIBLE else View.GONE
                updateExtensionProgressUI()
                setExtensionUIVisible()
            }
            changeUIAboutScreenVideoView()
            onScreenVideoChanged(videoViewMode)
            // Any open toy tip belongs to the old view, so it is closed.
            hideToyStateTip()
        }
        sharedViewModel.liveActivityEventLD.observe(this) { event ->
            if (event.event != 6 && event.liveId == liveId) {
                updateTotalViewerCount(event.onlineNumStr)
            }
        }
        sharedViewModel.liveUsersSizeData.observe(this) {
            onLiveUsersChanged(it)
            if (viewModel.extensionSwitch) {
                // Example: a count of 2 gives true, a count of 1 gives false; the extension UI is
                // rebuilt only when this value changes.
                val microphone = it > 1
                if (this.isMicrophone != microphone) {
                    this.isMicrophone = microphone
                    updateExtensionProgressUI()
                    setExtensionUIVisible()
                }
            }
            setPollPositionViewHeight()
        }
        // Both sync lists are emptied before observing, so they only hold message events posted
        // while this activity is alive.
        sharedViewModel.messageEventSyncList.clear()
        sharedViewModel.messageEvent2SyncList.clear()
        LiveEventBus.get<Any>("event_update_message_list").observe(this) {
            if (it is MessageEvent) {
                sharedViewModel.messageEventSyncList.add(it)
                sharedViewModel.messageEvent2SyncList.add(it)
            }
        }
        // Pressing the toy pager stops its auto-scroll so it does not move under the finger, and
        // releasing restarts the timer from zero.
        findViewById<TouchFrameLayout>(R.id.toyPagerTouchLayout).onTouchCallBack = {
            if (it == MotionEvent.ACTION_DOWN) {
                toyProgressScrollJob?.cancel()
                toyProgressScrollJob = null
            } else if (it == MotionEvent.ACTION_UP) {
                startTopEventRecycler()
            }
        }
        findViewById<TouchLinearLayout>(R.id.funcMenuContainer).onTouchCallBack = {
            if (it == MotionEvent.ACTION_DOWN) {
                funcMenuScrollJob?.cancel()
                funcMenuScrollJob = null
            } else if (it == MotionEvent.ACTION_UP) {
                startFuncMenuRecycler()
            }
        }

        // listen for Bluetooth adapter state changes
        registerReceiver(
            bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    protected fun showPollDetailDialog(pollData: PollData, isCompleted: Boolean = false) {
        // A second call while a dialog is open is ignored until the trailing callback clears the
        // flag.
        if (isShowPollDetail) return
        isShowPollDetail = true
        XPopup.Builder(this).isDestroyOnDismiss(true).enableDrag(false).asCustom(
            PollDetailDialog(
                this,
                liveId,
                pollData.pollId,
                isHost,
                2,
                isCompleted,
                pollData,
                {
                    // The poll returned by the dialog replaces the poll card in the function menu.
                    setPollView(it)
                },
                pollDetailAction(this),
            ) {
                // Clearing the flag here lets the next call open a dialog again.
                isShowPollDetail = false
            }
        ).show()
    }

    fun showVoteUserListDialog(
        optionVoteRatioData: OptionVoteRatioData,
        pollStatus: Int,
        maxHeight: Int
    ) {
        // The list dialog is capped at maxHeight, a value given by the poll detail dialog through
        // pollDetailAction.
        XPopup.Builder(this).isDestroyOnDismiss(true).enableDrag(false).popupHeight(maxHeight)
            .asCustom(
                VoteOptionUserListDialog(
                    this,
                    liveId,
                    isHost,
                    pollStatus,
                    2,
                    optionVoteRatioData
                ) {
                    // Selecting a voter logs the event and posts that user on the event bus for
                    // whichever screen shows profiles.
                    logFirebaseEvent("open_profile_view")
                    LiveEventBus.get<Any>("event_bus_user").post(it)
                }).show()
    }

    private fun changeUIAboutScreenVideoView() {
        // Each view is only changed when the current layout has it.
        if (findViewById<ImageView>(R.id.btnCloseScreenVideo) != null) {
            findViewById<ImageView>(R.id.btnCloseScreenVideo).visibility =
                if (videoViewMode) View.VISIBLE else View.GONE
        }
        if (findViewById<ConstraintLayout>(R.id.profileContainer) != null) {
            findViewById<ConstraintLayout>(R.id.profileContainer).visibility =
                if (videoViewMode) View.GONE else View.VISIBLE
        }
        // The container's current constraints are cloned, so only the top margin changes when the
        // set is applied back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
        constraintSet.setMargin(
            R.id.topPositionView, ConstraintSet.TOP, if (videoViewMode) {
                // In video-view mode the top view clears the status bar plus 12dp; otherwise it
                // sits 4dp down.
                BarUtils.getStatusBarHeight() + (12f * resources.displayMetrics.density).toInt()
            } else {
                (4f * resources.displayMetrics.density).toInt()
            }
        )
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
        setPollPositionViewHeight()
    }

    private fun setPollPositionViewHeight() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
        // In video-view mode or without a microphone row, the start margin is 4dp; otherwise it is
        // 10dp.
        constraintSet.setMargin(
            R.id.pollPositionView, ConstraintSet.START, if (videoViewMode || !sharedViewModel.isMicrophone) {
                (4f * resources.displayMetrics.density).toInt()
            } else {
                (10f * resources.displayMetrics.density).toInt()
            }
        )
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
        val pollPositionLP = findViewById<View>(R.id.pollPositionView).layoutParams as ConstraintLayout.LayoutParams
        // Height in dp times density: 1 in video-view mode or without a microphone row, else 74
        // with extensions switched on and 46 without; on a density of 3 that gives 3, 222 or 138
        // pixels.
        pollPositionLP.height = ((if (videoViewMode || !sharedViewModel.isMicrophone) {
                    1f
                } else {
                    if (viewModel.extensionSwitch) {
                        74f
                    } else
                        46f
                }) * resources.displayMetrics.density).toInt()
        findViewById<View>(R.id.pollPositionView).layoutParams = pollPositionLP
    }

    /**
     * Same condition as the poll spacing: a video view is open or the shared view model reports no
     * microphone row.
     */
    protected fun isScreenVideo(): Boolean = videoViewMode || !sharedViewModel.isMicrophone

    protected fun initToyProgressList() {
        // The adapter starts empty and disconnected; updateExtensionProgressUI and
        // playExtensionProgress fill it later.
        liveToyProgressAdapter = LiveToyProgressAdapter(
            this,
            mutableListOf(),
            null,
            videoViewMe = false,
            videoViewIsHost = false,
            isToyConnected = false
        ) { view, data ->
            initToyProgressListAction(view, data)
        }

        findViewById<ViewPager2>(R.id.toyProgressPager).adapter = liveToyProgressAdapter
        findViewById<ViewPager2>(R.id.toyProgressPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The title depends on whether the toy on the selected page is connected, so it is
            // recomputed on every page change.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateExtensionProgressTitleUI(liveToyProgressAdapter.toyList)
            }
        })
        // The indicator follows the pager's pages; updateExtensionProgressUI hides it when there
        // is at most one toy.
        findViewById<IndicatorView>(R.id.toyProgressIndicatorView).setSliderColor(
            Color.parseColor("#99FFFFFF"), Color.parseColor("#ffffff")
        ).setSliderWidth((6 * resources.displayMetrics.density).toInt())
            .setSliderHeight((8 * resources.displayMetrics.density).toInt())
            .setSliderGap((6 * resources.displayMetrics.density).toInt())
            .setSlideMode(2)
            .setIndicatorStyle(0)
            .setupWithViewPager(findViewById<ViewPager2>(R.id.toyProgressPager))
    }

    protected fun initExtensionToyList() {
        // Tapping a toy in the list toggles that toy's connection tip.
        liveToyListAdapter =
            LiveToyListAdapter(mutableListOf(), isPlayAnimation = false, isBigIcon = true) { view, data ->
                checkToyStateTip(view, data.identifier, data.isConnected)
            }
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.toyRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.toyRecyclerView).adapter = liveToyListAdapter
        // Item animations are off, so the whole-list refreshes in updateExtensionProgressUI do not
        // flash.
        findViewById<RecyclerView>(R.id.toyRecyclerView).itemAnimator = null

        findViewById<RecyclerView>(R.id.toyRecyclerView).addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Every item but the first gets an 8dp gap on its left.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = (8 * resources.displayMetrics.density).toInt()
                    }
                }
            })
    }

    protected fun initExtensionUserList() {
        // Tapping the queue list closes any open toy tip.
        extensionUserAdapter = ExtensionUserAdapter(emptyList()) {
            initExtensionUserListAction()
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.extensionUserList).layoutManager = layoutManager
        // Item animations are off; changes arrive as DiffUtil updates from
        // showExtensionReadyUsers.
        findViewById<RecyclerView>(R.id.extensionUserList).itemAnimator = null
        findViewById<RecyclerView>(R.id.extensionUserList).adapter = extensionUserAdapter

        findViewById<RecyclerView>(R.id.extensionUserList).addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (parent.getChildAdapterPosition(view) != 0) {
                        // A negative 4dp left offset makes each avatar after the first overlap the
                        // one before it.
                        outRect.left = (-4 * resources.displayMetrics.density).toInt()
                    }
                }
            })

    }

    private fun initFuncMenuAdapter() {
        // The callbacks in order: the first posts a click event, the second opens a poll's detail
        // dialog, and the third runs after the list changes, refreshing the indicator and hiding
        // it when there is at most one page.
        funcMenuAdapter = FuncMenuAdapter(mutableListOf(), {
            sharedViewModel.clickLiveData.postValue(ClickEvent(1, Any(), Any()))
        }, {
            showPollDetailDialog(it)
        }, {
            findViewById<IndicatorView>(R.id.funcMenuIndicator).notifyDataChanged()
            findViewById<IndicatorView>(R.id.funcMenuIndicator).visibility = if (funcMenuAdapter.itemCount <= 1) View.GONE else View.VISIBLE
        })
        // An empty page transformer means no transform is applied to the pages.
        findViewById<ViewPager2>(R.id.funcMenuPager).setPageTransformer { _, _ -> }

        findViewById<ViewPager2>(R.id.funcMenuPager).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.funcMenuPager).adapter = funcMenuAdapter
        findViewById<IndicatorView>(R.id.funcMenuIndicator).setSliderColor(
            Color.parseColor("#99FFFFFF"), Color.parseColor("#ffffff")
        ).setSliderWidth((6 * resources.displayMetrics.density).toInt())
            .setSliderHeight((8 * resources.displayMetrics.density).toInt())
            .setSliderGap((6 * resources.displayMetrics.density).toInt())
            .setSlideMode(2)
            .setIndicatorStyle(0)
            .setupWithViewPager(findViewById<ViewPager2>(R.id.funcMenuPager))
        // Auto-scroll of the menu starts as soon as the pager is set up.
        startFuncMenuRecycler()
    }

    protected fun showCreateGoalDialog(data: GoalData) {
        XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
            CreateGoalDialog(
                this, RecentConversation.conversationsEntity.conversationId, data,
                {
                    // A goal saved in the dialog goes straight into the function menu.
                    setGoalView(it)
                }
            )
        ).show()
    }

    //<editor-fold desc="func menu set value">
    fun setGoalView(data: GoalData?) {
        // The goal is stored for any host, but the menu only changes when the host owns the group.
        this.goalData = data
        if (isGroupOwnerOfHost()) {
            if (data != null) {
                findViewById<TouchLinearLayout>(R.id.funcMenuContainer).visibility = View.VISIBLE
                funcMenuAdapter.updateGoalData(data)
            } else {
                funcMenuAdapter.removeGoalData()
                // The container is hidden only when removing the goal leaves no cards.
                if (funcMenuAdapter.list.isEmpty()) {
                    findViewById<TouchLinearLayout>(R.id.funcMenuContainer).visibility = View.GONE
                }
            }
        }
    }

    fun setPollView(data: PollData?) {
        if (data != null) {
            findViewById<TouchLinearLayout>(R.id.funcMenuContainer).visibility = View.VISIBLE
            // updatePollData returns the page of the poll card, which the pager then jumps to.
            val setIndex = funcMenuAdapter.updatePollData(data)
            // A jump during a fake drag would fight the drag in progress, so it is skipped then.
            if (!findViewById<ViewPager2>(R.id.funcMenuPager).isFakeDragging) {
                findViewById<ViewPager2>(R.id.funcMenuPager).setCurrentItem(setIndex)
            }
        } else {
            funcMenuAdapter.removePollData()
            // Removing the poll hides the menu only when no goal card is left.
            if (funcMenuAdapter.list.isEmpty()) {
                findViewById<TouchLinearLayout>(R.id.funcMenuContainer).visibility = View.GONE
            }
        }
    }
    //</editor-fold>

    protected fun getExtensionSwitchOfUser(): Boolean {
        // Looks up the viewed user's entry and returns its extension switch, or false when the map
        // or the entry is absent.
        return if (videoViewUserId != null || liveUserExtensionState != null) {
            liveUserExtensionState?.get(videoViewUserId)?.extensionSwitch ?: false
        } else false
    }

    protected fun getExtensionConnectedOfUser(): Boolean {
        // Connected here means that the viewed user's status list passes isNeitherNullNorEmpty,
        // whatever each toy's own connection flag says.
        return if (videoViewUserId != null || liveUserExtensionState != null) {
            val data = liveUserExtensionState?.get(videoViewUserId)
            data?.extensionStatusList.isNeitherNullNorEmpty()
        } else false
    }

    protected fun playExtensionProgress(
        currentPlay: CurrentPlayData,
        isRealTime: Boolean,
        screenN: String,
        onDurationError: (Int) -> Unit,
        onFinish: () -> Unit,
    ) {
        // Nothing happens without both gift info and sender info.
        val extensionGiftInfo = currentPlay.extensionGiftInfo ?: return
        val userInfo = currentPlay.userInfo ?: return
        extensionGiftVibrate = extensionGiftInfo.vibrate

        // Sets the state to TOY_ANIM_PLAYING_NOW and tells the shared view model that a play is
        // running.
        isPlayExtensionGift = 1
        sharedViewModel.liveExtensionLiveData.postValue(isPlayExtensionGift == 1)
        // When the container is about to appear with several toys, the pager is put back on the
        // first page, after ending any fake drag, so the play starts on the first toy.
        if (findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility != View.VISIBLE) {
            if(liveToyProgressAdapter.itemCount > 1) {
                if(findViewById<ViewPager2>(R.id.toyProgressPager).isFakeDragging){
                    findViewById<ViewPager2>(R.id.toyProgressPager).endFakeDrag()
                }
                findViewById<ViewPager2>(R.id.toyProgressPager).setCurrentItem(0, false)
            }
        }
        // With the switch on, the animation container is shown for a user with toys and the plain
        // toy list for a user without; both are hidden outside screen video or with the switch
        // off.
        findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility =
            if (isScreenVideo() && getExtensionSwitchOfUser() && getExtensionConnectedOfUser()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.toyRecyclerView).visibility =
            if (isScreenVideo() && getExtensionSwitchOfUser() && !getExtensionConnectedOfUser()) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.toyAnimNickname).text = userInfo.nickname
        // Milliseconds left before the countdown end, measured against the device clock corrected
        // by the app's time discrepancy; countdownEndTS is multiplied by 1000, so it is in
        // seconds.
        val userExitTime = currentPlay.countdownEndTS * 1000L - (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy)
        if(isHost) {
            // when sending a toy, the host will hear the sound from the media player
            audioPlayer()
        }
        // The host, or a subclass whose getExtensionState returns true, drives the toy with the
        // gift's vibrate value; other viewers only get warnings and a phone vibration.
        if (isHost || getExtensionState()) {
            MyEventLogger.logFirebaseEvent("live_extension_start_vibrate",screenN)
            AllaniaManager.startExercise(extensionGiftInfo.vibrate)
        } else {
            // Under 3 s left reports the remaining whole seconds, e.g. 2500 ms gives 2.
            if (userExitTime < 3000) onDurationError((userExitTime / 1000).toInt())
            // Only the sender's own phone vibrates.
            if (userInfo.userId == SessionPreferences.id) {
                VibrateUtils.vibrate(this, longArrayOf(0, 150, 100, 150), -1)
            }
        }
        // Durations up to 5 s turn pages every 2 s, over 20 s every 5 s, and anything between
        // every 3 s.
        progressPagerScrollTimeInterval = when {
            extensionGiftInfo.duration <= 5 -> 2000L
            extensionGiftInfo.duration > 20 -> 5000L
            else -> 3000L
        }

        // The toy pager scroll restarts so the new interval applies from now.
        startTopEventRecycler()
        // Real-time plays are clipped to the time left, with a floor of 1 s: a 10 s gift with 7000
        // ms left runs 7000 ms, and with the end already passed it runs 1000 ms; replays run the
        // full 10000 ms.
        var progressDuration = if (isRealTime) {
            min(extensionGiftInfo.duration * 1000, max(userExitTime, 1000L).toInt())
        } else {
            extensionGiftInfo.duration * 1000
        }
        liveToyProgressAdapter.apply {
            currentPlayData = currentPlay
            // The adapter gets the duration in milliseconds before it is turned into ticks.
            this.progressDuration = progressDuration
            notifyDataSetChanged()
        }
        // Turns milliseconds into ticks of progressDurationScale ms: 7000 becomes 35 ticks, 10000
        // becomes 50.
        progressDuration /= progressDurationScale

        playExtensionProgressJob?.cancel()
        // The countdown waits off the main thread and switches to Main only to finish, using
        // runExtensionProgress.
        playExtensionProgressJob = lifecycleScope.launch(Dispatchers.IO) {
            runExtensionProgress(
                progressDuration,
                this@LiveBaseActivity,
                screenN,
                extensionGiftInfo,
                onFinish
            )
        }
    }

    protected fun showExtensionReadyUsers(queueListData: List<ExtensionQueueData>, readyCount: Int) {
        this.extensionGiftReady = readyCount
        // At most the first three queued users are shown; the rest only count toward the extra
        // number.
        var queueList = queueListData
        if (queueList.size > 3) {
            queueList = queueList.subList(0, 3)
        }
        // The new list is diffed against a copy of the shown one and dispatched after the swap, so
        // the adapter animates only the changed rows.
        val diffCallback = ExtensionQueueComparator(queueList, extensionUserAdapter.membersData.toList())
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        extensionUserAdapter.membersData = queueList
        diffResult.dispatchUpdatesTo(extensionUserAdapter)
        findViewById<View>(R.id.extensionProgressLine)?.visibility =
            if (queueList.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.extensionUserListLL)?.visibility =
            if (queueList.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<IndicatorView>(R.id.toyProgressIndicatorView)?.visibility = if (liveToyProgressAdapter.toyList.size <= 1 ) View.GONE else View.VISIBLE
        // Example: 7 ready users with 3 shown gives "+4"; with no extra users the label is empty.
        val extra = readyCount - queueList.size
        findViewById<TextView>(R.id.extensionUserCount)?.text = if (extra > 0) {
            "+" + VenusNumberFormatter.format(extra.toLong())
        } else ""
    }

    protected fun changeExtensionConnect(liveUserExtensionState: Map<String, LiveUserExtensionStateData>?) {
        // The host's entry decides isToyConnected and the signed-in user's entry decides
        // isViceToyConnected; a missing map, entry or list gives false.
        isToyConnected = liveUserExtensionState?.get(hostUserId)?.extensionStatusList?.any { it.isConnected } ?: false
        Timber.d("extensionBtn onDisconnected 3 isToyConnected:$isToyConnected")
        isViceToyConnected = liveUserExtensionState?.get(SessionPreferences.id)?.extensionStatusList?.any { it.isConnected } ?: false
        this.liveUserExtensionState = liveUserExtensionState

        // Once the host toy is back, a paused play resumes as playing and a pause with nothing
        // playing returns to idle; when the toy is gone, updateExtensionProgressUI is where a play
        // becomes paused.
        if (isToyConnected) {
            isPlayExtensionGift = when(isPlayExtensionGift) {
                2 -> 1
                3 -> 0
                else -> isPlayExtensionGift
            }
        }
        // The map must be stored first, because the UI updates below read it through the viewed
        // user.
        updateExtensionProgressUI()
        setExtensionUIVisible()
        setPollPositionViewHeight()
    }

    private fun updateExtensionProgressUI() {
        // Returns early when no user is in view, that user has no entry, or the user's switch is
        // off.
        val extensionState = liveUserExtensionState?.get(videoViewUserId ?: return) ?: return
        if (!extensionState.extensionSwitch) return
        extensionState.extensionStatusList?.let {
            updateExtensionProgressTitleUI(it)
        }
        // Host toy gone while playing with users waiting: the play becomes TOY_ANIM_PAUSE_PLAYING,
        // which freezes the countdown.
        if (!isToyConnected) {
            if (isPlayExtensionGift == 1 && extensionGiftReady > 0) {
                isPlayExtensionGift = 2
            }
        }
        // Both adapters get their own copy of the status list, so a later change to one does not
        // change the other.
        liveToyListAdapter.toyList =
            extensionState.extensionStatusList?.toMutableList() ?: mutableListOf()
        liveToyListAdapter.notifyDataSetChanged()

        liveToyProgressAdapter.apply {
            toyList = extensionState.extensionStatusList?.toMutableList() ?: mutableListOf()
            isToyConnected = this@LiveBaseActivity.isToyConnected
            // Tells the adapter whether the viewed user is the signed-in user.
            videoViewMe = videoViewUserId == SessionPreferences.id
            notifyDataSetChanged()
        }
        findViewById<IndicatorView>(R.id.toyProgressIndicatorView)?.notifyDataChanged()
        findViewById<IndicatorView>(R.id.toyProgressIndicatorView)?.visibility = if (liveToyProgressAdapter.toyList.size <= 1) View.GONE else View.VISIBLE
    }

    private fun updateExtensionProgressTitleUI(extensionStatusList: List<ExtensionStatusData>) {
        // Picks the title from three facts: any toy connected in the list, the host toy connected,
        // and the toy on the current page connected. Example: for a list of one connected and one
        // disconnected toy with the host connected, page 0 shows the responding title and page 1
        // the disconnected one.
        val firstConnect = extensionStatusList.any { it.isConnected }
        val currentIndex = findViewById<ViewPager2>(R.id.toyProgressPager).currentItem
        // A page index outside the list counts as disconnected.
        val currentConnect = if (currentIndex in extensionStatusList.indices) extensionStatusList[currentIndex].isConnected else false
        findViewById<TextView>(R.id.toyAnimTitle).setText(
            if (firstConnect && isToyConnected) {
                if (currentConnect) {
                    R.string.fb_live_toy_responding_to
                } else {
                    R.string.fb_live_toy_disconnected_title
                }
            } else if (!firstConnect) {
                R.string.fb_live_toy_disconnect_plural_title
            } else {
                R.string.fb_aos_host_extensions_are_disconnected
            }
        )
        // The sender's nickname is only shown while the current page's toy is responding.
        findViewById<TextView>(R.id.toyAnimNickname).visibility =
            if (firstConnect && isToyConnected && currentConnect) View.VISIBLE else View.GONE
    }

    private fun setExtensionUIVisible() {
        if (viewModel.extensionSwitch && isScreenVideo() && getExtensionSwitchOfUser()) {
            // By operator precedence this reads (a play is active and the user has toys) or at
            // least one user is ready.
            val isVisible = isPlayExtensionGift != 0 && getExtensionConnectedOfUser() || extensionGiftReady >= 1
            findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility =
                if (isVisible) View.VISIBLE else View.GONE
            // The animation container and the toy list are never shown together here.
            findViewById<RecyclerView>(R.id.toyRecyclerView).visibility =
                if (!isVisible) View.VISIBLE else View.GONE
            Timber.d("toyRecyclerView.isVisible 2:${!isVisible}")
        } else {
            findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility = View.GONE
            findViewById<RecyclerView>(R.id.toyRecyclerView).visibility = View.GONE
            Timber.d("toyRecyclerView.isVisible 3:${false}")
        }
    }

    protected fun checkToyStateTip(view: View, id: String, isConnected: Boolean) {
        // Tapping the toy whose tip is open closes it; tapping another toy swaps the tip.
        if (extensionPopupWindow != null) {
            if (extensionPopupWindowTag != id) {
                hideToyStateTip()
                showToyStateTip(view, id, isConnected)
            } else {
                hideToyStateTip()
            }
        } else {
            showToyStateTip(view, id, isConnected)
        }
    }

    protected fun showToyStateTip(view: View, id: String, isConnected: Boolean) {
        // Replaces any earlier tip timer, so only the newest tip clears itself.
        toyStateTipJob?.cancel()
        toyStateTipJob = lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                showToyStateTipOnMain(this@LiveBaseActivity, view, id, isConnected)
            }
            // The tip clears itself after 5 s unless hideToyStateTip cancels this job first.
            delay(5000)
            withContext(Dispatchers.Main) {
                clearToyStateTipOnMain(this@LiveBaseActivity)
            }
        }
    }

    protected fun hideToyStateTip() {
        // Closes the popup and cancels the timer, so a later auto-clear cannot hit a newer tip.
        extensionPopupWindow?.dismiss()
        extensionPopupWindow = null
        extensionPopupWindowTag = null

        toyStateTipJob?.cancel()
        toyStateTipJob = null
    }

    /**
     * Subclasses return true when this device should drive the toy as the host does.
     */
    open fun getExtensionState() = false

    open fun showProfileUI() {
        findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer).visibility =
            View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
        // Pushes the video-view label below the status bar and the beta label 16dp further down.
        constraintSet.setMargin(R.id.tvVideoViewLabel, ConstraintSet.TOP, BarUtils.getStatusBarHeight())
        constraintSet.setMargin(R.id.betaLabel, ConstraintSet.TOP, BarUtils.getStatusBarHeight() + (16f * resources.displayMetrics.density).toInt())
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.immobilityInteractionContainer))
    }


    private fun startTopEventRecycler() {
        // Cancels the previous loop, so touches and new plays never leave two loops running.
        toyProgressScrollJob?.cancel()
        toyProgressScrollJob = lifecycleScope.launch(Dispatchers.IO) {
            // The loop ends once the job is cancelled; other exceptions in a step are dropped so
            // scrolling continues.
            while (isActive) {
                try {
                    delay(progressPagerScrollTimeInterval)
                    withContext(Dispatchers.Main) {
                        scrollTopEventOnMain(this@LiveBaseActivity)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun startFuncMenuRecycler() {
        funcMenuScrollJob?.cancel()
        // Same pattern as the toy pager loop, with a fixed 5 s period.
        funcMenuScrollJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                try {
                    delay(5000L)
                    withContext(Dispatchers.Main) {
                        scrollFuncMenuOnMain(this@LiveBaseActivity)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    protected fun updateTotalViewerCount(onlineCountString: String) {
        // The value from DebouncedUtils.isLiveOnline is used as milliseconds: at 1000 or more the
        // count is shown now.
        val time = DebouncedUtils.isLiveOnline()
        Timber.d("time:$time")
        if (time >= 1000) {
            setTotalViewerCount(onlineCountString)
        } else {
            // Otherwise only the newest count waits, e.g. a value of 300 posts it 700 ms later,
            // replacing any pending update.
            mHandler.removeMessages(handler_update_online_count)
            mHandler.sendMessageDelayed(
                mHandler.obtainMessage(
                    handler_update_online_count,
                    onlineCountString
                ), max(1000L - time, 0L)
            )
        }
    }

    private fun setTotalViewerCount(onlineCountString: String) {
        findViewById<TextView>(R.id.onlineCount)?.text = onlineCountString
    }

    protected fun updateAnnouncementIcon(isShow: Boolean) {
        findViewById<ImageView>(R.id.announcementIcon)?.visibility =
            if (isShow) View.VISIBLE else View.GONE
        // The flag is updated after the icon so it matches what is shown.
        isShowAnnouncementIcon = isShow
    }

    private fun audioPlayer() {
        // A fresh player per call; it releases itself on completion or error, and on an exception
        // during setup.
        val mMediaPlayer = MediaPlayer()
        try {
            mMediaPlayer.setDataSource(
                this,
                Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.extension_gift),
            )
            mMediaPlayer.setOnPreparedListener { mp ->
                mp.setVolume(1f, 1f)
                mp.start()
            }
            mMediaPlayer.setOnCompletionListener { mp -> mp.release() }
            mMediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.release()
                true
            }
            // prepare blocks until the source is ready; playback starts in the prepared listener
            // at full volume.
            mMediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            mMediaPlayer.release()
        }
    }

    fun checkTouchViewPager2(ev: MotionEvent): Boolean {
        // True only while the toy pager is visible and the raw screen point of the event falls
        // inside the visible area of the toy pager or the function menu pager.
        if (findViewById<ViewPager2>(R.id.toyProgressPager)?.visibility == View.VISIBLE) {
            val toyPagerRect = Rect()
            val funcPagerRect = Rect()
            findViewById<ViewPager2>(R.id.toyProgressPager).getGlobalVisibleRect(toyPagerRect)
            findViewById<ViewPager2>(R.id.funcMenuPager).getGlobalVisibleRect(funcPagerRect)
            return toyPagerRect.contains(ev.rawX.toInt(), ev.rawY.toInt()) ||
                    funcPagerRect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        }
        return false
    }

    protected fun isGroupOwnerOfHost(): Boolean {
        // True when the host owns the current conversation and its type equals 2.
        return hostUserId == RecentConversation.conversationsEntity.ownerId &&
                RecentConversation.conversationsEntity.type == 2
    }

    protected fun isGroupOwner(id: String): Boolean {
        // Same test as isGroupOwnerOfHost for any user id.
        return id == RecentConversation.conversationsEntity.ownerId &&
                RecentConversation.conversationsEntity.type == 2
    }

    override fun onDestroy() {
        // Stops every coroutine, pending count message and tip, then unregisters the receiver
        // added in initObserver.
        super.onDestroy()
        hideToyStateTip()
        playExtensionProgressJob?.cancel()
        playExtensionProgressJob = null
        toyProgressScrollJob?.cancel()
        toyProgressScrollJob = null
        funcMenuScrollJob?.cancel()
        funcMenuScrollJob = null
        mHandler.removeCallbacksAndMessages(null)
        unregisterReceiver(bluetoothStateReceiver)
    }

    /**
     * Lazy, so the receiver is built once from the initializer, which is a getter and so is
     * available despite being declared later.
     */
    private val bluetoothStateReceiver: BroadcastReceiver by lazy(bluetoothStateReceiverInitializer)

    // ---- the steps the code above hands off ----

    private fun pollDetailAction(activity: LiveBaseActivity<*>): (OptionVoteRatioData, Int, Int) -> Unit =
        { data, pollStatus, maxHeight -> activity.showVoteUserListDialog(data, pollStatus, maxHeight) }

    /** A toy on the progress pager shows its connection tip, like the toy list. */
    private fun initToyProgressListAction(view: View, data: ExtensionStatusData) {
        checkToyStateTip(view, data.identifier, data.isConnected)
    }

    /** A tap on the users queued for the toy closes an open toy tip. */
    private fun initExtensionUserListAction() {
        hideToyStateTip()
    }

    /**
     * Counts the play down in ticks of progressDurationScale ms; a play paused while the toy is
     * away (TOY_ANIM_PAUSE_PLAYING) keeps its remaining ticks. At the end the toy stops and the
     * next queued play may start (onFinish).
     */
    private suspend fun runExtensionProgress(
        ticks: Int,
        activity: LiveBaseActivity<*>,
        screenN: String,
        extensionGiftInfo: ExtensionGiftInfo,
        onFinish: () -> Unit,
    ) {
        // Example: 35 ticks with 10 ticks spent paused take 45 waits of 200 ms, 9 s in all.
        var left = ticks
        while (left > 0) {
            delay(progressDurationScale.toLong())
            if (activity.isPlayExtensionGift != TOY_ANIM_PAUSE_PLAYING) left--
        }
        // Finishing runs on Main because it stops the toy, posts state and hides views.
        withContext(Dispatchers.Main) {
            if (activity.isHost || activity.getExtensionState()) {
                MyEventLogger.logFirebaseEvent("live_extension_stop_vibrate", screenN)
                AllaniaManager.stopExercise()
            }
            Timber.d("extension play of ${extensionGiftInfo.duration}s finished")
            // The state returns to idle before onFinish, so the next play starts from a clean
            // state.
            activity.isPlayExtensionGift = TOY_ANIM_NO_PLAYING_NOW
            activity.sharedViewModel.liveExtensionLiveData.postValue(false)
            activity.findViewById<RelativeLayout>(R.id.toyAnimContainer).visibility = View.GONE
            onFinish()
        }
    }

    private fun showToyStateTipOnMain(activity: LiveBaseActivity<*>, view: View, id: String, isConnected: Boolean) {
        activity.extensionPopupWindow?.dismiss()
        // Any open tip is closed first, so only one popup is shown; the tag records which toy owns
        // it.
        activity.extensionPopupWindow = ErrorPopupUtils.showPopWindow(activity, view, activity.screenWidth / 2, id, isConnected)
        activity.extensionPopupWindowTag = id
    }

    private fun clearToyStateTipOnMain(activity: LiveBaseActivity<*>) {
        activity.extensionPopupWindow?.dismiss()
        activity.extensionPopupWindow = null
        activity.extensionPopupWindowTag = null
    }

    /** Turns the toy progress pager to its next page, back to the first after the last. */
    private fun scrollTopEventOnMain(activity: LiveBaseActivity<*>) {
        val pager = activity.findViewById<ViewPager2>(R.id.toyProgressPager) ?: return
        val count = pager.adapter?.itemCount ?: 0
        // Example: 3 pages on page 2 jumps back to 0 with no animation, while page 0 to 1 scrolls
        // smoothly.
        if (count > 1) pager.setCurrentItem((pager.currentItem + 1) % count, pager.currentItem + 1 < count)
    }

    /** Turns the function menu (goal, poll) to its next page, back to the first after the last. */
    private fun scrollFuncMenuOnMain(activity: LiveBaseActivity<*>) {
        val pager = activity.findViewById<ViewPager2>(R.id.funcMenuPager) ?: return
        val count = pager.adapter?.itemCount ?: 0
        // Same wrap-around as the toy pager: the last page returns to the first without animation.
        if (count > 1) pager.setCurrentItem((pager.currentItem + 1) % count, pager.currentItem + 1 < count)
    }

    /** Bluetooth switched off: the toys are gone, so the toy widgets show them disconnected. */
    private val bluetoothStateReceiverInitializer: () -> BroadcastReceiver get() = {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra gives null or ERROR, neither of which matches
                // STATE_OFF.
                val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (state == BluetoothAdapter.STATE_OFF) {
                    // Both connection flags are cleared before the refresh, so the refresh shows
                    // the toys as disconnected.
                    hideToyStateTip()
                    isToyConnected = false
                    isViceToyConnected = false
                    updateExtensionProgressUI()
                    setExtensionUIVisible()
                }
            }
        }
    }

    /**
     * Values of isPlayExtensionGift, and the message id used for delayed viewer-count updates.
     */
    companion object {
        const val TOY_ANIM_NO_PLAYING_NOW = 0
        const val TOY_ANIM_PLAYING_NOW = 1
        const val TOY_ANIM_PAUSE_PLAYING = 2
        const val TOY_ANIM_PAUSE_NO_PLAYING = 3

        const val handler_update_online_count = 1
    }
}
