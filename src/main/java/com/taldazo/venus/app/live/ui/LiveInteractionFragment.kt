/*
 * Interaction layer over the live video. The layout, init and most handlers branch on isHost, so
 * setHost or setHostState must run before the view is created. init adds observers for co-hosting,
 * the pinned message, diamonds, raised hands, extension gifts and mission gifts on top of the base
 * gift and like handling. For viewers, a coroutine polls sharedViewModel.messageEventSyncList
 * between onResume and onPause, and fresh comments are merged newest-first into
 * LiveMessageAdapter. Host buttons post action codes on event_bus_live_host_actions and call the
 * view model.
 */
package com.taldazo.venus.app.live.ui

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.app.live.LiveViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.lxj.xpopup.XPopup
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.MissionGiftListRDialog
import com.taldazo.venus.app.live.wheel.LiveWheelDetailDialog
import com.taldazo.venus.app.main.LiveMoreDialog
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.ExtensionSettingEvent
import com.taldazo.venus.model.LiveBottomUIEvent
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.LivePinMessageInfo
import com.taldazo.venus.model.event.LivePinMessageEvent
import com.taldazo.venus.model.event.LiveDiamondsPublicEvent
import com.taldazo.venus.model.event.LiveRaiseHandEvent
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.model.event.MissionGiftEvent
import com.taldazo.venus.utils.debounceClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The interaction layer over a live's video: for viewers the comment box, likes, gifts and the
 * host's invitation to go live together; for the host (setHost(true), the host layout) ending the
 * live, muting, the co-host invitation in progress, mission gifts, the dashboard and the "more"
 * sheet. Gift effects and likes are played for both (see LiveInteractionBaseFragment).
 *
 * live_with events: 1 a user was invited on stage, 3 a user joined the stage, 4 the invitation
 * ended without joining (declined or withdrawn).
 */
class LiveInteractionFragment : LiveInteractionBaseFragment() {

    /**
     * Taps in the current burst; set back to 0 once the burst is sent.
     */
    private var likeCount = 0
    private var likeJob: Job? = null
    /**
     * The user the host is waiting on. Event 4 for anyone else is ignored.
     */
    private var invitedUserId: String? = null
    /**
     * Hides the declined note after 3 seconds. A new invitation cancels it and hides the note at
     * once.
     */
    private var declinedJob: Job? = null
    private var isMuted = false
    private var isOpenBeauty = false
    /**
     * Starts true. It is toggled only from the more sheet, and each toggle posts the new state.
     */
    private var mirrorSwitch = true
    /**
     * Sum of newNum since the host last opened the mission gift list.
     */
    private var missionGiftCount = 0
    private lateinit var liveMessageAdapter: LiveMessageAdapter
    private var messageEventJob: Job? = null
    /**
     * True when the first fully visible row is past position 2. New messages then add to a counter
     * instead of scrolling.
     */
    private var commentSwipedAway = false
    private var newMessageCount = 0
    private var pinMessageInfo: LivePinMessageInfo? = null
    /** The live's diamonds, as its state and the diamonds events give them. */
    private var diamonds = 0L
    /**
     * Scoped to the activity and created on first use.
     */
    private val liveViewModel: LiveViewModel by lazy { ViewModelProvider(appActivity)[LiveViewModel::class.java] }

    /**
     * Read when the binding is set up, so isHost must already be set.
     */
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        if (isHost) R.layout.fragment_live_host_interaction else R.layout.fragment_live_interaction,
        viewModel
    )

    /** The host's RecordActivity hands over the live and whether beauty is on. */
    fun setHostState(liveId: String, conversationId: String, isOpenBeauty: Boolean) {
        this.liveId = liveId
        this.conversationId = conversationId
        this.isOpenBeauty = isOpenBeauty
        // getDataBindingConfig and init read isHost, so this must run before the view is created.
        setHost(true)
    }

    override fun init() {
        screenName = if (isHost) "live_host_interaction_view" else "live_interaction_view"
        if (isHost) initHost() else initViewer()
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                is LiveWithCallEvent -> if (it.liveId == liveId) onLiveWithEvent(it)
                // The pinned message (announcement) of the live; state 1 pinned, 0 removed.
                is LivePinMessageEvent -> if (it.liveId == liveId) pinMessageInfo = if (it.state == 1) it.toLivePinMessageInfo() else null
                is LiveDiamondsPublicEvent -> if (it.liveId == liveId) diamonds = it.diamonds
                is LiveRaiseHandEvent -> if (isHost) view?.findViewById<TextView>(R.id.raisedHandCount)?.isVisible = true
                // The host turned the toy extension on: a viewer's gift panel gets the live's extension gifts.
                is ExtensionSettingEvent -> if (!isHost && it.liveId == liveId && it.extensionSwitch) loadExtensionGifts()
                is MissionGiftEvent -> if (isHost && it.liveId == liveId) {
                    // The badge shows the running count and stays hidden while it is 0.
                    missionGiftCount += it.newNum
                    view?.findViewById<TextView>(R.id.missionGiftCount)?.apply {
                        text = missionGiftCount.toString()
                        isVisible = missionGiftCount > 0
                    }
                }
            }
        }
        // A state for this live seeds the pin, diamonds and, for viewers, extension gifts. Later
        // bus events overwrite them.
        sharedViewModel.liveStateInfoLiveData.observe(this) { state ->
            state.first?.let { if (it.id == liveId) { pinMessageInfo = it.pinMessageInfo; diamonds = it.diamonds; if (!isHost && it.extensionSwitch) loadExtensionGifts() } }
        }
        // The extension gift list is handed only to a LiveActivity.
        viewModel.liveExtensionPackage.observe(this) { (activity as? LiveActivity)?.extensionPackageList = it?.giftList }
        // The announcement icon of the live screen asks for the pinned message.
        liveViewModel.showPinDialogLD.observe(this) { showAnnouncement() }
        // The invitation bar hides on the agree or decline result; the host's waiting bar hides on
        // the cancel result.
        viewModel.agreeLiveWithData.observe(this) { hideLiveWithInvite() }
        viewModel.declineLiveWithData.observe(this) { hideLiveWithInvite() }
        viewModel.cancelLiveWithData.observe(this) { hideLiveWithWaiting() }
    }

    // ---- viewer ----

    private fun loadExtensionGifts() {
        lifecycleScope.launch { viewModel.cacheExtensionPackage(liveId) {} }
    }

    private fun initViewer() {
        val root = binding.root
        initList()
        root.findViewById<TextView>(R.id.commentButton).setOnClickListener { openComment() }
        root.findViewById<ImageView>(R.id.icGift).debounceClick { popupOpenGift(2) }
        root.findViewById<ImageView>(R.id.icLike).setOnClickListener { doLike() }
        root.findViewById<TextView>(R.id.liveWithAccept).setOnClickListener { acceptLiveWith() }
        root.findViewById<TextView>(R.id.liveWithDecline).setOnClickListener {
            // The bar hides at once, without waiting for the result; the decline observer hides it
            // again.
            viewModel.declineLiveWith(liveId)
            hideLiveWithInvite()
        }
    }

    /** Each tap floats a like at once; the taps of a burst go to the server as one count. */
    private fun doLike() {
        // Every tap floats a random emoji. The first tap of a burst also floats the user's
        // portrait once Glide loads it.
        if (emojiList.isNotEmpty()) liveLikesAnimView?.addFavor(emojiList.random())
        if (likeCount == 0) {
            context?.let {
                Glide.with(it).asBitmap().load(SessionPreferences.portrait).circleCrop()
                    .into(object : CustomTarget<android.graphics.Bitmap>() {
                        override fun onResourceReady(resource: android.graphics.Bitmap, transition: Transition<in android.graphics.Bitmap>?) {
                            liveLikesAnimView?.addFavor(resource)
                        }

                        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
                    })
            }
        }
        likeCount++
        likeJob?.cancel()
        // Each tap cancels the pending timer. Example: taps at 0, 200 and 400 ms give one request
        // at 900 ms with count 3.
        likeJob = lifecycleScope.launch {
            delay(500)
            if (likeCount > 0) {
                logFirebaseEvent("like_live")
                viewModel.likeLive(conversationId, likeCount, newUuid(), liveId)
            }
            // A cancelled job never reaches this line, so the count keeps growing for as long as
            // the taps continue.
            likeCount = 0
        }
    }

    private fun acceptLiveWith() {
        // Both camera and microphone are needed. With both granted the invitation is accepted;
        // otherwise the permission dialog opens. A rationale request just continues without
        // explanation.
        Dexter.withContext(context)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        viewModel.agreeLiveWith(liveId)
                    } else {
                        context?.let { XPopup.Builder(it).isDestroyOnDismiss(true).asCustom(GoLiveWithPermissionDialog(it)).show() }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    fun hideLiveWithInvite() {
        view?.findViewById<LinearLayout>(R.id.liveWithInviteContainer)?.visibility = View.GONE
    }

    fun setBottomUIVisible(isVisible: Boolean) {
        view?.findViewById<View>(R.id.bottomUIContainer)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A wheel gift (its ext_data) turns the wheel to the action the server picked; while it turns
     * the comment bar and the gift button are hidden, as for the wheel's detail, and its close
     * brings them back unless the detail is open.
     */
    override fun onNewGift(event: LiveGiftEvent) {
        // Read before super records the uuid, so a repeated event opens no wheel. After super the
        // uuid would always be found.
        val wheelGift = event.giftInfo?.extData?.takeIf { event.uuid !in giftUuids }
        super.onNewGift(event)
        val context = context ?: return
        wheelGift ?: return
        setBottomUIVisible(false)
        // Other layers hear through LiveBottomUIEvent to hide their bars too.
        LiveEventBus.get<Any>("event_bus_live").post(LiveBottomUIEvent(false))
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .enableDrag(false)
            .asCustom(
                LiveWheelDetailDialog(context, LiveWheelDetailDialog.WHEEL_MODE_ANIMATION, liveId, wheelGift.wheel, 0, wheelGift.targetAction, {
                    // Closing the wheel brings the bars back only when the wheel detail dialog is
                    // not showing.
                    if (!sharedViewModel.isShowLiveWheelDetailDialog()) {
                        setBottomUIVisible(true)
                        LiveEventBus.get<Any>("event_bus_live").post(LiveBottomUIEvent(true))
                    }
                })
            ).show()
    }

    /**
     * True when the touch is not on any of this layer's controls, so the video under it (the
     * cards of the people on stage) gets the touch as well.
     */
    fun checkTouchInteractionComment(ev: MotionEvent): Boolean {
        val root = view ?: return false
        val rect = Rect()
        // Only these two containers count. A touch at raw coordinates inside either one while it
        // is shown returns false, and no view at all also returns false.
        return listOf(R.id.bottomUIContainer, R.id.liveWithInviteContainer).none { id ->
            val v = root.findViewById<View>(id)
            v != null && v.isShown && v.getGlobalVisibleRect(rect) && rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
        }
    }

    override fun popupOpenGift(source: Int, giftId: String?) {
        // LiveActivity also gets giftId, RecordActivity gets only the source, and any other
        // activity gets nothing.
        when (val activity = activity) {
            is LiveActivity -> activity.popupOpenGift(source, giftId)
            is com.taldazo.venus.app.videorecord.RecordActivity -> activity.popupOpenGift(source)
        }
    }

    /** The pinned message; the host (or a user holding the rule) may unpin it from there. */
    private fun showAnnouncement() {
        val context = context ?: return
        // Nothing opens when no message is pinned.
        val info = pinMessageInfo ?: return
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
            LiveAnnouncementDialog(context, liveId, info, isHost, screenWidth) {
                // The callback passed to liveMessageUnPin clears the local pin.
                viewModel.liveMessageUnPin(liveId) { pinMessageInfo = null }
            }
        ).show()
    }

    // ---- viewer comments ----

    private fun initList() {
        val list = binding.root.findViewById<RecyclerView>(R.id.interactionsList)
        val newMessages = binding.root.findViewById<TextView>(R.id.newMessagesCount)
        liveMessageAdapter = LiveMessageAdapter(
            mutableListOf(), mutableListOf(), mutableListOf(),
            RecentConversation.conversationsEntity.type == 2,
            object : LiveMessageAdapter.OnLiveMessageActionsListener {
                override fun onPortraitClicked(senderId: String, senderRole: Int) = openProfile(senderId, "", senderRole)
                override fun onResendClicked(messageEntity: MessageEntity) = viewModel.resendMessage(messageEntity)
                override fun onPlayVideo(messageEntity: MessageEntity) {}
                override fun onViewImage(messageEntity: MessageEntity) {}
                override fun onReplyViewImage(messageEntity: MessageEntity) {}
                override fun onReplyViewVideo(messageEntity: MessageEntity) {}
                override fun onReplyMessage(messageEntity: MessageEntity) {}
                override fun onUsernameClick(username: String) = openProfile("", username, 9)
                override fun onURLMessageClick(url: String) {}
                override fun onClickGift(giftId: String) = popupOpenGift(2, giftId)
                override fun onViewGif(url: String?) {}
                override fun onRecharge() = popupOpenGift(2)
                override fun onMessageLongClicked(res: Int, messageEntity: MessageEntity) {}
            },
            false, false
        )
        // Newest first at index 0, drawn at the bottom.
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        // No item animator, so inserting a batch at index 0 is not animated.
        list.itemAnimator = null
        list.adapter = liveMessageAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // With the reversed layout, position 0 is the newest message at the bottom. A
                // value of -1, when no row is fully visible, counts as not swiped away.
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                commentSwipedAway = first > 2
                if (!commentSwipedAway) hideNewMessages()
            }
        })
        newMessages.setOnClickListener {
            list.smoothScrollToPosition(0)
            hideNewMessages()
        }
        viewModel.loadCommentHistory(liveId)
    }

    /** Opens the profile of a commenter, through the comments layer that owns the profile dialogs. */
    private fun openProfile(userId: String, username: String, role: Int) {
        // Only a LiveHostEmptyFragment in the same FragmentManager is used. Without one the tap
        // does nothing.
        parentFragmentManager.fragments.filterIsInstance<LiveHostEmptyFragment>().firstOrNull()
            ?.showOtherProfileDialog(userId, username, "", "", role)
    }

    private fun hideNewMessages() {
        newMessageCount = 0
        view?.findViewById<TextView>(R.id.newMessagesCount)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // This layer takes events only while resumed; onPause cancels the loop.
        startMessageEventJob()
    }

    override fun onPause() {
        super.onPause()
        messageEventJob?.cancel()
    }

    /** Takes this layer's copy of the live's message events (LiveBaseActivity queues them). */
    private fun startMessageEventJob() {
        messageEventJob?.cancel()
        // Runs on IO and waits 300 ms whenever the queue is empty. An exception from one event is
        // dropped and the loop goes on.
        messageEventJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                try {
                    val event = sharedViewModel.messageEventSyncList.poll()
                    if (event != null) buildMessageChange(event) else delay(300L)
                } catch (e: Exception) {
                }
            }
        }
    }

    private suspend fun buildMessageChange(event: MessageEvent) {
        if (!event.isOnlyLive) return
        if (isHost) {
            // The host's comments are on the comments layer; reading the batch here completes the
            // socket's two-reader handoff so it is released.
            if (event.type == 2) viewModel.getLiveCommentByUUID(event.uuid ?: "")
            return
        }
        val added = mutableListOf<MessageEntityWithUser>()
        // Type 1 carries one message, 2 a batch fetched by uuid, and 4 a changed message that
        // replaces a shown one. All other types are ignored.
        when (event.type) {
            1 -> event.messageEntityWithUser?.let { added.add(it) }
            2 -> viewModel.getLiveCommentByUUID(event.uuid ?: "")?.let { added.addAll(it) }
            4 -> event.messageEntityWithUser?.let { changed ->
                withContext(Dispatchers.Main) {
                    val index = liveMessageAdapter.messages.indexOfFirst { it.uuid == changed.uuid }
                    if (index >= 0) {
                        // An edit applies only to a message already shown.
                        liveMessageAdapter.messages[index] = changed
                        liveMessageAdapter.notifyItemChanged(index)
                    }
                }
                return
            }
            else -> return
        }
        val blocked = SESSION.getBlockUserIdSet(context)
        // Messages are kept only when they belong to this conversation and live, are not of type
        // 31, do not come from a blocked sender, and are not already listed.
        val fresh = added.filter {
            it.conId == conversationId && it.liveId == liveId && it.type != 31 &&
                !blocked.contains(it.senderId) && !liveMessageAdapter.messageUUIDList.contains(it.uuid)
        }
        if (fresh.isEmpty()) return
        // Uuids are recorded before switching to Main, so the next event processed on IO already
        // sees them.
        liveMessageAdapter.messageUUIDList.addAll(fresh.map { it.uuid })
        withContext(Dispatchers.Main) {
            // Reversed, so the batch's last message lands at index 0, the bottom. Example:
            // messages [a, b] plus fresh [x, y] gives [y, x, a, b].
            liveMessageAdapter.messages.addAll(0, fresh.reversed())
            liveMessageAdapter.notifyItemRangeInserted(0, fresh.size)
            val list = view?.findViewById<RecyclerView>(R.id.interactionsList)
            if (!commentSwipedAway) {
                list?.scrollToPosition(0)
            } else {
                newMessageCount += fresh.size
                view?.findViewById<TextView>(R.id.newMessagesCount)?.apply {
                    text = newMessageCount.toString()
                    visibility = View.VISIBLE
                }
            }
        }
    }

    // ---- host ----

    private fun initHost() {
        val root = binding.root
        // The host layout may lack these viewer views, hence the null-safe calls.
        root.findViewById<View>(R.id.startLoop)?.visibility = View.GONE
        root.findViewById<View>(R.id.interactionsList)?.visibility = View.GONE
        root.findViewById<View>(R.id.newMessagesCount)?.visibility = View.GONE
        root.findViewById<View>(R.id.activityMessageFL)?.visibility = View.GONE
        root.findViewById<View>(R.id.raisedHandCount)?.visibility = View.GONE
        root.findViewById<View>(R.id.missionGiftCount)?.visibility = View.GONE
        root.findViewById<View>(R.id.icMoreRedDot)?.visibility = View.GONE
        hideLiveWithWaiting()
        root.findViewById<ImageView>(R.id.icShutDown).debounceClick {
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_LIVE_OFF)
        }
        root.findViewById<ImageView>(R.id.icMute).setOnClickListener {
            isMuted = !isMuted
            // Each toggle posts the local audio action, sends 1 or 0 to the server, and dims the
            // icon to 0.5 while muted.
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (isMuted) MessageBaseViewModel.ITRCT_TYPE_MUTE_LOCAL_AUDIO else MessageBaseViewModel.ITRCT_TYPE_UNMUTE_LOCAL_AUDIO)
            viewModel.liveMute(liveId, if (isMuted) 1 else 0)
            it.alpha = if (isMuted) 0.5f else 1f
        }
        root.findViewById<ImageView>(R.id.icGoLiveWith).debounceClick {
            // Opening the viewer list clears the raised-hand badge and passes the current
            // diamonds.
            root.findViewById<View>(R.id.raisedHandCount)?.visibility = View.GONE
            context?.let { context ->
                XPopup.Builder(context).isDestroyOnDismiss(true)
                    .asCustom(LiveViewersHostDialog(context, liveId, diamonds) {})
                    .show()
            }
        }
        // The waiting bar hides only when cancelLiveWithData emits.
        root.findViewById<TextView>(R.id.cancelLiveWith).setOnClickListener { viewModel.cancelInvite(liveId) }
        root.findViewById<ImageView>(R.id.btnMissionGift).debounceClick {
            missionGiftCount = 0
            root.findViewById<View>(R.id.missionGiftCount)?.visibility = View.GONE
            context?.let { XPopup.Builder(it).isDestroyOnDismiss(true).asCustom(MissionGiftListRDialog(it, liveId)).show() }
        }
        root.findViewById<ImageView>(R.id.icDiamondView).debounceClick {
            // The lambda shows the loading view while the request runs, and dashboardLD opens the
            // dialog.
            viewModel.liveDashboard(liveId) { loading ->
                root.findViewById<View>(R.id.liveProfileLoadingView)?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
        viewModel.dashboardLD.observe(this) { data ->
            context?.let { XPopup.Builder(it).isDestroyOnDismiss(true).asCustom(LiveDashboardDialog(it, liveId, data)).show() }
        }
        root.findViewById<ImageView>(R.id.icMore).debounceClick { showMoreDialog() }
    }

    private fun showMoreDialog() {
        val context = context ?: return
        // Opens with the current beauty, mute and mirror state. muteAction clicks icMute, so the
        // same toggle path runs.
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(
            LiveMoreDialog(
                context, liveId, 1, isOpenBeauty, isMuted, true, true, true, mirrorSwitch,
                mirrorAction = {
                    mirrorSwitch = !mirrorSwitch
                    LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (mirrorSwitch) MessageBaseViewModel.ITRCT_TYPE_MIRROR_ON else MessageBaseViewModel.ITRCT_TYPE_MIRROR_OFF)
                },
                muteAction = { view?.findViewById<ImageView>(R.id.icMute)?.performClick() },
                commentAction = { openComment() },
                makeUpAction = {
                    isOpenBeauty = !isOpenBeauty
                    LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (isOpenBeauty) MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON else MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF)
                    logFirebaseEvent(if (isOpenBeauty) "open_beauty" else "close_beauty")
                },
                shutDownAction = { LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_LIVE_OFF) },
                flipCameraAction = { LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_FLIP) },
                chargeAction = { popupOpenGift(2) },
                wheelAction = { (activity as? com.taldazo.venus.app.videorecord.RecordActivity)?.showLiveWheelSettings() },
            )
        ).show()
    }

    private fun showLiveWithWaiting(nickname: String) {
        val root = view ?: return
        // A new invitation cancels any pending declined timer and hides the old note.
        declinedJob?.cancel()
        root.findViewById<View>(R.id.userDeclined)?.visibility = View.GONE
        root.findViewById<TextView>(R.id.txtGoLiveWithWaiting)?.text = getString(R.string.fb_live_with_waiting, nickname)
        root.findViewById<View>(R.id.goLiveWithWaitingContainer)?.visibility = View.VISIBLE
        root.findViewById<View>(R.id.cancelLiveWith)?.visibility = View.VISIBLE
    }

    private fun hideLiveWithWaiting() {
        val root = view ?: return
        // Clearing this means a later event 4 for the same user shows nothing.
        invitedUserId = null
        root.findViewById<View>(R.id.goLiveWithWaitingContainer)?.visibility = View.GONE
        root.findViewById<View>(R.id.cancelLiveWith)?.visibility = View.GONE
    }

    private fun onLiveWithEvent(event: LiveWithCallEvent) {
        val me = SessionPreferences.id
        when (event.event) {
            // The host tracks and waits on the invited user; a viewer sees the invitation only
            // when it names them.
            1 -> if (isHost) {
                invitedUserId = event.userInfo.userId
                showLiveWithWaiting(event.userInfo.nickname)
            } else if (event.userInfo.userId == me) {
                view?.findViewById<LinearLayout>(R.id.liveWithInviteContainer)?.visibility = View.VISIBLE
            }
            3 -> if (isHost) hideLiveWithWaiting() else if (event.userInfo.userId == me) hideLiveWithInvite()
            4 -> if (isHost) {
                // Only the invited user's refusal shows the note, for 3 seconds.
                if (invitedUserId == event.userInfo.userId) {
                    hideLiveWithWaiting()
                    val declined = view?.findViewById<TextView>(R.id.userDeclined)
                    declined?.text = getString(R.string.fb_live_with_declined, event.userInfo.nickname)
                    declined?.visibility = View.VISIBLE
                    declinedJob = lifecycleScope.launch {
                        delay(3000)
                        declined?.visibility = View.GONE
                    }
                }
            } else if (event.userInfo.userId == me) {
                hideLiveWithInvite()
            }
        }
    }

    override fun scrollToBottom() {
        // Only viewers with the list built scroll; on the host it does nothing.
        if (!isHost && ::liveMessageAdapter.isInitialized) {
            view?.findViewById<RecyclerView>(R.id.interactionsList)?.scrollToPosition(0)
            hideNewMessages()
        }
    }

    override fun onDestroy() {
        // Stops a pending like send and the polling loop along with the fragment.
        likeJob?.cancel()
        messageEventJob?.cancel()
        super.onDestroy()
    }
}
