/*
 * Runs the comment overlay of a live room: a list of chat messages drawn with the newest at the
 * bottom, a one-line banner for activity and gift events, and profile dialogs opened from either
 * of them. While the fragment is resumed, a coroutine on the IO dispatcher polls
 * sharedViewModel.messageEvent2SyncList every 300 ms. Each event goes through buildMessageChange
 * into the adapter, and on polls that find nothing, insertMessages moves buffered rows from
 * originalMessages into the displayed messages list in throttled batches. Banner events wait in
 * activityList and are shown one at a time. A pending delayed hide message on mHandler both times
 * each banner and blocks the next one, and the end of each hide animation pops the next queued
 * event. commentSwipedAway, set by the scroll listener, turns off auto-scrolling and makes the
 * data observer count unseen rows.
 */
package com.taldazo.venus.app.live.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Browser
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.LiveViewModel
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.main.MeProfileDialog
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.message.LinearLayoutManagerWithSmoothScroller
import com.taldazo.venus.app.message.viewer.MessageSimpleGifViewer
import com.taldazo.venus.app.message.viewer.MessageSimpleTextViewer
import com.taldazo.venus.app.ui.LiveSetAnnouncementDialog
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.app.ui.TouchRecyclerView
import com.taldazo.venus.app.ui.mediabanner.MediaBannerActivity
import com.taldazo.venus.app.ui.mediabanner.VideoMultyItem
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.FragmentLiveHostEmptyBinding
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveActivityEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.NoUnderlineClickableSpanBuilder
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.TimeUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.alphaClick
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import com.lxj.xpopup.XPopup

import java.util.Date
import java.util.UUID

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

import org.json.JSONArray

import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.positiveButton
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.titleResource
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.init.appCtx
import splitties.intents.start
import splitties.mainhandler.mainHandler
import splitties.systemservices.clipboardManager

import timber.log.Timber

/**
 * Three view models are involved: viewModel (LiveInteractionViewModel) for fetching, resending,
 * deleting and pinning; an activity-scoped LiveViewModel for room users and keyboard state; and
 * sharedViewModel for the event queues, the microphone role and hang-up.
 */
class LiveHostEmptyFragment : BaseFragment<LiveInteractionViewModel, FragmentLiveHostEmptyBinding>() {
    /**
     * conversationId and liveId are read from the fragment arguments, so they must be supplied
     * when the fragment is created. isHost falls back to true when the argument is absent.
     */
    var conversationId :String by arg()
    var liveId :String by arg()
    var isHost :Boolean by argOrDefault(defaultValue = true)
    /**
     * This becomes true when the lowest fully visible row has a position above 2, which means the
     * user has scrolled up away from the newest messages. It is recomputed only when the scroll
     * state changes.
     */
    private var commentSwipedAway = false
    /**
     * This flag blocks showPersonBottomDialog from running again while its loading view is up.
     */
    private var isProfileLoading = false
    /**
     * This mirrors liveViewModel.keyboardStateLD. While it is true, every layout change of the
     * list scrolls it back to the newest message.
     */
    private var keyboardState = false
    lateinit var layoutManager: LinearLayoutManager
    lateinit var liveMessageAdapter : LiveMessageAdapter
    private var meProfileDialog: MeProfileDialog? = null
    private var messageEventJob: Job? = null
    /**
     * This counts the rows inserted since the user swiped away. It is computed as itemCount minus
     * preItemCount.
     */
    private var newEventCount : Int = 0
    /**
     * This holds the wall-clock milliseconds of the last batch flush. insertMessages moves rows
     * only when more than 1000 ms have passed since this time.
     */
    private var newMessagePushTimeToken = 0L
    /**
     * The hosting screen sets this callback, and the gift icon invokes it.
     */
    var onClickGift: (() -> Unit)? = null
    private var otherProfileDialog: OtherProfileDialog? = null
    private val liveViewModel: LiveViewModel by lazy { getActivityViewModel(LiveViewModel::class.java) }
    /**
     * This is a FIFO queue of banner events from other users. popActivityEvent consumes it from
     * index 0, and onDestroyView empties it.
     */
    private var activityList = mutableListOf<LiveEvent>()

    /**
     * This stays at -1 until the first insertion that happens while the user is not swiped away.
     * After that it keeps the item count of the last insertion made before the swipe.
     */
    private var preItemCount : Int = -1
    /**
     * The observer refreshes preItemCount while the list follows new messages and computes
     * newEventCount while the user is scrolled away. Example: there were 40 rows at the last
     * insert before swiping away and 3 more arrive, so newEventCount becomes 43 - 40 = 3.
     */
    private val messageAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (!commentSwipedAway){
                preItemCount = liveMessageAdapter.itemCount
            }else{
                newEventCount = liveMessageAdapter.itemCount - preItemCount
            }
            Timber.d("messageAdapter.itemCount: ${liveMessageAdapter.itemCount} newEventCount: $newEventCount")
        }
    }
    override fun initViewModel(): LiveInteractionViewModel {
        return getFragmentViewModel(LiveInteractionViewModel::class.java)
    }
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_live_host_empty, viewModel)
    }
    /**
     * roomId and rfSource are set before any request on viewModel is made. The list and the
     * observers are set up before the gift sets are requested, so that giftSetsLD already has its
     * observer.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel.roomId = liveId
        viewModel.rfSource = "live_view"
        // A top padding equal to the status bar height keeps the overlay content below the status
        // bar.
        binding.root.findViewById<ConstraintLayout>(R.id.container).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.root.findViewById<ImageView>(R.id.icGift).alphaClick {
            onClickGift?.invoke()
        }
        initList()
        initObserver()
        // The callback is empty because the result arrives through giftSetsLD. initObserver turns
        // it into liveGiftListData, which the gift banner uses to look up gifts.
        viewModel.getGiftSets({ })
        // This branch runs only for non-hosts. It shows the gift icon and picks the layout by role
        // through showUi. It also fills the watermark with the current user's portrait, the live
        // owner's nickname and today's month-day.
        if (!isHost) {
            binding.root.findViewById<ImageView>(R.id.icGift).visibility = View.VISIBLE
            showUi()
            Glide.with(activity).load(SessionPreferences.portrait).placeholder(R.drawable.ic_default_avatar).into(binding.root.findViewById<RoundImageView>(R.id.watermarkAvatarIV))
            binding.root.findViewById<TextView>(R.id.watermarkNameTV).text = "@"+liveViewModel.liveOwner?.nickname
            binding.root.findViewById<TextView>(R.id.watermarkDateTV).text = " · ${getDate()}"
        }
    }

    /**
     * Microphone users get the comment list, the activity banner and the swipe-close tip. Everyone
     * else gets the watermark and the viewer tip instead. For non-hosts it runs again on every
     * liveUsersSizeData change, so the layout follows changes of the microphone role.
     */
    private fun showUi() {
        binding.root.findViewById<TextView>(R.id.txtSwipeCloseTip).visibility =
            if (sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE
        binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty).visibility =
            if (sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE
        binding.root.findViewById<FrameLayout>(R.id.activityMessageFL).visibility =
            if (sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE

        binding.root.findViewById<ConstraintLayout>(R.id.watermarkContainer).visibility =
            if (!sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE

        binding.root.findViewById<TextView>(R.id.viewerSwipeCloseTip).visibility =
            if (sharedViewModel.isMicrophoneUser) View.GONE else View.VISIBLE
    }
    /**
     * The body is empty. Gift taps inside messages reach this method only when the user is not the
     * host.
     */
    open fun openGift(giftId : String? = null){

    }
    /**
     * The adapter is built with three empty lists, with the group-chat flag set when the
     * conversation type is 2, with the action listener below, and with the trailing arguments true
     * and isHost.
     */
    fun initList() {
        liveMessageAdapter = LiveMessageAdapter(mutableListOf(), mutableListOf(),mutableListOf(), isGroupChat = RecentConversation.conversationsEntity.type == 2, object :LiveMessageAdapter.OnLiveMessageActionsListener {
            override fun onPortraitClicked(senderId: String, senderRole: Int) {
                logFirebaseEvent("open_profile_view")
                Timber.d("$senderId $senderRole")
                // A tap on your own portrait opens your own profile dialog. If retrieveMeInfo
                // gives nothing, no dialog is shown.
                if (senderId == SessionPreferences.id) {
                    SESSION.retrieveMeInfo()?.let { data ->
                        showMeProfileDialog(data)
                    }
                } else {
                    // Other users are looked up by id only. Username, nickname and portrait are
                    // passed blank.
                    showOtherProfileDialog(senderId, "", "", "", senderRole)
                }
            }

            override fun onResendClicked(messageEntity: MessageEntity) {
                resendMessage(messageEntity)
            }

            override fun onPlayVideo(messageEntity: MessageEntity) {
                buildMediaData(messageEntity)
            }

            override fun onViewImage(messageEntity: MessageEntity) {
                buildMediaData(messageEntity)
            }

            override fun onReplyViewImage(messageEntity: MessageEntity) {
                buildMediaData(messageEntity)
            }

            override fun onReplyViewVideo( messageEntity: MessageEntity) {
                buildMediaData(messageEntity)
            }

            override fun onReplyMessage(messageEntity: MessageEntity) {
                // The reply preview needs a payload that parses and has a target message, and
                // otherwise it does nothing. A target of type 3 is shown as a localized title that
                // carries the sender name. Any other type shows "sender: content", and only when
                // that content is not empty.
                val payload = MessageEntity.Payload.fromJson(messageEntity.payload) ?: return
                val targetMessage = payload.targetMessage ?: return
                when (targetMessage.type) {
                    3 -> {
                        MessageSimpleTextViewer().apply {
                            isSecure = needSecure()
                            message = this@LiveHostEmptyFragment.context?.getString(
                                R.string.fb_message_reply_image_title,
                                targetMessage.senderName
                            ).toString()
                            show(this@LiveHostEmptyFragment.activity.supportFragmentManager, null)
                        }
                    }

                    else -> {
                        targetMessage.payload.content.takeIf {
                            !it.isNullOrEmpty()
                        }?.let {
                            MessageSimpleTextViewer().apply {
                                isSecure = needSecure()
                                message = targetMessage.senderName + ": " + targetMessage.payload.content
                                show(this@LiveHostEmptyFragment.activity.supportFragmentManager, null)
                            }
                        }
                    }
                }
            }

            override fun onUsernameClick(username: String) {
                // The mention-everyone and mention-moderators labels are matched against localized
                // strings, so a tap on them opens nothing.
                if (username == getString(R.string.fb_dm_mention_everyone) || username == getString(R.string.fb_dm_mention_moderators)){
                    return
                }
                if (username == SessionPreferences.userName) {
                    SESSION.retrieveMeInfo()?.let { data ->
                        showMeProfileDialog(data)
                    }
                }else{
                    // A mentioned user is looked up by username only, with role 9. That is the
                    // same role showPersonBottomDialog uses by default.
                    showOtherProfileDialog("", username, "", "", 9)
                }
            }

            override fun onURLMessageClick(url: String) {
                // Hosts and microphone users get a role-specific toast and the link is not opened.
                // Only other viewers open it. The rule is the same as canLeaveLive, written out
                // inline here.
                if (isHost){
                    commonToast(R.string.fb_aos_host_cant_leave)
                }else{
                    if (sharedViewModel.isMicrophoneUser){
                        commonToast(R.string.fb_session_close_live_tip)
                    }else{
                        val ctx = context ?: return
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // EXTRA_APPLICATION_ID tells the browser which app sent the link, so links
                        // from this app can reuse the same browser window.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, ctx.packageName)
                        try {
                            // If no app can handle the link, the ActivityNotFoundException is
                            // caught and nothing else happens.
                            ctx.startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {}
                    }
                }
            }

            override fun onClickGift(giftId: String) {
                if (!isHost){
                    openGift(giftId)
                }
            }

            override fun onViewGif(url: String?) {
                if (Utils.isFastClick() && url != null) {
                    MessageSimpleGifViewer().apply {
                        isSecure = needSecure()
                        this.url = url
                        show(this@LiveHostEmptyFragment.activity.supportFragmentManager, null)
                    }
                }
            }

            override fun onRecharge() {

            }

            override fun onMessageLongClicked(res: Int, messageEntity: MessageEntity) {
                messageLongClicked(res, messageEntity)
            }
        },true, isHost)

        // The third argument enables reverseLayout. Position 0 is drawn at the bottom, so index 0
        // of messages is the newest row and scrollToPosition(0) shows the latest message.
        layoutManager = LinearLayoutManagerWithSmoothScroller(activity, LinearLayoutManager.VERTICAL, true)
        binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty).run {
            layoutManager = this@LiveHostEmptyFragment.layoutManager
            // With no item animator, the frequent inserts and the in-place notifyItemChanged
            // updates of placeholder rows are redrawn without change animations.
            itemAnimator = null
            adapter = liveMessageAdapter
            addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                Timber.d("OnLayoutChange ${this@LiveHostEmptyFragment.layoutManager.findFirstCompletelyVisibleItemPosition()} ${this@LiveHostEmptyFragment.layoutManager.findLastCompletelyVisibleItemPosition()}")
                // The list scrolls back to the newest message when its bottom edge moves up (for
                // example when it shrinks for the keyboard), when its top edge moves down, or
                // whenever the keyboard is reported open.
                if (bottom < oldBottom || top > oldTop || keyboardState) {
                    scrollToBottom()
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    Timber.d("OnScrollListener $newState")
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val findFirstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // In a reversed list, positions count up from the bottom. Example: if position
                    // 3 is the lowest fully visible row, rows 0 to 2 are hidden below the view, so
                    // the user counts as swiped away.
                    commentSwipedAway = findFirstCompletelyVisibleItemPosition > 2
                }
            })
        }

        // The observer is registered only after the adapter exists, and onDestroy unregisters it.
        liveMessageAdapter.registerAdapterDataObserver(messageAdapterDataObserver)
        liveViewModel.keyboardStateLD.observe(this) {
            Timber.d("keyboardState:$it")
            keyboardState = it
        }
    }

    /**
     * This runs on the IO polling job. Changes to messages and the notify calls are made inside
     * withContext(Dispatchers.Main). The dedup list messageUUIDList and the buffer
     * originalMessages are changed on the calling thread.
     */
    private suspend fun buildMessageChange(messageEvent: MessageEvent) {
        when(messageEvent.type){
            // message sent
            1 -> {
                // A sent message skips the buffer. It is inserted at index 0 at once, and then the
                // list jumps (not a smooth scroll) to it unless the user is swiped away. It must
                // belong to this conversation and this live and have a uuid not seen before.
                if (messageEvent.isOnlyLive){
                    messageEvent.messageEntityWithUser?.let { newMessage ->
                        val containsKey = liveMessageAdapter.messageUUIDList.contains(newMessage.uuid)
                        if (newMessage.conId == conversationId && newMessage.liveId == liveId && !containsKey) {
                            // The uuid is recorded before switching to Main, so a repeated event
                            // for the same message is rejected by the containsKey check.
                            liveMessageAdapter.messageUUIDList.add(newMessage.uuid)
                            withContext(Dispatchers.Main) {
                                liveMessageAdapter.messages.add(0, newMessage)
                                liveMessageAdapter.notifyItemInserted(0)
                                scrollToNewMessage(false)
                            }
                        }
                    }
                }
            }
            // messages received
            2 -> {
                if (messageEvent.isOnlyLive) {
                    // The batch is fetched by the event's uuid. An empty or null result ends
                    // processing.
                    val messageList = viewModel.getLiveCommentByUUID(messageEvent.uuid ?: "")
                    if (messageList.isNullOrEmpty()) return
                    val blockUserIdSet = SESSION.getBlockUserIdSet(context)

                    // This collects, in fetch order, the rows to buffer: plain messages, type-8
                    // time separators and type-202 placeholders for blocked senders.
                    val oldMessages = mutableListOf<MessageEntityWithUser>()
                    messageList.forEachIndexed { index, message ->
                        Timber.d("live buildMessageChange 2-0 index = $index, uuid = ${message.uuid},senderId = ${message.senderId} ")
                        // Rows are skipped when their uuid is already known, when they are type
                        // 31, or when they belong to another live. toList() takes a snapshot of
                        // the dedup list for the check.
                        if (liveMessageAdapter.messageUUIDList.toList().contains(message.uuid) || message.type == 31 || message.liveId != liveId) {
                            return@forEachIndexed
                        }
                        // Back-to-back messages from one blocked sender fold into a single
                        // type-202 placeholder. Its hideMessageList holds the hidden uuids.
                        if (blockUserIdSet.contains(message.senderId)) {
                            // The "previous" row to compare against is, in order of preference:
                            // the last row buffered in this batch, then the last row still waiting
                            // in originalMessages, then the newest displayed row.
                            val tempMessage = if (index != 0 && oldMessages.isNotEmpty()) {
                                oldMessages.last()
                            } else if (liveMessageAdapter.originalMessages.size > 0) {
                                liveMessageAdapter.originalMessages.lastOrNull()
                            } else {
                                liveMessageAdapter.messages.firstOrNull()
                            }
                            Timber.d("live buildMessageChange 2-1 lastMessage uuid = ${tempMessage?.uuid},senderId = ${tempMessage?.senderId} type = ${tempMessage?.type}")
                            // The message is absorbed only when that previous row is already a
                            // placeholder for the same sender. Otherwise a new placeholder is
                            // started.
                            if (tempMessage != null && tempMessage.type == 202 && tempMessage.senderId == message.senderId) {
                                tempMessage.hideMessageList.add(message.uuid)
                                Timber.d("live buildMessageChange 2-1-0 lastMessage hideMessageList = ${tempMessage.hideMessageList}")
                                liveMessageAdapter.messageUUIDList.add(message.uuid)
                                // Position 0, the newest displayed row, is redrawn only when the
                                // absorbing placeholder did not come from this batch.
                                if (index == 0 || oldMessages.isEmpty()) {
                                    withContext(Dispatchers.Main) {
                                        liveMessageAdapter.notifyItemChanged(0)
                                    }
                                }
                            } else {
                                // The placeholder is a copy of the blocked message with a fresh
                                // random uuid and type 202. The placeholder's own uuid is not
                                // added to messageUUIDList, but the hidden message's uuid is.
                                val uuid = UUID.randomUUID().toString()
                                val blockedMessage = message.copy(uuid = uuid, type = 202).apply {
                                    hideMessageList.add(message.uuid)
                                }
                                Timber.d("live buildMessageChange 2-2 uuid = ${blockedMessage.uuid},senderId = ${blockedMessage.senderId} ")
                                oldMessages.add(blockedMessage)
                                liveMessageAdapter.messageUUIDList.add(message.uuid)
                            }
                        } else {
                            liveMessageAdapter.messageUUIDList.add(message.uuid)
                            // For the first fetched row, the reference time is the newest known
                            // row from getAdapterLastMessageTimeToken. For later rows it is the
                            // previous fetched row, even if that row was skipped.
                            val lastTimeToken = if (index == 0) {
                                getAdapterLastMessageTimeToken()
                            } else {
                                messageList[index - 1].timeToken
                            }
                            // A separator is inserted when the two time tokens differ by more than
                            // 6_000_000_000. Example: with an empty adapter, the reference is 0,
                            // so any message whose token is above 6_000_000_000 gets a separator.
                            if (abs(lastTimeToken - message.timeToken) > 6_000_000_000) {
                                // The separator's token is one less than the message's token, so
                                // it sorts just before the message. Its content is the formatted
                                // time of the message.
                                val timeTip = message.copy(
                                    uuid = UUID.randomUUID().toString(),
                                    payload = "",
                                    type = 8,
                                    content = TimeUtils.formatMessageTime(message.timeToken),
                                    timeToken = message.timeToken - 1,
                                    sendStatus = 1
                                )
                                // The separator's uuid is registered too, so a later batch cannot
                                // add it again.
                                oldMessages.add(timeTip)
                                liveMessageAdapter.messageUUIDList.add(timeTip.uuid)
                            }
                            oldMessages.add(message)
                        }
                    }
                    Timber.d("messageList size = ${messageList.size} oldMessages size = ${oldMessages.size}")
                    if (oldMessages.isEmpty()) {
                        return
                    }

                    // The rows join the end of the buffer, which is ordered oldest first. Whether
                    // they are shown now depends on the one-second throttle in insertMessages.
                    // Anything left over is flushed by later polls that find an empty queue.
                    liveMessageAdapter.originalMessages.addAll(oldMessages)
                    insertMessages()

                }
            }
            // sender name or avatar changed
            4 -> {
                // The event's message replaces every displayed row with the same uuid. Before
                // that, it takes over the existing row's name, portrait and portraitIc.
                messageEvent.messageEntityWithUser?.let { newMessage ->
                    if (newMessage.conId == conversationId && newMessage.liveId == liveId) {
                        // The loop works on a snapshot, so replacing rows inside the loop does not
                        // disturb the iteration.
                        val mapList = liveMessageAdapter.messages.toList()
                        val indexList = mutableListOf<MessageEntityWithUser>()
                        mapList.forEachIndexed { index, messageEntity ->
                            if (messageEntity.uuid == newMessage.uuid) {
                                newMessage.name = messageEntity.name
                                newMessage.portrait = messageEntity.portrait
                                newMessage.portraitIc = messageEntity.portraitIc
                                withContext(Dispatchers.Main) {
                                    liveMessageAdapter.messages[index] = newMessage
                                    liveMessageAdapter.notifyItemChanged(index)
                                }
                                indexList.add(messageEntity)
                            }
                        }
                    }
                }
            }
            // message hidden or restored
            5 -> {
                // First the code looks for a visible, non-placeholder row with the target uuid and
                // replaces it in place, keeping that row's display identity. Failing that, it
                // searches the placeholders.
                val newMessage = messageEvent.messageEntityWithUser ?: return
                val targetMessageUUID = messageEvent.targetMessageUUID ?: return
                if (newMessage.conId != conversationId) return
                val messageList = liveMessageAdapter.messages
                // The range check passes exactly when indexOfFirst found a match, because
                // indexOfFirst returns -1 when nothing matches.
                val targetIndex = messageList.indexOfFirst { it.uuid == targetMessageUUID && it.type != 202 }
                if (targetIndex in 0 until messageList.size) {
                    val tempMessage = messageList[targetIndex]
                    newMessage.name = tempMessage.name
                    newMessage.portrait = tempMessage.portrait
                    newMessage.portraitIc = tempMessage.portraitIc
                    withContext(Dispatchers.Main) {
                        liveMessageAdapter.messages.removeAt(targetIndex)
                        liveMessageAdapter.messages.add(targetIndex, newMessage)
                        liveMessageAdapter.notifyItemChanged(targetIndex)
                    }
                    return
                }
                // The filter keeps the on-screen order, so the first placeholder in the list that
                // holds the target uuid is the one that wins.
                val hiddenMessageList = liveMessageAdapter.messages.filter { it.type == 202 }.toMutableList()
                var targetMessagePosition = -1
                // The uuid is removed from the placeholder, and the restored message is inserted
                // at the placeholder's index. That pushes the placeholder one row up, so the
                // message appears directly below it. If no placeholder holds the uuid, the event
                // is dropped.
                loop@ for ((index, item) in hiddenMessageList.withIndex()) {
                    val hideIndex = item.hideMessageList.indexOf(targetMessageUUID)
                    if (hideIndex >= 0) {
                        Timber.d("hideMessageList 0 = ${item.hideMessageList}")
                        item.hideMessageList.removeAt(hideIndex)
                        Timber.d("hideMessageList 1 = ${item.hideMessageList}")
                        targetMessagePosition = index
                        break@loop
                    }
                }
                if (targetMessagePosition in 0 until hiddenMessageList.size) {
                    withContext(Dispatchers.Main) {
                        // The placeholder's position is looked up again on Main. Nothing is
                        // inserted if the placeholder is no longer in messages.
                        val holderIndex = liveMessageAdapter.messages.indexOf(hiddenMessageList[targetMessagePosition])
                        if (holderIndex >= 0) {
                            liveMessageAdapter.messages.add(holderIndex, newMessage)
                            liveMessageAdapter.notifyItemInserted(holderIndex)
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * This returns the newest known time token: the end of the buffer (which is oldest first) if
     * it has rows, else the head of the displayed list (which is newest first), else 0.
     */
    private fun getAdapterLastMessageTimeToken() = when {
        liveMessageAdapter.originalMessages.isNotEmpty() -> {
            liveMessageAdapter.originalMessages.last().timeToken
        }

        liveMessageAdapter.messages.isNotEmpty() -> {
            liveMessageAdapter.messages.first().timeToken
        }

        else -> {
            0L
        }
    }

    /**
     * Buffered rows are moved to the displayed list at most once per second. The buffer is oldest
     * first while messages is newest first, so each chunk is taken from the front, reversed and
     * inserted at index 0. Example: 8 buffered rows move 5 now and leave 3 for a later flush. 30
     * rows move 10. Between 1 and 5 rows, or 51 and more, all move at once.
     */
    private suspend fun insertMessages() {
        if (liveMessageAdapter.originalMessages.size < 1) return
        val currentTimeMillis = System.currentTimeMillis()
        // The timestamp is updated before the rows are moved, so a flush that fails still counts
        // for the throttle.
        if (currentTimeMillis - newMessagePushTimeToken > 1000L) {
            newMessagePushTimeToken = currentTimeMillis
            when (liveMessageAdapter.originalMessages.size) {
                in 6 until 11 -> {
                    withContext(Dispatchers.Main) {
                        liveMessageAdapter.messages.addAll(0, liveMessageAdapter.originalMessages.subList(0,5).reversed())
                        liveMessageAdapter.notifyItemRangeInserted(0, 5)
                        scrollToNewMessage(true)
                    }
                    // The flushed prefix is dropped by replacing the buffer with the sublist of
                    // the rows that remain.
                    liveMessageAdapter.originalMessages =
                        liveMessageAdapter.originalMessages.subList(5, liveMessageAdapter.originalMessages.size)
                }
                in 11 until 51 -> {
                    withContext(Dispatchers.Main) {
                        liveMessageAdapter.messages.addAll(0, liveMessageAdapter.originalMessages.subList(0,10).reversed())
                        liveMessageAdapter.notifyItemRangeInserted(0, 10)
                        scrollToNewMessage(true)
                    }
                    liveMessageAdapter.originalMessages =
                        liveMessageAdapter.originalMessages.subList(10, liveMessageAdapter.originalMessages.size)
                }
                else -> {
                    // The count passed to notifyItemRangeInserted is read before clear(), so it
                    // matches the number of rows just inserted.
                    withContext(Dispatchers.Main) {
                        liveMessageAdapter.messages.addAll(0, liveMessageAdapter.originalMessages.reversed())
                        liveMessageAdapter.notifyItemRangeInserted(0, liveMessageAdapter.originalMessages.size)
                        scrollToNewMessage(true)
                    }
                    liveMessageAdapter.originalMessages.clear()
                }
            }
        }
    }

    /**
     * Nothing happens while the user is swiped away. Batch flushes scroll smoothly, and a single
     * sent message jumps.
     */
    private fun scrollToNewMessage(isSmoothScroll: Boolean) {
        if (!commentSwipedAway) {
            if (isSmoothScroll) {
                binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.smoothScrollToPosition(0)
            } else {
                scrollToBottom()
            }
        }
    }
    /**
     * The list first jumps to position 0 and then closes any leftover scroll gap with
     * scrollByRemainingRange, so the newest row is fully in view.
     */
    fun scrollToBottom() {
        if (liveMessageAdapter.itemCount > 0) {
            binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.scrollToPosition(0)
        }
        scrollByRemainingRange()
    }

    /**
     * Despite their names, translationYOffset holds the scroll extent, translationYFull holds the
     * scroll offset, and totalHeight holds the scroll range. Each value falls back to 0 when the
     * view is missing.
     */
    private fun scrollByRemainingRange() {
        val translationYOffset = binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.computeVerticalScrollExtent()?:0
        val translationYFull = binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.computeVerticalScrollOffset()?:0
        val totalHeight = binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.computeVerticalScrollRange()?:0
        Timber.d("$translationYOffset ${translationYOffset + translationYFull} $totalHeight ${binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.height}")
        // Content remains past the visible window when extent + offset < range, and the list
        // scrolls by the difference. Example: range 2000, extent 800 and offset 1000 give a scroll
        // of 200 px.
        if ((translationYOffset + translationYFull) < totalHeight) {
            binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.smoothScrollBy(0, totalHeight - translationYOffset - translationYFull)
        } else {
            binding.root.findViewById<TouchRecyclerView>(R.id.interactionsListEmpty)?.smoothScrollBy(0, 0)
        }
    }

    /**
     * Resending happens only after the user confirms in the dialog. Cancel just closes it.
     */
    private fun resendMessage(messageEntity: MessageEntity) {
        val activity: Context = activity
        val builder = AlertDialog.Builder(activity).apply {
            messageResource = R.string.fb_message_base_resend_title
            positiveButton(R.string.fb_message_resend) {
                viewModel.resendMessage(messageEntity)
            }
            setNegativeButton(android.R.string.cancel, null)
        }
        builder.create().show()
    }

    private fun initObserver() {
        // The gift set is picked by the conversation's giftListIndex, so that index must be valid
        // for giftSets.
        viewModel.giftSetsLD.observe(this) {
            viewModel.liveGiftListData.postValue(LiveGiftListData(0,it.giftSets[RecentConversation.conversationsEntity.giftListIndex]))
        }
        // Events of type 6, events for other lives, and events with empty content are ignored.
        sharedViewModel.liveActivityEventLD.observe(this) { event ->
            if (event.event != 6 && event.liveId == liveId) {
                val length = event.content.length
                if (length > 0) {
                    // Your own event takes over the banner at once. The pending hide is removed,
                    // the text is set, the banner slides in and a hide is scheduled 2 s later.
                    // Other users' events are queued instead.
                    if (event.userInfo?.userId == SessionPreferences.id) {
                        mHandler.removeMessages(handler_hide_activity_message)
                        binding.root.findViewById<TextView>(R.id.activityMessage).text = event.content
                        binding.root.findViewById<TextView>(R.id.activityMessage).visibility =
                            if (isHost || sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE

                        activityMessageAnimator(true)
                        mHandler.sendEmptyMessageDelayed(handler_hide_activity_message, 2000L)
                    } else {
                        // popActivityEvent shows the queued event right away only if no hide is
                        // pending. Otherwise the event waits for the current hide animation to
                        // finish.
                        activityList.add(event)
                        popActivityEvent()
                    }
                }
            }

        }

        // For non-hosts only, the layout is recomputed whenever the set of live users changes.
        if (!isHost) {
            sharedViewModel.liveUsersSizeData.observe(this) {
                showUi()
            }
        }
    }

    /**
     * This handler runs on the main looper and handles only the hide message. While a hide message
     * is pending, it also marks the banner as busy for popActivityEvent.
     */
    private val mHandler: Handler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                handler_hide_activity_message -> {
                    activityMessageAnimator(false)
                }
            }

        }
    }

    /**
     * Showing slides the banner from one view height below its rest position up to rest. Hiding
     * slides it from rest to one height above. Example: with a 48 px view, show goes from 48 to 0
     * and hide from 0 to -48, both over 500 ms.
     */
    private fun activityMessageAnimator(isShow: Boolean) {
        val view: TextView = binding.root.findViewById(R.id.activityMessage)
        val animator = ObjectAnimator.ofFloat(
            view, "translationY",
            (if (isShow) view.height.toFloat() else 0f), (if (isShow) 0f else -view.height.toFloat())
        )
        animator.duration = 500L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // This end callback is what drains the queue, one banner per hide.
            override fun onAnimationEnd(animation: Animator) {
                // once hidden, show the next queued event
                if (!isShow) {
                    popActivityEvent()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * A queued event is shown only when the queue is not empty, no hide is pending, and the banner
     * view exists.
     */
    fun popActivityEvent() {
        if (activityList.isNotEmpty() && !mHandler.hasMessages(handler_hide_activity_message) && binding.root.findViewById<TextView>(
                R.id.activityMessage
            ) != null
        ) {
            // The head of the queue is removed inside the launched coroutine. The display time is
            // 1 s when ten or more events are still waiting after the removal, and 2 s otherwise.
            // Example: 12 queued, one removed, 11 left, so 1000 ms.
            lifecycleScope.launch {
                val topMessage = activityList.removeAt(0)
                buildActivityMessage(topMessage)
                mHandler.sendEmptyMessageDelayed(
                    handler_hide_activity_message, if (activityList.size >= 10) 1000L
                    else 2000L
                )
            }
        }
    }

    /**
     * Any pending hide is removed first. The caller schedules a new hide after this method
     * returns.
     */
    private fun buildActivityMessage(topMessage: LiveEvent) {
        mHandler.removeMessages(handler_hide_activity_message)
        when (topMessage) {
            is LiveActivityEvent -> {
                val userInfo = topMessage.userInfo
                if (userInfo != null && userInfo.userId != SessionPreferences.id) {
                    // Spanner colours the first match of the nickname inside the content.
                    // LinkMovementMethod lets span clicks go through.
                    val messageSpan = Spanner(topMessage.content).span(
                        userInfo.nickname, Spans.foreground(
                            Color
                                .parseColor("#ffffff")
                        )
                    )
                    binding.root.findViewById<TextView>(R.id.activityMessage).movementMethod = LinkMovementMethod()
                    binding.root.findViewById<TextView>(R.id.activityMessage).text = messageSpan
                } else {
                    binding.root.findViewById<TextView>(R.id.activityMessage).text = topMessage.content
                }

                binding.root.findViewById<TextView>(R.id.activityMessage).visibility =
                    if (isHost || sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE

                activityMessageAnimator(true)
                // The tag stores the user id of the event being shown. The click handler acts only
                // if the banner still carries that same id and the user is not yourself.
                binding.root.findViewById<TextView>(R.id.activityMessage).tag = userInfo?.userId
                binding.root.findViewById<TextView>(R.id.activityMessage).setOnClickListener {
                    if (userInfo != null && binding.root.findViewById<TextView>(R.id.activityMessage).tag == userInfo.userId) {
                        if (userInfo.userId != SessionPreferences.id) {
                            showPersonBottomDialog(userInfo)
                        }
                    }
                }
            }

            is LiveGiftEvent -> {
                // The gift text comes from the gift's system-message template, with user_name
                // filled in. The tag and the click listener are always updated.
                val userInfo = topMessage.userInfo
                val giftInfo = topMessage.giftInfo
                val content = giftInfo?.systemMessage?.content
                val message = Utils.processTemplate(content ?: "", mapOf("user_name" to userInfo.nickname))
                binding.root.findViewById<TextView>(R.id.activityMessage).tag = userInfo.userId
                binding.root.findViewById<TextView>(R.id.activityMessage).setOnClickListener {
                    if (binding.root.findViewById<TextView>(R.id.activityMessage).tag == userInfo.userId) {
                        if (userInfo.userId != SessionPreferences.id) {
                            showPersonBottomDialog(userInfo)
                        }
                    }
                }
                // The text and the slide-in happen only when the gift id is found in the loaded
                // gift list. Otherwise the banner text is not changed and no show animation runs.
                viewModel.liveGiftListData.value?.gifts?.firstOrNull { it.id == topMessage.giftId }?.let {
                    val nicknameTip = userInfo.nickname
                    // The nickname inside the message is made clickable without an underline and
                    // opens that user's profile. The whole text is white.
                    binding.root.findViewById<TextView>(R.id.activityMessage).text = Spanner()
                        .append(message, Spans.foreground(Color.parseColor("#ffffff")))
                        .span(
                            nicknameTip, Spans.custom(NoUnderlineClickableSpanBuilder {
                                showPersonBottomDialog(userInfo)
                            }), Spans.foreground(Color.parseColor("#ffffff"))
                        )
                    binding.root.findViewById<TextView>(R.id.activityMessage).visibility =
                        if (isHost || sharedViewModel.isMicrophoneUser) View.VISIBLE else View.GONE
                    activityMessageAnimator(true)
                }
            }
        }
    }

    /**
     * Only one profile load runs at a time. The loading overlay is shown while the right dialog is
     * chosen. Your own id opens the me-profile, and any other id opens the other-profile with role
     * 9 by default.
     */
    fun showPersonBottomDialog(info: LiveUserInfo, role: Int = 9) {
        when {
            isProfileLoading -> {}
            else -> {
                isProfileLoading = true
                binding.root.findViewById<FrameLayout>(R.id.liveProfileLoadingView).visibility = View.VISIBLE
                if (info.userId == SessionPreferences.id) {
                    val meInfo = SESSION.retrieveMeInfo()
                    meInfo?.let {
                        showMeProfileDialog(it)
                        binding.root.findViewById<FrameLayout>(R.id.liveProfileLoadingView).visibility = View.GONE
                        isProfileLoading = false
                    } ?: run {
                        val intent = Intent(appCtx, NotLoginYetActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    showOtherProfileDialog(info.userId, info.userName, info.nickname, info.portrait, role)
                    binding.root.findViewById<FrameLayout>(R.id.liveProfileLoadingView).visibility = View.GONE
                    isProfileLoading = false
                }
            }
        }
    }

    /**
     * Any earlier job is cancelled first, so at most one poll loop runs. Each pass handles one
     * queued event, or flushes the buffer when nothing was polled, and then waits 300 ms. Example:
     * a backlog of 5 events takes at least 1.5 s. An exception inside one pass is caught, and the
     * loop continues while the job is active.
     */
    private fun startMessageEventJob() {
        messageEventJob?.cancel()
        messageEventJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                try {
                    val messageEvent = sharedViewModel.messageEvent2SyncList.poll()
                    if (messageEvent != null){
                        buildMessageChange(messageEvent)
                    }else{
                        insertMessages()
                    }
                    delay(300L)
                }catch (e : Exception){}
            }
        }
    }

    /**
     * This is true only for a type-2 conversation viewed by someone who is not the host, not on
     * the microphone and not the conversation owner. The value is passed as isSecure to the
     * viewers and to the profile dialog.
     */
    fun needSecure() = RecentConversation.conversationsEntity.type == 2 && !isHost
            && !sharedViewModel.isMicrophoneUser && RecentConversation.conversationsEntity.ownerId != SessionPreferences.id
    /**
     * Only one me-profile dialog is shown at a time. The method returns early if the activity is
     * finishing or the context is gone.
     */
    fun showMeProfileDialog(userData: UserData) {
        if (meProfileDialog != null && meProfileDialog!!.isShow) return
        if (activity.isFinishing) return
        val ctx = context?:return

        meProfileDialog = MeProfileDialog(ctx, userData, {
            canLeaveLive()
        }, {
            // Microphone users go ahead at once. For everyone else, canLeaveLive decides and shows
            // a toast when it refuses. An empty string opens profile editing, and any other value
            // is opened as a link in a new task.
            if (sharedViewModel.isMicrophone || canLeaveLive()) {
                if (it.isEmpty()) {
                    val intent = Intent(ctx, EditProfileActivity::class.java)
                    ctx.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ctx.startActivity(intent)
                }
            }
        }, {})

        // The dialog is destroyed when dismissed, so every call builds a fresh one. The dialog
        // does not move up for the keyboard.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .asCustom(meProfileDialog)
            .show()
    }

    /**
     * Only one other-profile dialog is shown at a time. joined and muted come from
     * liveViewModel.liveUsers, matched by id or username. The last matching entry decides, and a
     * mute value of 1 means muted.
     */
    fun showOtherProfileDialog(userId: String, username: String, nickname: String, portrait: String, targetUserRole: Int) {
        if (otherProfileDialog != null && otherProfileDialog!!.isShow) return
        var joined = false
        var muted = false
        liveViewModel.liveUsers.forEach { user ->
            if (user.userId == userId || user.userName == username) {
                joined = true
                muted = user.mute == 1
            }
        }
        if (activity.isFinishing) return
        otherProfileDialog = OtherProfileDialog(activity, userId, username, nickname, portrait, RecentConversation.conversationsEntity.role, targetUserRole,
            conversationId, activity is RecordActivity, joined, sharedViewModel.isMicrophoneUser, muted, 0, liveId, 2, needSecure(),{
                // This cast succeeds only when the host activity is a RecordActivity.
                val activity = activity as RecordActivity
                activity.tryHangUp(it, userId)
            }, {
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = it
                }

            }, RecentConversation.performerList.any { it.userId == userId }, { usId ->
                liveViewModel.liveUsers.forEach {
                    if (it.userId == usId){
                        hungUpLiveWith(usId)
                    }
                }
            }, canTranslate = { canLeaveLive() }, onOtherProfileDismissed = {}, liveHostUserId = sharedViewModel.liveHostUserId)
        XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(otherProfileDialog).show()
    }

    /**
     * This returns true only for a user who is neither the host nor on the microphone. Otherwise
     * it shows the role's toast, so every caller that uses it as a check also shows that toast.
     */
    private fun canLeaveLive() : Boolean{
        return if (isHost){
            commonToast(R.string.fb_aos_host_cant_leave)
            false
        }else{
            if (sharedViewModel.isMicrophoneUser){
                commonToast(R.string.fb_session_close_live_tip)
                false
            }else{
                true
            }
        }
    }

    /**
     * res is the string id of the action the user picked from the long-press menu.
     */
    private fun messageLongClicked(res: Int, messageEntity: MessageEntity) {
        when (res) {
            R.string.fb_delete -> {
                // A message with sendStatus 2 is deleted without asking. Any other status asks for
                // confirmation first.
                if (messageEntity.sendStatus == 2) {
                    viewModel.deleteMessage(messageEntity)
                } else {
                    deleteMessageDialog(messageEntity)
                }
            }
            R.string.fb_message_bubbles_copy -> {
                // The app name is used as the clip label, and the message content as the text.
                val clipData = ClipData.newPlainText(VenusApp.appInstance.getString(R.string.app_name), messageEntity.content)
                clipboardManager.setPrimaryClip(clipData)
                commonToast(R.string.fb_copied)
            }
            // This opens TaldazoWebActivity on a report page for this message's uuid.
            R.string.fb_report -> {
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = "https://app.example/report/main?id=${messageEntity.uuid}&type=2"
                }
            }
            R.string.fb_live_bubbles_set_announcement -> {
                if (messageEntity.sendStatus != 2) {
                    context ?: return
                    // When the conversation has rule 9, the dialog shows the sync-variant message,
                    // and the choice made in it is passed to liveMessagePin as isSync.
                    val isPinRule = RecentConversation.hasRule(9)
                    val message = context!!.getString(R.string.fb_live_set_announcement_alert_message).let { message ->
                        if (isPinRule) {
                            context!!.getString(R.string.fb_live_set_announcement_alert_sync_conversation_message)
                        } else {
                            message
                        }
                    }
                    // The dialog is the screen width minus 32 dp. Example: at a density of 3.0 it
                    // is 96 px narrower than the screen.
                    XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .maxWidth(ScreenUtils.getScreenWidth(context) - (32 * context!!.resources.displayMetrics.density).toInt())
                        .asCustom(
                            LiveSetAnnouncementDialog(
                                context!!,
                                message,
                                isPinRule,
                                { isSync ->
                                    viewModel.liveMessagePin(liveId, messageEntity.uuid, isSync)
                                },
                                {}
                            )
                        )
                        .show()
                }
            }
        }
    }

    /**
     * Nothing happens when the fragment has no context. The positive button deletes through
     * viewModel.
     */
    private fun deleteMessageDialog(message: MessageEntity) {
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx).apply {
                titleResource = R.string.fb_dm_delete_message_title
                messageResource = R.string.fb_dm_delete_message_content
                positiveButton(R.string.fb_delete) {
                    viewModel.deleteMessage(message)
                }
                negativeButton(R.string.fb_cancel) {}
            }
            builder.create().show()
        }
    }

    /**
     * The role string is "viewer" inside LiveActivity and "host" anywhere else.
     */
    private fun hungUpLiveWith(targetUserId: String) {
        sharedViewModel.hangUpLiveWith(liveId, targetUserId, if (activity is LiveActivity) "viewer" else "host")
    }

    /**
     * This gives today's month and day on the device clock, for the watermark.
     */
    private fun getDate(): String = DateFormat.format("MM-dd", Date()).toString()
    /**
     * The gallery is built from image and video rows (types 3 and 4) in oldest-first order. It
     * opens at the tapped item; for a type-32 reply, the tapped item is the target message's uuid.
     */
    private fun buildMediaData(msg : MessageEntity) {
        // The snapshot is taken on the calling thread before the switch to IO, so later changes to
        // the list do not affect this gallery.
        val list = liveMessageAdapter.messages.toList().reversed()
        lifecycleScope.launch(Dispatchers.IO) {
            val array = JSONArray()
            val payload = MessageEntity.Payload.fromJson(msg.payload)
                ?: return@launch
            val uuid = if (msg.type == 32) payload.targetMessage?.uuid ?: "" else msg.uuid
            var position = 0
            list.forEach {
                Timber.d("payload : ${it.payload}")
                val messagePayload = MessageEntity.Payload.fromJson(it.payload)
                // Type 4 rows become kind 1 and use the cover. Type 3 rows become kind 2 and use
                // the thumbnail. Missing sizes default to 100 x 100.
                if (messagePayload != null && it.type in 3 until 5){
                    if (it.uuid == uuid){
                        // array.length() is read before put, so it equals the index this item is
                        // about to take. Example: for [image A, video B, image C], tapping C gives
                        // position 2. If no item matches, position stays 0.
                        position = max(position, array.length())
                    }
                    array.put(VideoMultyItem(it.uuid, messagePayload.url ?:"", messagePayload.thumbnail?:"",if (it.type == 4) 1 else 2,
                        it.localResPath?:"", if (it.type == 4) messagePayload.cover ?: "" else messagePayload.thumbnail?:"",
                        messagePayload.width?:100, messagePayload.height?:100, it.senderId, sendStatus = it.sendStatus,
                        liveId = liveId).toString())
                }
            }
            // The open event is posted on the bus before the gallery activity is started.
            LiveEventBus.get<Any>("event_live_image_open").post(Any())
            withContext(Dispatchers.Main){
                MediaBannerActivity.start(activity, array.toString(), position, uuid)
            }
        }
    }



    /**
     * The queue is drained only while the fragment is resumed, because onPause cancels the job.
     */
    override fun onResume() {
        super.onResume()
        startMessageEventJob()
        Timber.d("onResume")
    }

    /**
     * While firstLiveClearScreen is set, the first call clears it and plays the guide animation.
     * The animation is hidden after it finishes three times. Hosts and microphone users also log a
     * full-screen comment event with the current time.
     */
    fun showFragment() {
        if (TaldazoPreferences.firstLiveClearScreen) {
            TaldazoPreferences.firstLiveClearScreen = false
            binding.root.findViewById<LottieAnimationView>(R.id.educationLottieAnim)?.visibility = View.VISIBLE
            var t = 0
            binding.root.findViewById<LottieAnimationView>(R.id.educationLottieAnim)?.addAnimatorUpdateListener {
                Timber.d("it.animatedFraction: ${it.animatedFraction}")
                // animatedFraction reaches exactly 1 at the end of each play, so t counts
                // completed plays.
                if (it.animatedFraction == 1f) {
                    t++
                    if (t >= 3) {
                        binding.root.findViewById<LottieAnimationView>(R.id.educationLottieAnim)?.visibility = View.GONE
                    }
                }
            }
        }
        if (isHost || sharedViewModel.isMicrophoneUser){
            CollectHelper.commonEvent(
                mapOf(
                    "action" to "live_comment_full_screen",
                    "duration" to System.currentTimeMillis().toString(),
                    "live_id" to liveId,
                    "user_id" to SessionPreferences.id
                )
            )
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.d("onHiddenChanged $hidden")
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        messageEventJob?.cancel()
    }

    /**
     * Cancelling the job and clearing every handler message stops further adapter updates and
     * banner hides after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        messageEventJob?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        liveMessageAdapter.unregisterAdapterDataObserver(messageAdapterDataObserver)
    }

    /**
     * The pending banner events are dropped with the view, so a recreated view starts with an
     * empty queue.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activityList.clear()
    }
    /**
     * This is the Message.what code for the delayed banner hide. Its presence on mHandler also
     * blocks popActivityEvent.
     */
    companion object {
        const val handler_hide_activity_message = 1
    }
}
