/*
 * Runs the chat screen. initData builds the reversed message list, the top banner pager and the
 * input bar, subscribes to the event-bus channels, and then calls initMsg; initMsg(true) switches
 * a reused fragment to the conversation just selected. Stored messages reach
 * NewMessagesAdapter.dispatchUpdates through viewModel.getMessageList, and socket events reach it
 * through buildMessageChange. Position 0 is always the newest message at the bottom, so scrolling
 * to the bottom means position 0 and older pages are appended at the end of the list. Every action
 * reads conId and RecentConversation.conversationsEntity, and initMsg resets the per-conversation
 * state: the reply, the unread and @ buttons, and history paging. The input bar and the adapter
 * call back through the two listener interfaces this class implements, and mHandler carries
 * delayed work to the main thread.
 */
package com.taldazo.venus.app.message

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.taldazo.venus.R
import com.taldazo.venus.api.ApiConstant
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.api.updateConversationRuleList
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.MeProfileDialog
import com.taldazo.venus.app.message.viewer.MessageSimpleGifViewer
import com.taldazo.venus.app.messagemenu.MessageMenuDialog
import com.taldazo.venus.app.poll.PollDetailDialog
import com.taldazo.venus.app.poll.VoteOptionUserListDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.FetchGroupConversationCoroutine
import com.taldazo.venus.base.sendImageMessage
import com.taldazo.venus.base.sendVideoMessage
import com.taldazo.venus.databinding.FragmentMessageBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.EventData
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.GoalDataEvent
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.MessageDeleteEventData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.model.MessageTopEventData
import com.taldazo.venus.model.PinMessageInfo
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.ReactionListCacheData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.UserIdEvent
import com.taldazo.venus.model.UserProfileEventBus
import com.taldazo.venus.model.event.GroupEventEvent
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.PollGroupEvent
import com.taldazo.venus.model.event.TargetUserInfo
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.requestMicrophonePermission
import com.taldazo.venus.utils.selectImageOrVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import splitties.intents.start
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The chat screen of the selected conversation, hosted by MainActivity. It shows the stored
 * messages (newest at the bottom, older pages loaded while scrolling up), follows the
 * "event_update_message_list" events of the socket and the senders, reports the conversation read,
 * and sends text (with reply, @mention and hashtags), images, videos, GIFs and gifts; a one-to-one
 * chat also sends call invites and starts calls. A long press opens the message menu: reactions,
 * copy, reply, mention, pin, save, delete/recall, report.
 */
class ConversationFragment : MessageBaseFragment<FragmentMessageBinding>(),
    MessageBottomLayout.BottomLayoutActionListener,
    NewMessagesAdapter.OnMessageActionsListener {

    /**
     * Holds the shown messages newest first; a list position indexes messageAdapter.messages
     * directly, which the scroll, unread, @ and reply lookups rely on.
     */
    lateinit var messageAdapter: NewMessagesAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the top banner pages (pin, live, event, poll, goal), each added, replaced or removed
     * by its type for conId.
     */
    private lateinit var topEventsAdapter: TopEventsAdapter

    /** Set once a pull past the top of the list has scheduled a refresh, until the finger lifts. */
    var isRefreshTriggered = false

    /** Set by the first scroll-state change of the list. */
    var scrollState = false

    /** Set while the list is scrolled more than half a screen away from the newest message. */
    val messageSwipedAway = AtomicBoolean(false)
    /**
     * Set when the unread or @ button is tapped, and cleared by checkScrollToUnreadUI or
     * checkScrollToAt once the target row is on screen.
     */
    var isScrollToNew = false
    var isScrollToAt = false
    /**
     * These follow the visibility of the unread and @ buttons, so the check methods hide each
     * button only once.
     */
    var isShowNewMessage = false
    var isShowATMessage = false
    /**
     * Keeps a load-more mention search from starting while another runs; a refresh starts
     * regardless.
     */
    var isLoadMentionSearch = false

    /**
     * The message a reply is pending to. sendMessage, sendGifMessage and sendPickedMedia attach it
     * as the target, then clearReply drops it.
     */
    private var replyMessage: MessageEntityWithUser? = null
    /**
     * The text after @ that the mention search queries and that the empty state shows.
     */
    private var mentionKeyword = ""
    /**
     * The uuid of the message that mentions the user, from checkConversationBeingAt; the @ button
     * scrolls to it.
     */
    private var atMessageUUID: String? = null
    /**
     * isLoadingHistory allows one history query at a time. hasMoreHistory is set from the first
     * page's size in initMsg and turns false once an older page brings no new row.
     */
    private var isLoadingHistory = false
    private var hasMoreHistory = true

    /**
     * what 2: report the unlocked media seen while scrolling; 6: show the jump-to-newest button;
     * 7: refresh after a pull at the top of the list.
     */
    @SuppressLint("HandlerLeak")
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Uses the conId current when the message is handled, not when it was sent.
                2 -> viewModel.saveUnlockMediaViewUUIDs(conId)
                // Looked up through view?, so a message that arrives after the view is gone
                // changes nothing.
                6 -> view?.findViewById<ImageView>(R.id.toFirstMessage)?.visibility = View.VISIBLE
                7 -> {
                    // Hides the pull indicator before the load; loadHistoryMessages may still
                    // return at once if a load is running or history has ended.
                    view?.findViewById<ProgressBar>(R.id.refreshProgressBar)?.visibility = View.GONE
                    loadHistoryMessages()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_message

    /**
     * Runs once per view. It wires the list, the pager, the input and the event channels, then
     * shows the conversation through initMsg(false). The observers use this fragment as their
     * lifecycle owner.
     */
    override fun initData(savedInstanceState: android.os.Bundle?) {
        super.initData(savedInstanceState)
        screenName = javaClass.simpleName
        // The adapter is created with the current conversation; initMsg gives it the new one on
        // every switch.
        messageAdapter = NewMessagesAdapter(RecentConversation.conversationsEntity, lifecycleScope)
        messageAdapter.onMessageActionsListener = this
        // Reverse layout: adapter position 0 is drawn at the bottom, so the newest message sits
        // there and scrollToPosition(0) shows it.
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        val chatList = requireView().findViewById<RecyclerView>(R.id.chatList)
        chatList.layoutManager = layoutManager
        // With no item animator, the whole-list diffs from dispatchUpdates appear without change
        // animations.
        chatList.itemAnimator = null
        chatList.adapter = messageAdapter
        chatList.addOnScrollListener(ConversationFragmentMessageScrollListener(this))
        chatList.addOnItemTouchListener(ConversationFragmentItemTouchListener(this))
        // Every layout pass rechecks the rows on screen, which hides the unread and @ buttons once
        // their target rows appear.
        chatList.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            currentScreenMessages(ConversationFragmentLayoutLambda(this))
        }

        // The pager is hidden whenever the adapter has no page left. The event menu is offered
        // only to the owner, checked with isOwner at click time.
        topEventsAdapter = TopEventsAdapter(
            requireActivity(), mutableListOf(), isOwner(),
            onUpdateCircleIndicator = {
                requireView().findViewById<ViewPager2>(R.id.topEventsPager).visibility =
                    if (topEventsAdapter.itemCount > 0) View.VISIBLE else View.GONE
            },
            onCloseDisableSend = { _, _ -> },
            onDisableSendCountdownFinish = {},
            onEventClick = { if (isOwner()) showEventActions(it) },
            onInterestClick = { state, event -> onEventInterest(state, event) },
            onWatchClick = { toLive(it, 2) },
            onPollClick = { showPollDetail(it) },
            onPinMessageClick = { _, _ -> },
            onPinMessageLongClick = { confirmUnpin() },
            onGoalContributeClick = { openGift() },
            onScrollToPosition = { requireView().findViewById<ViewPager2>(R.id.topEventsPager).currentItem = it },
            onTopBannerScroll = { requireView().findViewById<ViewPager2>(R.id.topEventsPager).isUserInputEnabled = it },
        )
        requireView().findViewById<ViewPager2>(R.id.topEventsPager).adapter = topEventsAdapter

        val input = requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
        input.setBottomLayoutActionListener(this)
        // The mention list asks for further pages with a non-refresh search, which
        // onRequestSearchData skips while a search is running.
        input.initMentionRecyclerAdapter(isOwner()) { input.getMentionSearchData(false) }

        requireView().findViewById<TextView>(R.id.newMessages).setOnClickListener { scrollToUnread() }
        requireView().findViewById<TextView>(R.id.atMessages).setOnClickListener { scrollToAtMessage() }
        // The arrow hides itself before scrolling; mHandler's what 6 shows it again.
        requireView().findViewById<ImageView>(R.id.toFirstMessage).setOnClickListener {
            it.visibility = View.GONE
            scrollToBottom()
        }

        // Only MessageEvent payloads are handled; any other object posted on this channel is
        // ignored.
        LiveEventBus.get<Any>("event_update_message_list").observe(this) { event ->
            if (event is MessageEvent) onMessageEvent(event)
        }
        LiveEventBus.get<MessageDeleteEventData>("event_delete_message").observe(this) {
            messageAdapter.markDeleted(it.uuid)
        }
        LiveEventBus.get<Any>("event_screenshot").observe(this) {
            // Screenshots of the open chat are reported while it is in front.
            if (!isPause && it is Int) viewModel.screenshot(conId, it, ApiConstant.SCREENSHOT_SOURCE_CHAT, 1)
        }
        // The live socket of the open group reports its events, poll and goal.
        LiveEventBus.get<Any>("event_bus_live").observe(this) { event ->
            when (event) {
                is GroupEventEvent -> {
                    // The view model gets the shown events together with the socket's; the adapter
                    // then takes the socket's list, with a null list passed as empty.
                    viewModel.updateGroupEventData(shownEvents(), event)
                    topEventsAdapter.updateEventData(event.eventDataList ?: emptyList())
                }
                is PollGroupEvent -> showPoll(event.pollData?.takeIf { event.state == 1 })
                is GoalDataEvent -> showGoal(event.goalData?.takeIf { event.state })
            }
        }
        viewModel.gifListLD.observe(this) {
            requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).updateGifList(it)
        }
        // Too few coins for a call: the bonus tips, then the recharge (rechargeBonusData).
        viewModel.errorInfo.observe(this) { if (it.first == 6301) viewModel.showBonusTips(3) }

        // With false, a conId already set is kept; an empty one falls back to the saved recent
        // conversation.
        initMsg(false)
    }

    /**
     * Shows the conversation of conId (a reused fragment takes the one just selected): resets the
     * list and the input, loads the newest stored messages, marks the first unread one and reports
     * the conversation read.
     */
    fun initMsg(isReuse: Boolean) {
        // isReuse always takes the saved id, even when conId is already set.
        if (isReuse || conId.isEmpty()) conId = SessionPreferences.recentConversationID
        val conversation = RecentConversation.conversationsEntity
        // The adapter and the input get the same conversation snapshot that every later send
        // reads.
        messageAdapter.conversationsEntity = conversation
        // Everything specific to the previous conversation is cleared before any query, so a
        // reused fragment shows none of the previous chat.
        messageAdapter.clear()
        replyMessage = null
        hasMoreHistory = true
        isLoadingHistory = false
        isShowNewMessage = false
        isShowATMessage = false
        requireView().findViewById<TextView>(R.id.newMessages).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.atMessages).visibility = View.GONE
        requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).initData(conversation)
        // showPinMessage clears every banner page first, then restores the stored pin.
        showPinMessage(conversation)
        observeConversationData()
        // A group's detail brings its member count, rules, events, poll and goal.
        if (conversation.type == 2) lifecycleScope.launch { FetchGroupConversationCoroutine(conId, sharedViewModel).execute() }

        // lastRead is captured before reportRead moves it, so the unread count below counts from
        // the previous visit.
        val lastRead = conversation.lastRead
        ConversationFragmentLoadingVisibility(this).invoke(true)
        // The newest page: every message up to the latest time token.
        viewModel.getMessageList(true, conId, Long.MAX_VALUE, PAGE_SIZE) { list, _ ->
            ConversationFragmentLoadingVisibility(this).invoke(false)
            // A full page may have more behind it; a short page, e.g. 12 of 30, means the start of
            // the conversation is loaded and paging stops.
            hasMoreHistory = list.size >= PAGE_SIZE
            // The old list is passed as a copy, so the adapter diffs two snapshots; it was cleared
            // above, so it normally holds only rows that events added since then.
            messageAdapter.dispatchUpdates(list, messageAdapter.messages.toList())
            scrollToBottom()
            // Counts the messages after lastRead; firstUUID is the first unread one, where the
            // adapter places the divider that scrollToUnread looks for.
            viewModel.getConversationUnreadCount(conId, lastRead) { count, firstUUID ->
                if (count > 0 && firstUUID.isNotEmpty()) {
                    lifecycleScope.launch { messageAdapter.checkAddUnreadMessage(firstUUID) }
                    isShowNewMessage = true
                    requireView().findViewById<TextView>(R.id.newMessages).apply {
                        // The singular string is used for exactly one message; 5 unread messages
                        // use the plural string with "5".
                        text = if (count == 1) getString(R.string.fb_message_unreadcount_title, count) else getString(R.string.fb_message_unreadcounts_title, count.toString())
                        visibility = View.VISIBLE
                    }
                }
                // Read is reported after the count in every case, including zero unread.
                reportRead()
            }
        }
        // The @ button shows only when a stored message mentions the user; its uuid is kept for
        // the jump.
        viewModel.checkConversationBeingAt(conId) { atMe, uuid ->
            atMessageUUID = uuid
            isShowATMessage = atMe
            requireView().findViewById<TextView>(R.id.atMessages).visibility = if (atMe) View.VISIBLE else View.GONE
        }
    }

    /** viewModel.reset() replaces these LiveData, so they are observed again for each conversation. */
    private fun observeConversationData() {
        // Each group detail sets the title's member count, stores the rules and refreshes the
        // banner's events, poll and goal.
        sharedViewModel.groupInfoLiveData.observe(this) { group ->
            (appActivity as MainActivity).setMemberCount(if (group.official == 1) 0 else group.memberCount ?: 1)
            // The rules are written off the main thread.
            lifecycleScope.launch(Dispatchers.IO) { updateConversationRuleList(group.ruleList, group.id) }
            topEventsAdapter.updateEventData(group.eventDataList ?: emptyList())
            showPoll(group.pollData)
            showGoal(group.goalData)
            // The server's pin is gone (its message was deleted): so is the banner.
            if (group.pinMessageInfo == null && hasPinBanner()) topEventsAdapter.removeTopEventAdapter(TopEventsAdapter.TOP_EVENT_TYPE_PIN, conId)
        }
        // An empty result shows the empty state with the keyword typed; any result leaves it, and
        // the list shows the data either way.
        viewModel.mentionSearchLiveData.observe(this) {
            val input = requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
            if (it.isEmpty()) input.mentionEmpty(mentionKeyword) else input.exitMentionEmpty()
            input.showMentionRecyclerViewByData(it)
        }
        // After a pin answer, the banner and the stored pin are built from the pinned message. The
        // author's name comes from the loaded rows and is empty when the message is not among
        // them.
        viewModel.pinLiveData.observe(this) { (message, _) ->
            val payload = MessageEntity.Payload.fromJson(message.payload) ?: return@observe
            val info = PinMessageInfo(
                TargetUserInfo(message.senderId, "", null, nameOf(message.uuid), "", ""),
                payload.apply { if (content == null) content = message.content },
                message.type
            )
            viewModel.isPinDoing = false
            // The pin is stored as JSON, the form that showPinMessage reads back with
            // PinMessageInfo.fromJson.
            viewModel.updatePinMessage(conId, GsonSingleton.gson.toJson(info))
            topEventsAdapter.updateTopEventAdapter(MessageTopEventData(TopEventsAdapter.TOP_EVENT_TYPE_PIN, info), conId)
        }
        viewModel.unpinLiveData.observe(this) {
            // null clears the stored pin, so the next initMsg shows none.
            viewModel.updatePinMessage(conId, null)
            topEventsAdapter.removeTopEventAdapter(TopEventsAdapter.TOP_EVENT_TYPE_PIN, conId)
        }
        viewModel.rechargeBonusData.observe(this) {
            viewModel.getRechargePackages(0, null, "HHGP", ConversationFragmentGoRechargeLambda(this, it))
        }
    }

    /**
     * Tells whether the banner holds a pin page now; a group detail or a deletion touches the pin
     * only then.
     */
    private fun hasPinBanner() = topEventsAdapter.list.any { it.type == TopEventsAdapter.TOP_EVENT_TYPE_PIN }

    /**
     * Empty when the message is not in the loaded pages.
     */
    private fun nameOf(uuid: String) = messageAdapter.messages.firstOrNull { it.uuid == uuid }?.name ?: ""

    /**
     * Runs on every conversation switch: it clears all pages, refreshes the owner flag and shows
     * the stored pin. A pin that does not parse shows nothing.
     */
    private fun showPinMessage(conversation: ConversationsEntity) {
        topEventsAdapter.clearData()
        topEventsAdapter.isOwner = isOwner()
        val pin = conversation.pinContent?.let { PinMessageInfo.fromJson(it) } ?: return
        topEventsAdapter.updateTopEventAdapter(MessageTopEventData(TopEventsAdapter.TOP_EVENT_TYPE_PIN, pin), conId)
    }

    /** A single live shows as the top event to watch; two or more show in the live list. */
    override fun updateLiveList(list: List<LiveWithUserData>) {
        super.updateLiveList(list)
        if (list.size == 1) topEventsAdapter.updateTopEventAdapter(MessageTopEventData(TopEventsAdapter.TOP_EVENT_TYPE_LIVE, list[0]), conId)
        else topEventsAdapter.removeTopEventAdapter(TopEventsAdapter.TOP_EVENT_TYPE_LIVE, conId)
    }

    /**
     * Lists the event pages now shown, cast back to EventData; the type filter runs first, so only
     * event pages are cast.
     */
    private fun shownEvents() = topEventsAdapter.list.filter { it.type == TopEventsAdapter.TOP_EVENT_TYPE_EVENT }.map { it.anything as EventData }

    private fun showPoll(poll: PollData?) {
        // The input is told whether a poll exists. The banner page follows: null removes it, and a
        // poll adds or replaces it.
        requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).hasPoll = poll != null
        if (poll == null) topEventsAdapter.removeTopEventAdapter(TopEventsAdapter.TOP_EVENT_TYPE_POLL, conId)
        else topEventsAdapter.updateTopEventAdapter(MessageTopEventData(TopEventsAdapter.TOP_EVENT_TYPE_POLL, poll), conId)
    }

    private fun showGoal(goal: GoalData?) {
        // Same as showPoll, for the goal.
        requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).hasGoal = goal != null
        if (goal == null) topEventsAdapter.removeTopEventAdapter(TopEventsAdapter.TOP_EVENT_TYPE_GOAL, conId)
        else topEventsAdapter.updateTopEventAdapter(MessageTopEventData(TopEventsAdapter.TOP_EVENT_TYPE_GOAL, goal), conId)
    }

    /** The group poll's detail: vote, voters and, for the owner, delete. */
    private fun showPollDetail(poll: PollData) {
        // The detail's first callback feeds showPoll, so a vote or a delete updates the banner; an
        // option opens its voters at the height the detail passes.
        XPopup.Builder(requireContext()).isDestroyOnDismiss(true).enableDrag(false).asCustom(
            PollDetailDialog(requireContext(), null, poll.pollId, isOwner(), PollDetailDialog.FROM_GROUP, false, poll,
                { showPoll(it) }, { option, index, height ->
                    XPopup.Builder(requireContext()).isDestroyOnDismiss(true).enableDrag(false).popupHeight(height)
                        .asCustom(VoteOptionUserListDialog(requireContext(), null, isOwner(), index, PollDetailDialog.FROM_GROUP, option) {})
                        .show()
                })
        ).show()
    }

    /** Interest (0) or its cancel (1) in an event; 2 starts the owner's live for it. */
    private fun onEventInterest(state: Int, event: EventData) {
        // State 2 hands the event's id to livePermission and makes no interest call.
        if (state == 2) return livePermission(6, event.eventId)
        // State 1 (cancel) sends 0, anything else sends 1. On success, the owner's or the member's
        // flag becomes state == 0; e.g. state 0 sets it to true.
        viewModel.setEventInterest(event.eventId, if (state == 1) 0 else 1) {
            topEventsAdapter.changeTopEventDataAdapter(
                if (isOwner()) event.copy(isOwnerInterest = state == 0) else event.copy(isInterest = state == 0)
            )
        }
    }

    /** The owner edits or cancels an event of the banner. */
    private fun showEventActions(event: EventData) {
        // Item 0 opens the editor with the event; item 1 cancels it, and an error shows as a
        // toast.
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.fb_edit_event), getString(R.string.fb_cancel_event))) { _, which ->
                if (which == 0) startActivity(Intent(requireContext(), NewEventActivity::class.java)
                    .putExtra("extra_activity_type", 2).putExtra("extra_event_data", event))
                else ViewModelProvider(this)[NewEventDetailViewModel::class.java].cancelEvent(event.eventId, { _, msg -> commonToast(msg) }) {}
            }
            .show()
    }

    private fun confirmUnpin() {
        // Only the owner or a holder of rule 4 gets the dialog; for anyone else a long press on
        // the pin does nothing.
        if (!isOwner() && !RecentConversation.hasRule(4)) return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.fb_session_operate_unpin)
            .setPositiveButton(R.string.fb_confirm) { _, _ -> viewModel.unpinMessage(conId) }
            .setNegativeButton(R.string.fb_cancel, null)
            .show()
    }

    /** The open conversation is read up to its newest received message. */
    private fun reportRead() {
        viewModel.updateConversationLastRead(conId, RecentConversation.conversationsEntity.type) {}
    }

    private fun onMessageEvent(event: MessageEvent) {
        // Applies the event to the adapter, optionally with a list read from the database. After
        // each change it rechecks the buttons and may scroll.
        val input = { list: List<MessageEntityWithUser>? ->
            messageAdapter.buildMessageChange(event, list, { checkBubbles() }) { e, _ ->
                // Own messages always jump to the newest; others only while the newest is in view.
                if (e.type == MessageEvent.EVENT_TYPE_OWNER_MESSAGE || !messageSwipedAway.get()) scrollToBottom()
            }
        }
        when (event.type) {
            MessageEvent.EVENT_TYPE_REMOTE_MESSAGE, MessageEvent.EVENT_TYPE_PULL_UNREAD_END -> {
                // The new rows are read back from the database, as many as are shown plus a page.
                val count = (messageAdapter.messages.size + PAGE_SIZE).toLong()
                viewModel.getMessageList(true, conId, Long.MAX_VALUE, count) { list, _ ->
                    input(list)
                    // Read is reported only while the screen is in front; while it is paused the
                    // new messages stay unread.
                    if (!isPause) reportRead()
                }
            }
            else -> input(null)
        }
        // A deleted message may be the pinned one: the group's detail tells (groupInfoLiveData).
        if (event.type == MessageEvent.EVENT_TYPE_DELETE_MESSAGE && event.messageEntityWithUser?.conId == conId && hasPinBanner() && RecentConversation.conversationsEntity.type == 2)
            lifecycleScope.launch { FetchGroupConversationCoroutine(conId, sharedViewModel).execute() }
    }

    /** Hides the new-message and @ buttons once their messages are on screen. */
    private fun checkBubbles() {
        currentScreenMessages(ConversationFragmentLayoutLambda(this))
    }

    /**
     * Given a message on screen: hides the unread button once the divider's message is among them.
     */
    fun checkScrollToUnreadUI(message: MessageEntityWithUser) {
        if (isShowNewMessage && message.uuid == messageAdapter.unreadDividerMessageUUID) {
            isShowNewMessage = false
            isScrollToNew = false
            view?.findViewById<TextView>(R.id.newMessages)?.visibility = View.GONE
        }
    }

    fun checkScrollToAt(message: MessageEntityWithUser) {
        if (isShowATMessage && message.uuid == atMessageUUID) {
            isShowATMessage = false
            isScrollToAt = false
            view?.findViewById<TextView>(R.id.atMessages)?.visibility = View.GONE
            // The mention is cleared in the store for the user's id, so checkConversationBeingAt
            // no longer reports it.
            viewModel.updateConversationBeingAt(conId, SessionPreferences.id)
        }
    }

    private fun scrollToUnread() {
        // When the divider's message is not loaded, an older page is loaded instead. isScrollToNew
        // stays set until checkScrollToUnreadUI sees the row.
        val index = messageAdapter.messages.indexOfFirst { it.uuid == messageAdapter.unreadDividerMessageUUID }
        isScrollToNew = true
        if (index >= 0) layoutManager.scrollToPositionWithOffset(index, 0) else loadHistoryMessages()
    }

    private fun scrollToAtMessage() {
        // Same as scrollToUnread, for the message that mentions the user.
        val index = messageAdapter.messages.indexOfFirst { it.uuid == atMessageUUID }
        isScrollToAt = true
        if (index >= 0) layoutManager.scrollToPositionWithOffset(index, 0) else loadHistoryMessages()
    }

    /** Passes each message on screen with its position. */
    fun currentScreenMessages(result: (Int, MessageEntityWithUser) -> Unit) {
        // Nothing is passed before initData has set the layout manager, or while no row is laid
        // out, when the positions are -1.
        if (!::layoutManager.isInitialized) return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < 0) return
        // Positions run from the newest visible row to the oldest; getOrNull skips a position the
        // list no longer has.
        for (position in first..last) {
            messageAdapter.messages.getOrNull(position)?.let { result(position, it) }
        }
    }

    /** How far the list is scrolled away from the newest message, in pixels. */
    fun getChatListBottomOffset(): Int =
        view?.findViewById<RecyclerView>(R.id.chatList)?.computeVerticalScrollOffset() ?: 0

    /** Loads the next page of older messages, once at a time, until a short page ends them. */
    fun loadHistoryMessages() {
        // Guards against both a running load and the end of history, so repeated scroll triggers
        // make a single query.
        if (isLoadingHistory || !hasMoreHistory) return
        isLoadingHistory = true
        val old = messageAdapter.messages.toList()
        // The page ends at the oldest message shown, which the query returns again.
        val oldest = old.lastOrNull()?.timeToken ?: Long.MAX_VALUE
        // Asks for PAGE_SIZE + 1 rows because the boundary row comes back too; e.g. 31 rows give
        // 30 new ones.
        viewModel.getMessageList(false, conId, oldest, PAGE_SIZE + 1) { list, _ ->
            isLoadingHistory = false
            // The list is read again when the answer arrives, because events may have changed it
            // during the query.
            val current = messageAdapter.messages.toList()
            val known = current.map { it.uuid }.toSet()
            val older = list.filter { it.uuid !in known }
            // Paging stops only on a page with no new row, so a short page of 5 still allows one
            // more query, which then ends it.
            hasMoreHistory = older.isNotEmpty()
            // Older rows go at the end of the list, which the reversed layout draws above the
            // rest.
            if (older.isNotEmpty()) messageAdapter.dispatchUpdates(current + older, current)
        }
    }

    fun scrollToBottom() {
        // Position 0 is the newest row; without a view nothing scrolls.
        view?.findViewById<RecyclerView>(R.id.chatList)?.scrollToPosition(0)
    }

    fun mentionByBubble(username: String) {
        // The trailing space keeps the next word apart from the name.
        requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).insertAtFocusedPosition("@$username ")
    }

    fun showMeProfileDialog(userData: UserData) {
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .asCustom(MeProfileDialog(requireContext(), userData, MeProfileCondition, {}, null))
            .show()
    }

    //<editor-fold desc="bottom layout">
    override fun onStartAt(keyword: String) {
        // The keyword is kept for the search and for the empty-state text.
        mentionKeyword = keyword
        val input = requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
        // "Everyone" is offered only to the owner of a group.
        input.mentionShowEveryone(RecentConversation.conversationsEntity.type == 2 && isOwner())
        input.getMentionSearchData(true)
    }

    override fun onAt(keyword: String, isCancelMention: Boolean) {
        // The input's mention timer calls this on its own thread; the views are touched on the main thread.
        mHandler.post {
            val input = view?.findViewById<MessageBottomLayout>(R.id.inputContainer) ?: return@post
            if (isCancelMention) {
                input.exitMention()
                return@post
            }
            mentionKeyword = keyword
            input.getMentionSearchData(true)
        }
    }

    override fun onRequestSearchData(isRefresh: Boolean) {
        // A load-more waits while a search runs; a refresh always starts one. The last callback
        // clears the flag.
        if (isLoadMentionSearch && !isRefresh) return
        isLoadMentionSearch = true
        viewModel.mentionSearch(isRefresh, conId, mentionKeyword, ConversationFragmentSearchLoading(isRefresh, this)) {
            isLoadMentionSearch = false
        }
    }

    /**
     * Sends typed text; blank text is not sent. A pending reply makes it a reply to that message.
     */
    override fun sendMessage(message: String) {
        if (message.isBlank()) return
        val conversation = RecentConversation.conversationsEntity
        // The reply target is built from the pending message, if there is one.
        val target = replyMessage?.let { targetOf(it) }
        if (target != null) {
            viewModel.sendMessage(conId, conversation.type, message, target, conversation.level)
        } else {
            viewModel.sendMessage(conId, conversation.type, message, conversation.level)
        }
        // A reply is used once: the input's reply bar is hidden after every send.
        clearReply()
        scrollToBottom()
    }

    /**
     * Builds the reply target from the uuid, the type, the author's name (empty if none) and the
     * payload. When the payload cannot be parsed, one holding only the message's content is used.
     */
    private fun targetOf(message: MessageEntityWithUser) = MessageEntity.TargetMessage(
        message.uuid, message.type, message.name ?: "",
        MessageEntity.Payload.fromJson(message.payload) ?: MessageEntity.Payload(content = message.content)
    )

    private fun clearReply() {
        replyMessage = null
        view?.findViewById<MessageBottomLayout>(R.id.inputContainer)?.setReplyUI(false, "")
    }

    override fun onClickMsgButton(buttonType: Int) {
        // Other button types do nothing.
        when (buttonType) {
            MessageBottomLayout.CLICK_GIF -> requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).checkGifDialog()
            MessageBottomLayout.CLICK_PICK_MEDIA -> pickMedia()
            MessageBottomLayout.CLICK_LIKE -> doLikeFavor()
            MessageBottomLayout.CLICK_GIFT -> openGift()
        }
    }

    override fun onClickFuncButton(buttonType: Int) {
        when (buttonType) {
            MessageBottomLayout.CLICK_LIVE -> livePermission(6, null)
            MessageBottomLayout.CLICK_EVENT -> startActivity(Intent(requireContext(), NewEventActivity::class.java))
            // "Other" offers the call invite and the media picker.
            MessageBottomLayout.CLICK_OTHER -> XPopup.Builder(requireContext()).isDestroyOnDismiss(true)
                .asCustom(DMOtherButtonDialog(requireContext(), { sendCallInvite() }, { pickMedia() })).show()
            // The call goes to the conversation's recipient, with their name and portrait.
            MessageBottomLayout.CLICK_CALL -> RecentConversation.conversationsEntity.let { startCallV2(it.recipientId, it.recipientName, it.recipientPortrait) }
            MessageBottomLayout.CLICK_REPLY_ERASER -> replyMessage = null
        }
    }

    override fun onShowGoal(data: GoalData) = showGoal(data)

    override fun onLoadGif(isRefresh: Boolean, isSearch: Boolean, keyword: String) {
        val input = requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
        // The loading state goes to the input together with whether it is a refresh; errors are
        // posted to the input's view so they run on the main thread.
        val loading = { loading: Boolean -> input.gifLoadingState(isRefresh, loading) }
        val failed = { _: Int, msg: String -> input.post { input.gifErrorMessage(msg) }; Unit }
        if (isSearch) viewModel.searchGif(isRefresh, keyword, loading, failed)
        else viewModel.getGifList(isRefresh, loading, failed)
    }

    override fun sendGifMessage(thumbnailUrl: String, url: String, size: List<Int>) {
        val conversation = RecentConversation.conversationsEntity
        // A GIF without a size falls back to 100 by 100; [320, 240] gives 320 wide and 240 high.
        // The reply target and the thumbnail go along.
        sharedViewModel.sendGifMessage(
            conversation.type, "-1", 1, url, conId,
            size.getOrNull(0) ?: 100, size.getOrNull(1) ?: 100, conversation.level,
            replyMessage?.let { targetOf(it) }, thumbnailUrl
        )
        clearReply()
        scrollToBottom()
    }
    //</editor-fold>

    /** The gallery picker of the device; each picked file is sent through sendPickedMedia. */
    private fun pickMedia() {
        // Up to 9 files are picked. The first callback handles videos, with their duration; the
        // second handles images, with duration 0. The real path is preferred over the picker's
        // path.
        appActivity.selectImageOrVideo(false, 9,
            { media, _ -> sendPickedMedia(media.realPath ?: media.path, true, media.width, media.height, media.duration, media.size) },
            { media, _ -> sendPickedMedia(media.realPath ?: media.path, false, media.width, media.height, 0, media.size) })
    }

    /**
     * Sends a picked image or video file: stored and shown at once, then uploaded through the
     * presign and upload calls and sent. A pending reply makes it a reply (types 38 and 39).
     */
    fun sendPickedMedia(path: String, isVideo: Boolean, width: Int, height: Int, duration: Long, size: Long) {
        // A file that no longer exists is dropped without any message.
        if (!File(path).exists()) return
        val conversation = RecentConversation.conversationsEntity
        val target = replyMessage?.let { targetOf(it) }
        if (isVideo) {
            // Videos go through the shared view model: type 4, or 39 as a reply.
            sharedViewModel.sendVideoMessage(
                conId, path, width, height, null, size, duration, 1,
                if (target == null) 4 else 39, "-1", conversation.level, 0, target
            )
        } else {
            // Images are sent from an IO coroutine: type 3, or 38 as a reply.
            lifecycleScope.launch(Dispatchers.IO) {
                sendImageMessage(
                    conId, path, 1, if (target == null) 3 else 38, "-1", conversation.level, 0,
                    target, sharedViewModel, size
                )
            }
        }
        // The reply is cleared at once, before the upload ends; the target was already read above.
        clearReply()
        scrollToBottom()
    }

    /**
     * The chat's gift panel: a gift to the other person (to the owner in a group), sent with
     * liveId "-1"; too few coins offer the recharge.
     */
    override fun openGift() {
        // The conversation's giftListIndex picks the gift list. The recharge callback passes the
        // dialog's packages to goRecharge, and a first recharge goes to onRecharge.
        val conversation = RecentConversation.conversationsEntity
        XPopup.Builder(requireContext()).isDestroyOnDismiss(true).hasShadowBg(false).asCustom(
            LiveGiftDialog(requireContext(), viewModel.getGiftList(conversation.giftListIndex), conId,
                { source, balance, position, _, packages, ext -> goRecharge(source, balance, position, packages, ext, "HHGP") },
                { _, _ -> }, {}, ConversationFragmentOpenGiftNoop, "-1", null, LiveGiftDialog.MODE_SEND_GIFT,
                conversation.level, 1, true, isGroupOwner = isOwner(), gotoFirstRecharge = { _, _, _ -> onRecharge() })
        ).show()
    }

    /** Other → call invite: one's own price a minute, sent as a call-invite message. */
    private fun sendCallInvite() {
        // The first callback gets the settings; their price is formatted into the invite text.
        viewModel.getCallSettingsV2({
            viewModel.sendCallInviteMessage(conId, RecentConversation.conversationsEntity.type,
                getString(R.string.fb_dm_call_invite), getString(R.string.fb_price_min, it.price.toString()))
            scrollToBottom()
        }) {}
    }

    /** A private call (v2) to [userId]: free ones start at once, others ask in ConnectCallReviewV2Dialog. */
    private fun startCallV2(userId: String, nickname: String, portrait: String) {
        // No new call starts while one is running; a toast shows instead.
        if ((appActivity as MainActivity).isCalling) return commonToast(R.string.fb_private_call_received_ban_live)
        // Price 0 asks for the microphone, then opens the call activity with price 0. Price 5
        // opens the review dialog. A negative price does nothing.
        viewModel.privateShowCheck(userId, "single", { data ->
            if (data.price == 0) requireContext().requestMicrophonePermission({
                startActivity(Intent(requireContext(), PrivateCallV2Activity::class.java).putExtra("target_user_id", userId)
                    .putExtra("call_price", 0).putExtra("1v1_conversation_id", conId))
            }, { commonToast(R.string.fb_live_private_call_microphone_refuse_toast) })
            else if (data.price > 0) XPopup.Builder(requireContext()).isDestroyOnDismiss(true)
                .asCustom(ConnectCallReviewV2Dialog(requireContext(), userId, nickname, portrait, data, conId)).show()
        }) {}
    }

    /**
     * Opens the recharge sheet for conId with the packages, extras and balance given, using liveId
     * "-1" as the gift panel does.
     */
    fun goRecharge(
        source: Int,
        balance: Long,
        position: String,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
    ) {
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .enableDrag(false)
            .asCustom(
                LiveRechargeDialog(
                    requireContext(), livePackageList, livePackageExt, balance, conId, position, source, "-1",
                    isFirstRecharge, rfSource = rfSource, onClose = { _, _, _ -> }
                )
            )
            .show()
    }

    //<editor-fold desc="message actions">
    override fun onMessageLongClicked(view: View, message: MessageEntityWithUser) {
        // Messages in send status 2 or 3 offer a resend instead of the menu.
        if (message.sendStatus == 3 || message.sendStatus == 2) {
            showResendDialog(message.toMessageEntity())
            return
        }
        val entity = message.toMessageEntity()
        // The menu is anchored at the pressed row. The reactions come with the adapter's cached
        // list and their last timestamp, and an emoji tap makes the same reaction call as
        // onEmojiClicked.
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .atView(view)
            .hasShadowBg(false)
            .asCustom(
                MessageMenuDialog(
                    requireContext(), entity, message.name ?: "", isOwner(), MessageMenuDialog.FROM_CHAT,
                    menuListener = MenuListener(message),
                    reactionListCacheData = ReactionListCacheData(messageAdapter.getReactionListData(message), message.reactionLastTS),
                    onEmojiClicked = { emojiId, isMe -> viewModel.reaction(message.uuid, if (isMe) 1 else 0, emojiId, conId) }
                )
            )
            .show()
    }

    /**
     * Handles the menu actions for one message; the entity is converted once, when the menu opens.
     */
    private inner class MenuListener(private val message: MessageEntityWithUser) : MessageMenuDialog.OnMessageMenuListener {
        private val entity = message.toMessageEntity()

        override fun onMention() {
            // The database read runs on IO, and the mention is inserted on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                // An author not stored yet is fetched from the server.
                val user = viewModel.getUserDataFromDB(message.senderId)
                if (user == null) viewModel.getPersonalData(message.senderId, ConversationFragmentMentionUser(this@ConversationFragment), ConversationFragmentMentionNoop)
                else withContext(Dispatchers.Main) { ConversationFragmentMentionSend(this@ConversationFragment, user).invoke(this) }
            }
        }

        override fun onCopy() {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Null text is copied as empty; the app name is the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), message.content ?: ""))
            commonToast(R.string.fb_copied)
        }

        override fun onReply() {
            // The reply waits in replyMessage until the next send, or until clearReply runs.
            replyMessage = message
            requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).setReplyUI(true, message.name ?: "")
        }

        override fun onSave() {
            // saveCheck takes the conversation and the message type; the save action gets the
            // entity.
            viewModel.saveCheck(conId, message.type, ConversationFragmentSaveMediaAction(this@ConversationFragment, entity)) {}
        }

        override fun onDelete() {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.fb_dm_delete_message_title)
                .setPositiveButton(R.string.fb_delete) { _, _ ->
                    // The sender recalls the message for everyone; owners and moderators delete it.
                    if (message.senderId == SessionPreferences.id) viewModel.chatRecall(entity) else viewModel.chatDelete(entity)
                }
                .setNegativeButton(R.string.fb_cancel, null)
                .show()
        }

        override fun onReport() {
            // Opens the report page in the in-app browser with the message's uuid and type 2.
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://app.example/report/main?id=${message.uuid}&type=2"
            }
        }

        override fun onMakeAnnouncement() {
            // The answer comes back through pinLiveData, which updates the banner and the stored
            // pin.
            viewModel.pinMessage(conId, entity)
        }
    }

    /**
     * The resend itself runs in ConversationFragmentResendClickListener with the entity.
     */
    private fun showResendDialog(messageEntity: MessageEntity) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.fb_message_base_resend_title)
            .setPositiveButton(R.string.fb_message_resend, ConversationFragmentResendClickListener(messageEntity, this))
            .setNegativeButton(R.string.fb_cancel, null)
            .show()
    }

    override fun onAvatarClicked(message: MessageEntityWithUser) {
        // Your own avatar opens your own profile sheet from the stored session info.
        if (message.senderId == SessionPreferences.id) {
            ConversationFragmentShowMeProfile(this).invoke(SESSION.retrieveMeInfo())
        } else {
            // MainActivity shows another user's profile sheet.
            LiveEventBus.get<Any>(Constants.EVENT_BUS_KEY_PROFILE).post(UserProfileEventBus(UserIdEvent(message.senderId, conId)))
        }
    }

    override fun onResendClicked(messageEntity: MessageEntity) {
        showResendDialog(messageEntity)
    }

    override fun onMediaClicked(message: MessageEntityWithUser) {
        // GIFs open in a single viewer from the payload's url. Other media open the browser over
        // the conversation's media.
        if (message.type in MessageEntity.gifTypeList) {
            showDialogFragment(MessageSimpleGifViewer().apply {
                url = MessageEntity.Payload.fromJson(message.payload)?.url
                uuid = message.uuid
            })
            return
        }
        // buildMediaData returns the list and the tapped item's position. The list is handed over
        // through RecentConversation, and only the position and uuid travel in the intent.
        viewModel.buildMediaData(message.uuid, conId) { mediaList, position ->
            RecentConversation.mediaDataList = mediaList
            start(MediaBrowserActivity) { _, extrasSpec ->
                extrasSpec.position = position
                extrasSpec.uuid = message.uuid
                extrasSpec.secure = RecentConversation.isSecureInConversation()
            }
        }
    }

    override fun onReplyClicked(targetMessage: MessageEntity.TargetMessage) {
        // Jumps to the replied message only when it is loaded; otherwise nothing happens.
        val index = messageAdapter.messages.indexOfFirst { it.uuid == targetMessage.uuid }
        if (index >= 0) layoutManager.scrollToPositionWithOffset(index, 0)
    }

    override fun onEmojiClicked(message: MessageEntityWithUser, emojiId: Int, isMe: Boolean) {
        // The same reaction call as the menu's emoji row.
        viewModel.reaction(message.uuid, if (isMe) 1 else 0, emojiId, conId)
    }

    override fun onEmojiLongClicked(message: MessageEntityWithUser, emojiId: Int) {
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .asCustom(
                com.taldazo.venus.app.emoji.EmojiUserListDialog(
                    requireContext(), requireActivity(), emojiId, message.uuid,
                    ReactionListCacheData(messageAdapter.getReactionListData(message), message.reactionLastTS)
                )
            )
            .show()
    }

    /** Another person's call invite calls its sender, not while one is in a live. */
    override fun onToCall(message: MessageEntityWithUser) {
        if (sharedViewModel.isInLive().value == true) commonToast(R.string.fb_session_close_live_tip)
        else startCallV2(message.senderId, message.name ?: "", message.portrait ?: "")
    }

    override fun onTextMessageClick(url: String, hashTag: String) {
        // Tapping a hashtag inserts it with a space; a click with an empty hashtag does nothing
        // here.
        if (hashTag.isNotEmpty()) requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).insertAtFocusedPosition("$hashTag ")
    }

    override fun onUsernameClick(username: String) {
        mentionByBubble(username)
    }

    override fun onTextMessageUrlClick(url: String) {
        // Links open in whatever app handles the URI; when none does, the tap does nothing.
        try {
            startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }

    override fun onRecharge() {
        mainViewModel.showBonusTips(9)
    }

    /**
     * A locked photo or video asks for coins to reach its level; an unlock refreshes the locked
     * messages.
     */
    override fun onUnlockMessage(openLevel: Int) {
        // The level is checked against the group's owner, or else the one-to-one recipient.
        val ownerId = RecentConversation.conversationsEntity.ownerId ?: RecentConversation.conversationsEntity.recipientId
        viewModel.getMyLevel(ownerId, null) { myLevel ->
            XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .asCustom(UpdateLevelByCoinsDialog(requireContext(), conId, openLevel, myLevel, { onRecharge() }) {
                    // After an unlock, the level is stored, the adapter gets the current
                    // conversation and the locked rows are rebuilt.
                    viewModel.updateConversationLevel(conId, RecentConversation.conversationsEntity.level)
                    messageAdapter.conversationsEntity = RecentConversation.conversationsEntity
                    messageAdapter.buildMessageChange(MessageEvent.refreshLockMessages(), null, {}) { _, _ -> }
                })
                .show()
        }
    }
    //</editor-fold>

    override fun onPause() {
        super.onPause()
        // The input is paused together with the screen.
        view?.findViewById<MessageBottomLayout>(R.id.inputContainer)?.onPause()
    }

    override fun onDestroyView() {
        // Pending handler messages are dropped, so no delayed refresh or media report runs after
        // the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        view?.findViewById<MessageBottomLayout>(R.id.inputContainer)?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * Rows per page; history asks for one more because its query repeats the boundary row.
         */
        const val PAGE_SIZE = 30L
    }
}
