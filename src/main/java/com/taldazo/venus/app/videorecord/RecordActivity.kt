package com.taldazo.venus.app.videorecord

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.taldazo.venus.R
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.wheel.LiveWheelSettingsDialog
import com.taldazo.venus.api.LiveWheelDataRepository
import com.taldazo.venus.model.ExtensionConnectEvent
import com.taldazo.venus.model.ExtensionProgressEvent
import com.taldazo.venus.model.ExtensionProgressData
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.Wheel
import com.lxj.xpopup.XPopup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.taldazo.venus.app.live.LiveViewModel
import com.taldazo.venus.app.live.ui.LiveBaseActivity
import com.taldazo.venus.app.live.ui.LiveEmptyFragmentFactory
import com.taldazo.venus.app.live.ui.LiveFragment
import com.taldazo.venus.app.live.ui.LiveHostEmptyFragment
import com.taldazo.venus.app.live.ui.LiveInteractionFragment
import com.taldazo.venus.app.live.ui.LiveInteractionFragmentFactory
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.RecordActivityBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.event.LivePinMessageEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.utils.commonToast
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras
import splitties.intents.ActivityIntentSpec

/**
 * The host's go-live screen: LiveFragment (camera preview, going live, the RTC channel, the end
 * summary) fills it; once the live is on, the host's comments layer (LiveHostEmptyFragment) and
 * interaction layer (LiveInteractionFragment as host) are shown over it, with the gift effects,
 * likes and the shared live widgets of LiveBaseActivity.
 */
class RecordActivity : LiveBaseActivity<RecordActivityBinding>() {

    companion object : ActivityIntentSpec<RecordActivity, RecordExtraSpec> by RecordActivitySpec(RecordExtraSpec)

    object RecordExtraSpec : BundleSpec() {
        var canLive: Boolean by bundleOrDefault(true)
        var liveNeedResume: Boolean by bundleOrDefault(false)
        var conversationsEntity: ConversationsEntity by bundle()
        var createLiveType: String? by bundleOrNull()
        var liveId: String? by bundleOrNull()
        var eventId: String? by bundleOrNull()
    }

    lateinit var conversationsEntity: ConversationsEntity
        private set
    var eventId: String? = null
        private set
    var createLiveType: String? = null
        private set

    /** True when the screen reopens a live that is still on (liveId set). */
    var isLiveNeedResume = false
        private set

    /** The wheel of the live and whether it is on. */
    private var wheelSwitch = false
    private var wheel: Wheel? = null

    /** The ticket gift of a paid live, and the one just chosen in the gift panel. */
    var giftTicketData: LiveGiftData? = null
    var justNowGiftTicketData: LiveGiftData? = null

    var mirrorSwitch: Boolean
        get() = viewModel.mirrorSwitch
        set(value) {
            viewModel.mirrorSwitch = value
        }

    private val liveFragment: LiveFragment by lazy { restoredOr(RecordLiveFragmentProvider()) }
    private val liveEmptyFragment: LiveHostEmptyFragment by lazy { restoredOr(LiveEmptyFragmentFactory()) }
    private val liveInteractionFragment: LiveInteractionFragment by lazy { restoredOr(LiveInteractionFragmentFactory()) }

    /** The fragment the framework restored under the same tag, else the new one. */
    private inline fun <reified T : Fragment> restoredOr(fresh: T): T =
        supportFragmentManager.findFragmentByTag(fresh.javaClass.simpleName) as? T ?: fresh

    override fun initViewModel(): LiveViewModel = getActivityViewModel(LiveViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.record_activity, viewModel)

    override fun initData(savedInstanceState: Bundle?) {
        withExtras(RecordExtraSpec) {
            this@RecordActivity.conversationsEntity = conversationsEntity
            this@RecordActivity.eventId = eventId
            this@RecordActivity.createLiveType = createLiveType
            this@RecordActivity.isLiveNeedResume = liveNeedResume && !liveId.isNullOrEmpty()
            this@RecordActivity.liveId = liveId ?: ""
        }
        RecentConversation.conversationsEntity = conversationsEntity
        screenName = "live_host"
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.initData(savedInstanceState)
        sharedViewModel.isInLive().postValue(true)
        sharedViewModel.setMicrophoneUser(true)
        isHost = true
        hostUserId = com.taldazo.venus.app.SessionPreferences.id
        videoViewUserId = hostUserId
        sharedViewModel.liveHostUserId = hostUserId
        initExtensionUserList()
        initExtensionToyList()
        initToyProgressList()
        initObserver()
        binding.activityDone.setOnClickListener { finish() }
        // The pinned message (announcement) opens from its icon, and the icon follows the pin.
        binding.announcementIcon.setOnClickListener { viewModel.showPinDialogLD.postValue(Pair(0, 0)) }
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            if (it is LivePinMessageEvent && it.liveId == liveId) updateAnnouncementIcon(it.state == 1)
            // A viewer's extension gift plays on the host's toy.
            if (it is ExtensionProgressEvent && it.liveId == liveId) playExtension(it.toExtensionProgressData())
            // The toys' state; when the host's toy came back, the play is consumed again (type 7).
            if (it is ExtensionConnectEvent && it.liveId == liveId) {
                val cameBack = !isToyConnected && it.status
                changeExtensionConnect(it.liveUserExtensionState)
                if (cameBack) lifecycleScope.launch { reExtensionConsume() }
            }
        }
        // The ticket panel reports a paid live turned on (1) or off (0).
        LiveEventBus.get<Any>(Constants.EVENT_BUS_KEY_PAY_LIVE).observe(this) { liveFragment.paidLiveState = it == 1 }
        showFragment(liveFragment, R.id.fragmentContainer)
    }

    /** Called by LiveFragment once the live is on: the host's layers go over the video. */
    fun showInteractionFragment(liveId: String, isOpenBeauty: Boolean, conversationId: String) {
        this.liveId = liveId
        liveEmptyFragment.apply {
            this.liveId = liveId
            this.conversationId = conversationId
            isHost = true
        }
        liveInteractionFragment.apply {
            setHostState(liveId, conversationId, isOpenBeauty)
            setConversationsEntity(conversationsEntity)
            setGiftFirstContainer(binding.giftFirstContainer)
            setGiftSecondContainer(binding.giftSecondContainer)
            setLiveLikesAnimView(binding.liveLikesAnimView)
            setGiftAnim(binding.giftAnim)
        }
        showFragment(liveEmptyFragment, R.id.clearScreenLayout)
        showFragment(liveInteractionFragment, R.id.interactionLayout)
        showInteractionContainer()
    }

    fun showInteractionContainer() {
        binding.clearScreenLayout.visibility = View.VISIBLE
        binding.interactionLayout.visibility = View.VISIBLE
        binding.giftContainer.visibility = View.VISIBLE
    }

    fun hideInteractionContainer() {
        binding.clearScreenLayout.visibility = View.GONE
        binding.interactionLayout.visibility = View.GONE
        binding.giftContainer.visibility = View.GONE
    }

    /** The live was closed on the server: it is over for this screen, the end summary follows. */
    fun endLiveStreaming() {
        RecentConversation.isLiving = false
        RecentConversation.isStartLiveButtonClick = false
        sharedViewModel.setLiveState(false)
        sharedViewModel.setMicrophoneUser(false)
        hideInteractionContainer()
    }

    /** A live that cannot go on (the server's message), closed by the button under it. */
    fun showErrorPrompt(message: String) {
        hideInteractionContainer()
        binding.activityDesc.text = message
        binding.errorPrompt.visibility = View.VISIBLE
    }

    fun setFlipMode() {
        viewModel.setFlipMode()
    }

    /** Asks the host before taking a co-host off the stage. */
    fun tryHangUp(nickname: String, userId: String) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(nickname)
            .setMessage(R.string.fb_live_control_close_title)
            .setPositiveButton(R.string.fb_confirm) { dialog, _ ->
                sharedViewModel.hangUpLiveWith(liveId, userId, "host")
                dialog.dismiss()
            }
            .setNegativeButton(R.string.fb_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun showProfile(userId: String, username: String, nickname: String, portrait: String, role: Int) {
        if (liveEmptyFragment.isAdded) {
            liveEmptyFragment.showOtherProfileDialog(userId, username, nickname, portrait, role)
        } else {
            liveFragment.showOtherProfileDialog(userId, username, nickname, portrait, role)
        }
    }

    /**
     * The host's gift panel for the paid live's ticket: before the live it only picks the ticket
     * ([source], 2); during it, it turns tickets on (3), or changes or turns them off (4).
     */
    fun popupOpenGift(source: Int) {
        if (!liveFragment.isAdded) return
        liveFragment.popupOpenGift(
            when {
                liveId.isEmpty() -> source
                liveFragment.paidLiveState -> LiveGiftDialog.MODE_CHANGE_TICKET_OR_OFF
                else -> LiveGiftDialog.MODE_CHECK_TICKET_AND_OPEN
            }
        )
    }

    /**
     * The wheel of the host's live: its limits and the host's last wheel are loaded, then the
     * settings (actions, price, on and off) open over the live.
     */
    fun showLiveWheelSettings() {
        if (liveId.isEmpty()) return
        val initData = MutableLiveData<LivePluginInitData>()
        val wheelData = MutableLiveData<Wheel>()
        wheelData.observe(this) { wheel ->
            val init = initData.value ?: return@observe
            XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                LiveWheelSettingsDialog(this, liveId, init, wheel, wheelSwitch,
                    didSaveWheel = { saved ->
                        wheelSwitch = true
                        this.wheel = saved
                    },
                    operateWheelSwitch = { on ->
                        wheelSwitch = on
                        if (!on) this.wheel = null
                    })
            ).show()
        }
        lifecycleScope.launch { LiveWheelDataRepository.initAndWheelDetailData(initData, wheelData, viewModel) }
    }

    /**
     * Asks the server to consume the extension (toy) gift now playing (by its sequence number) and
     * plays the progress it returns; type says why (7: the host's toy came back), and only other
     * types report a failure.
     */
    suspend fun extensionConsume(type: Int) {
        val seqNum = currentPlay?.seqNum ?: return
        LiveDataRepository.extensionConsume(liveId, seqNum, { result ->
            playExtension(result ?: return@extensionConsume)
        }, object : RemoteEventEmitter {
            override fun onEvent(event: StatusEvent) {}
            override fun onError(code: Int, msg: String) {
                if (type != 7) commonToast(msg)
            }
        })
    }

    /**
     * Plays an extension progress on the host's toy (a play already under way is not restarted);
     * a finished play is consumed, which hands over the next of the queue.
     */
    private fun playExtension(progress: ExtensionProgressData) {
        if (progress.currentPlay.extensionGiftInfo != null && progress.currentPlay.seqNum != currentPlay?.seqNum) {
            currentPlay = progress.currentPlay
            playExtensionProgress(progress.currentPlay, true, screenName.orEmpty(), {}) { lifecycleScope.launch { extensionConsume(0) } }
        }
        showExtensionReadyUsers(progress.queueList, progress.ready)
    }

    override fun onScreenVideoChanged(videoViewMode: Boolean) {
        binding.profileContainer.visibility = if (videoViewMode) View.GONE else View.VISIBLE
    }

    private fun showFragment(fragment: Fragment, resId: Int) {
        val found = supportFragmentManager.findFragmentByTag(fragment.javaClass.simpleName)
        supportFragmentManager.beginTransaction().apply {
            if (found == null) add(resId, fragment, fragment.javaClass.simpleName) else show(found)
        }.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    override fun onDestroy() {
        RecentConversation.isLiving = false
        RecentConversation.isStartLiveButtonClick = false
        sharedViewModel.setMicrophoneUser(false)
        sharedViewModel.isInLive().postValue(false)
        super.onDestroy()
    }

}
