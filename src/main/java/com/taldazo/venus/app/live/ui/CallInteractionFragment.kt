/*
 * Runs the overlay of a private video call: it shows the other party's avatar and name, shows
 * either the host-only or the caller-only controls, and sends mute, beauty and camera actions on
 * the "event_bus_live_host_actions" bus. Chat changes arrive as MessageEvent on the
 * "event_update_message_list" bus and are queued in messageEventSyncList. A background loop,
 * started at the end of init, drains that queue and applies inserts, updates, delivered batches
 * and resends to callMessagesAdapter on the main thread. The newest message sits at index 0, and
 * messageAdapterDataObserver either keeps the list at that position or counts unseen items for the
 * new-messages badge. The diamond balance changes on gifts and call deductions, and gift
 * animations and gift cards share two card slots.
 */
package com.taldazo.venus.app.live.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.R
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.LiveMoreDialog
import com.taldazo.venus.databinding.FragmentCallInteractionBinding
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.CallDeductData
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.alphaClick
import com.taldazo.venus.utils.requestCameraPermission
import com.taldazo.venus.utils.tinyMoveClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.lxj.xpopup.XPopup
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.android.synthetic.main.fragment_call_interaction.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CallInteractionFragment : CallInteractionBaseFragment<FragmentCallInteractionBinding>() {
    /**
     * Balance shown in hostDiamond; onNewGift and updateCurrentDiamonds overwrite it rather than
     * add to it.
     */
    var currentDiamonds = 0L
    /**
     * Number of taps in the current like burst; the debounce job in doLikeFavor sends it and then
     * resets it to 0.
     */
    private var likeCount = 0
    private var lastLikeTimeStamp = 0L
    /**
     * Every uuid sent with viewModel.likeLive is added here, and insertion order is kept.
     */
    private val likedUuid: MutableSet<String> = LinkedHashSet()
    private var likeJob: Job? = null
    /**
     * 1 means muted and 0 means unmuted; both mute buttons read and flip this one value.
     */
    private var mute = 0
    internal var switchCamera = 0
    /**
     * Kept so showMoreDialog can tell whether a dialog is already showing before it builds
     * another.
     */
    private var moreDialog: LiveMoreDialog? = null
    private var messageEventJob: Job? = null
    /**
     * A concurrent queue because the bus observer adds events while an IO-dispatcher coroutine
     * polls them on another thread.
     */
    private val messageEventSyncList = ConcurrentLinkedQueue<MessageEvent>()

    @SuppressLint("NotifyDataSetChanged")
    override fun init() {
        screenName = "CallInteractionFragment"
        // The top padding equals the status bar height, so the overlay content starts below the
        // status bar.
        container.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // The corner radius is 12 dp converted to pixels, for example 36 px at density 3.0.
        val options =
            RequestOptions.bitmapTransform(
                RoundedCorners((12 * activity.resources.displayMetrics.density).toInt()),
            )
        Glide.with(activity).load(callData?.ownerInfo?.portrait)
            .apply(options).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(avatar)
        // A nickname longer than 12 characters is cut to its first 10 characters plus "..."; a
        // 15-character name shows 10 characters and the ellipsis, and an 11- or 12-character name
        // shows in full.
        callData?.ownerInfo?.nickname?.let {
            if (it.length > 12) {
                name.text = it.substring(0, 10) + "..."
            } else {
                name.text = it
            }
        }
        // The host sees the host controls; everyone else sees the live-with controls and the
        // hang-up button.
        hostInteractionContainer.visibility = if (isHost) View.VISIBLE else View.GONE
        liveWithInteractions.visibility = if (isHost) View.GONE else View.VISIBLE
        hangUp.visibility = if (isHost) View.GONE else View.VISIBLE
        // This button is visible only when isHost is false.
        hangUp.setOnClickListener {
            (activity as PrivateCallActivity).finishRtcEngine()
        }

        icMore.alphaClick {
            showMoreDialog()
        }

        startLoop.visibility = View.GONE
        // Whether messageLoopJob is null decides whether the view model's send loop starts or
        // stops, and the label then names the next action.
        startLoop.setOnClickListener {
            if (viewModel.messageLoopJob == null) {
                viewModel.startSendMessageLoop()
                startLoop.text = "stop send"
            } else {
                viewModel.stopSendMessageLoop()
                startLoop.text = "start send"
            }
        }

        icLiveWithMore.alphaClick {
            showMoreDialog()
        }

        avatar.setOnClickListener {
            callData?.ownerInfo?.let {
                showPersonBottomDialog(it, 9)
            }
        }

        constraintLayout2.setOnClickListener {
            callData?.ownerInfo?.let {
                showPersonBottomDialog(it, 9)
            }
        }

        icShutDown.alphaClick {
            // Only asks the view model to close; the screen ends through the closeLiveData
            // observer below.
            viewModel.callClose(liveId)
        }

        icBeauty.alphaClick {
            // The beauty state is flipped locally, then the icon, the bus event and the logged
            // event all follow the new value.
            makeUpEnabled = !makeUpEnabled
            icBeauty.setImageResource(if (makeUpEnabled) R.drawable.live_beauty_yes else R.drawable.live_beauty_no)
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (makeUpEnabled) MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON else MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF)
            logFirebaseEvent(if (makeUpEnabled) "open_beauty" else "close_beauty")
        }

        icGoLiveWith.alphaClick {
        }

        newMessagesCount.setOnClickListener {
            // Index 0 holds the newest message, so this jumps to it and resets the unseen count.
            interactionsList.smoothScrollToPosition(0)
            hideNewMessageView()
        }

        Timber.d("showInteractionFragment 4")

        // When a big animation finishes, the flag is cleared first, so popGift and playGiftCard
        // see the animation slot as free again.
        giftAnim.setCallback(object : SVGACallback {
            override fun onFinished() {
                bigAnimIsPlaying.set(false)
                giftAnim?.clear()
                popGift()
            }

            override fun onPause() {}

            override fun onRepeat() {}

            override fun onStep(frame: Int, percentage: Double) {}
        })

        icMute.alphaClick {
            // When isFastClick returns false the tap is ignored; otherwise mute flips between 1
            // and 0 and the matching event is posted.
            if (!Utils.isFastClick()) {
                return@alphaClick
            }
            if (mute != 1) {
                mute = 1
                icMute.setImageResource(R.drawable.live_mute_close)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_ON)
            } else {
                mute = 0
                icMute.setImageResource(R.drawable.live_mute_open)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF)
            }
        }

        icLiveWithMute.alphaClick {
            if (!Utils.isFastClick()) {
                return@alphaClick
            }
            if (mute != 1) {
                mute = 1
                icLiveWithMute.setImageResource(R.drawable.live_mute_close)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_ON)
            } else {
                mute = 0
                icLiveWithMute.setImageResource(R.drawable.live_mute_open)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF)
            }
            // Unlike icMute, this button also passes the new mute value to PrivateCallActivity
            // when the activity is of that type.
            if (activity is PrivateCallActivity) {
                (activity as PrivateCallActivity).setMuteState(mute)
            }
        }

        icLiveWithGift.alphaClick {
            // Opens the gift popup with mode 2 and hides the red dot on the gift icon.
            popupOpenGift(2)
            icLiveWithGiftReddot.visibility = View.GONE
        }

        icLikeLiveWith.setOnClickListener {
        }

        icLikeLiveWith.tinyMoveClickListener {
            doLikeFavor()
        }

        icLiveWithVideo.alphaClick {
            // The video toggle runs only after camera permission is granted.
            context?.requestCameraPermission {
                // 相机权限已授予，可以进行相关操作
                ToggleCallVideoAction(this)()
            }
        }
        viewModel.closeLiveData.observe(this) {
            (activity as PrivateVideoCallHostActivity).callEnd()
        }

        viewModel.callDeductLiveData.observe(this) {
            callDeduct(it)
        }

        // Only MessageEvent payloads are queued; the observer does no list work and leaves it to
        // the drain loop.
        LiveEventBus.get<Any>("event_update_message_list").observe(this) { message ->
            if (message is MessageEvent) {
                Timber.d("call MessageEvent type: ${message.type}")
                messageEventSyncList.add(message)
            }
        }

        // Started after the bus observer is registered, so the loop drains events from the first
        // one on.
        startMessageEventJob()
    }

    /**
     * New messages are inserted at index 0, so position 0 holds the newest one. scrollByRemainingRange
     * then covers any remaining offset.
     */
    private fun scrollToBottom() {
        if (callMessagesAdapter.itemCount > 0) {
            interactionsList?.scrollToPosition(0)
        }
        scrollByRemainingRange()
    }

    /**
     * Extent is the visible height, offset is the distance already scrolled and range is the full
     * content height; with extent 800, offset 200 and range 1200 it scrolls the remaining 200 px.
     */
    private fun scrollByRemainingRange() {
        val listHeight = interactionsList?.computeVerticalScrollExtent() ?: 0
        val scrollOffset = interactionsList?.computeVerticalScrollOffset() ?: 0
        val scrollRange = interactionsList?.computeVerticalScrollRange() ?: 0
        Timber.d("$listHeight ${listHeight + scrollOffset} $scrollRange ${view?.height}")
        if (listHeight + scrollOffset < scrollRange) {
            interactionsList?.smoothScrollBy(0, scrollRange - listHeight - scrollOffset)
        } else {
            interactionsList?.smoothScrollBy(0, 0)
        }
    }

    /**
     * A count above 1 uses the plural string with a formatted number, exactly 1 uses the singular
     * string, and 0 or less hides the badge with empty text.
     */
    private fun showNewMessageView() {
        val text = if (newEventCount > 1) {
            newMessagesCount.visibility = View.VISIBLE
            getString(R.string.fb_message_unreadcounts_title, VenusNumberFormatter.format(newEventCount.toLong()))
        } else if (newEventCount == 1) {
            newMessagesCount.visibility = View.VISIBLE
            getString(R.string.fb_message_unreadcount_title, 1)
        } else {
            newMessagesCount.visibility = View.GONE
            ""
        }
        newMessagesCount.text = text
    }

    private fun hideNewMessageView() {
        // The current item count becomes the new baseline, so later inserts are counted from here
        // by messageAdapterDataObserver.
        preItemCount = callMessagesAdapter.itemCount
        newEventCount = 0
        newMessagesCount?.visibility = View.GONE
    }

    override fun onNewGift(event: LiveGiftEvent) {
        // The base class handles the gift first; a gift sent by the signed-in user does not change
        // the shown balance.
        super.onNewGift(event)
        if (event.userInfo.userId == SessionPreferences.id) return
        currentDiamonds = event.diamonds
        Timber.d("callDeduct1: ${event.diamonds}")
        updateCurrentDiamonds(currentDiamonds)
    }

    /**
     * Both roles get the new balance; only the host goes on to play the deduction animation.
     */
    override fun callDeduct(data: CallDeductData) {
        Timber.d("callDeduct2: ${data.diamonds}")
        updateCurrentDiamonds(data.diamonds)

        if (!isHost) return

        try {
            val parseCompletion = object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    giftAnim?.setImageDrawable(SVGADrawable(videoItem))
                    giftAnim?.startAnimation()
                }

                override fun onError() {}
            }
            // The cached file is used only when it was stored for this same URL and still exists.
            // Otherwise the view model is asked to cache the animation, and nothing plays for this
            // deduction.
            if (TaldazoPreferences.callDeductSVGAUrl == data.url && File(TaldazoPreferences.callDeductSVGAFile).exists()) {
                // Decoding is asynchronous; onComplete sets the drawable and starts playback, and
                // a decode error is ignored.
                svgaParser.decodeFromInputStream(
                    FileInputStream(File(TaldazoPreferences.callDeductSVGAFile)),
                    "call_deduct.svga",
                    parseCompletion
                )
            } else {
                viewModel.cacheCallDeductSVGA(data)
            }
        } catch (e: Exception) {
        }
    }

    private fun showMoreDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (moreDialog == null || moreDialog?.isShow == false) {
            // The flip and mirror switches are read from whichever of the two call activities
            // hosts this fragment.
            val flipCamera =
                if (activity is PrivateCallActivity) (activity as PrivateCallActivity).flipSwitch else (activity as PrivateVideoCallHostActivity).flipSwitch
            val mirrorMode =
                if (activity is PrivateCallActivity) (activity as PrivateCallActivity).mirrorSwitch else (activity as PrivateVideoCallHostActivity).mirrorSwitch
            // Mode 3 is passed for the host and 4 for the other party; makeUpAction toggles the
            // same makeUpEnabled state as icBeauty.
            moreDialog = LiveMoreDialog(
                activity,
                liveId,
                if (isHost) 3 else 4,
                makeUpEnabled,
                false,
                false,
                false,
                switchFlipCamera = flipCamera,
                mirrorModeSwitch = mirrorMode,
                commentAction = { openComment() },
                makeUpAction = {
                    makeUpEnabled = !makeUpEnabled
                    LiveEventBus.get<Any>("event_bus_live_host_actions")
                        .post(if (makeUpEnabled) MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON else MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF)
                    logFirebaseEvent(if (makeUpEnabled) "open_beauty" else "close_beauty")
                },
                shutDownAction = {},
                flipCameraAction = {},
                chargeAction = { showGifDialog() }
            )

            // isDestroyOnDismiss(true) destroys the popup on dismiss, and its isShow then reads
            // false, so the next call builds a new one.
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(moreDialog)
                .show()
        }
    }

    private fun updateCurrentDiamonds(diamonds: Long) {
        currentDiamonds = diamonds
        Timber.d("callDeduct3: $diamonds  ${VenusNumberFormatter.formatThousand(diamonds)}")
        // formatThousand formats the raw diamond count for display.
        hostDiamond.text = VenusNumberFormatter.formatThousand(diamonds)
    }

    override fun messageListToFirstItem() {
        scrollToBottom()
    }

    /**
     * Adds a loaded page after the existing items, away from the newest end at index 0, and
     * announces the range starting at the old size; the Boolean argument is ignored.
     */
    private val messageListLoadObserver: (List<MessageEntityWithUser>, Boolean) -> Unit = { messages, _ ->
        val preCount = callMessagesAdapter.messages.size
        callMessagesAdapter.messages.addAll(messages)
        callMessagesAdapter.notifyItemRangeInserted(preCount, messages.size)
    }

    /**
     * Playback starts at once; the gift card then goes in the second slot if the first is busy and
     * the second is free, and otherwise in the first slot.
     */
    override fun playGiftAnimation(videoItem: SVGAVideoEntity, gift: LiveGiftEvent) {
        giftAnim?.setImageDrawable(SVGADrawable(videoItem))
        giftAnim?.startAnimation()

        // 开始gift card
        if (firstGiftCardViewJob != null) {
            if (secondGiftCardViewJob == null && giftSecondContainer != null) {
                // Duration in ms is frames * 1000 / fps in integer arithmetic; 60 frames at 20 fps
                // gives 3000 ms.
                val duration = videoItem.frames * 1000 / videoItem.fps
                giftSecondContainer?.let {
                    secondGiftCardViewJob = popGiftCard(gift, it, duration) {
                        secondGiftCardViewJob?.cancel()
                        secondGiftCardViewJob = null
                    }
                }
            } else {
                // Here both slots are busy, so the first slot's job reference is replaced by this
                // new card.
                val duration = videoItem.frames * 1000 / videoItem.fps
                giftFirstContainer?.let {
                    firstGiftCardViewJob = popGiftCard(gift, it, duration) {
                        firstGiftCardViewJob?.cancel()
                        firstGiftCardViewJob = null
                    }
                }
            }
        } else {
            val duration = videoItem.frames * 1000 / videoItem.fps
            giftFirstContainer?.let {
                // Each card's completion callback cancels and clears its own slot's job, which
                // frees that slot for the next gift.
                firstGiftCardViewJob = popGiftCard(gift, it, duration) {
                    firstGiftCardViewJob?.cancel()
                    firstGiftCardViewJob = null
                }
            }
        }
    }

    /**
     * Shows a gift card without a big animation. When both slots are busy nothing is shown for
     * this call, and the first slot is used only while no big animation is playing.
     */
    override fun playGiftCard(gift: LiveGiftEvent) {
        if (firstGiftCardViewJob != null) {
            if (secondGiftCardViewJob == null && giftSecondContainer != null) {
                secondGiftCardViewJob = popGiftCard(gift, giftSecondContainer) {
                    secondGiftCardViewJob?.cancel()
                    secondGiftCardViewJob = null
                    // When a card finishes, the next queued gift is pulled only if giftList still
                    // has entries.
                    if (giftList.isNotEmpty()) {
                        popGift()
                    }
                }
            }
        } else if (!bigAnimIsPlaying.get() && giftFirstContainer != null) {
            firstGiftCardViewJob = popGiftCard(gift, giftFirstContainer) {
                firstGiftCardViewJob?.cancel()
                firstGiftCardViewJob = null
                if (giftList.isNotEmpty()) {
                    popGift()
                }
            }
        }
    }

    override fun profileLoadingAnimation(isVisible: Boolean) {
        // Shows or hides the profile loading view to match isVisible.
        liveProfileLoadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showLikeFavor(bitmap: Bitmap) {
        // Forwards an incoming like bitmap to the floating-likes view.
        liveLikesAnimView?.addFavor(bitmap)
    }

    @SuppressLint("CheckResult")
    private fun doLikeFavor() {
        // Every tap floats a random emoji, and the first tap of a burst also floats the user's
        // portrait, circle-cropped, once Glide has loaded it.
        liveLikesAnimView?.addFavor(emojiList.random())
        if (likeCount == 0) {
            context?.let {
                Glide.with(it)
                    .asBitmap()
                    .load(SessionPreferences.portrait)
                    .circleCrop()
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            liveLikesAnimView?.addFavor(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }

        likeCount++
        lastLikeTimeStamp = System.currentTimeMillis()
        // Each tap cancels the pending job and starts a new 500 ms wait, so only a pause in
        // tapping sends anything; for example, three taps 200 ms apart send one likeLive with
        // count 3, 500 ms after the last tap.
        likeJob?.cancel()
        likeJob = lifecycleScope.launch {
            delay(500)
            if (likeCount > 0) {
                logFirebaseEvent("like_live")
                val uuid = UUID.randomUUID().toString()
                likedUuid.add(uuid)
                // A new uuid is made for each batch, and the batch is reported with the current
                // conversation and live ids.
                viewModel.likeLive(likeCount, uuid, conversationId, liveId)
            }

            // Resetting here makes the next tap start a new burst, which loads the portrait again.
            likeCount = 0
        }
    }

    private fun startMessageEventJob() {
        // Any earlier loop is cancelled first, so only one coroutine drains the queue.
        messageEventJob?.cancel()
        // This scope is not tied to the fragment's lifecycle; onDestroy cancels the job, and the
        // loop then ends because isActive becomes false.
        messageEventJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                try {
                    // One event is handled per pass; when the queue is empty the loop sleeps 100
                    // ms before polling again, and an exception from one event does not stop the
                    // loop.
                    val messageEvent = messageEventSyncList.poll()
                    if (messageEvent != null) {
                        buildMessageChange(messageEvent)
                    } else {
                        delay(100)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher; every change to the adapter's list and every notify call is
     * switched to the main thread.
     */
    private suspend fun buildMessageChange(messageEvent: MessageEvent) {
        when (messageEvent.type) {
            // insert
            1 -> {
                // Only events flagged isOnlyLive whose message belongs to this conversation and
                // this live are inserted, at index 0 as the newest item.
                if (!messageEvent.isOnlyLive) return
                val messageEntityWithUser = messageEvent.messageEntityWithUser ?: return
                if (messageEntityWithUser.conId != conversationId || messageEntityWithUser.liveId != liveId) return

                withContext(Dispatchers.Main) {
                    callMessagesAdapter.messages.add(0, messageEntityWithUser)
                    callMessagesAdapter.notifyItemInserted(0)
                }
            }

            // update
            4 -> {
                val newMessage = messageEvent.messageEntityWithUser ?: return
                if (newMessage.conId != conversationId || newMessage.liveId != liveId) return
                // The scan walks a snapshot copy matched by uuid. Each matching row is replaced by
                // the new message, which keeps the old row's name and portrait fields.
                val originallyMessages = callMessagesAdapter.messages.toList()
                originallyMessages.forEachIndexed { index, messageEntityWithUser ->
                    if (messageEntityWithUser.uuid == newMessage.uuid) {
                        newMessage.name = messageEntityWithUser.name
                        newMessage.portrait = messageEntityWithUser.portrait
                        newMessage.portraitIc = messageEntityWithUser.portraitIc
                        withContext(Dispatchers.Main) {
                            try {
                                callMessagesAdapter.messages[index] = newMessage
                                callMessagesAdapter.notifyItemChanged(index)
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        }
                    }
                }
            }

            // delivered messages
            2 -> {
                if (!messageEvent.isOnlyLive) return
                // Delivered events carry only a uuid; the batch itself is fetched from
                // VenusSocketIO by that uuid.
                val messageEntityWithUserList = messageEvent.uuid?.let {
                    VenusSocketIO.getMessageList(it)
                } ?: return

                val filterCollection = messageEntityWithUserList.filter {
                    // Messages are kept by conversation id, with types 31 and 35 left out; unlike
                    // the other cases there is no liveId check.
                    it.conId == conversationId && it.type != 31 && it.type != 35
                }
                if (filterCollection.isNotEmpty()) {
                    val filterCollection1 = ArrayList<MessageEntityWithUser>()
                    // A message whose uuid is already in the adapter is skipped, so a batch
                    // delivered twice is not shown twice.
                    filterCollection.forEach { messageEntityWithUser1 ->
                        val findMessages = callMessagesAdapter.messages.filter { messageEntityWithUser2 ->
                            messageEntityWithUser1.uuid == messageEntityWithUser2.uuid
                        }
                        if (findMessages.isEmpty()) {
                            filterCollection1.add(messageEntityWithUser1)
                        }
                    }
                    if (filterCollection1.isEmpty()) return

                    withContext(Dispatchers.Main) {
                        // The batch is reversed before it goes in at index 0, so its last element
                        // ends up at the top; [a, b, c] shows as c, b, a.
                        callMessagesAdapter.messages.addAll(0, filterCollection1.reversed())
                        callMessagesAdapter.notifyItemRangeInserted(0, filterCollection1.size)
                    }
                }
            }

            // resend
            5 -> {
                val newMessage = messageEvent.messageEntityWithUser ?: return
                // A resend replaces the row whose uuid equals targetMessageUUID, not the new
                // message's own uuid, and keeps that row's display fields; an event of any other
                // type is ignored.
                val tempUuid = messageEvent.targetMessageUUID ?: return
                if (newMessage.conId != conversationId || newMessage.liveId != liveId) return
                val originallyMessages = callMessagesAdapter.messages.toList()
                originallyMessages.forEachIndexed { index, messageEntityWithUser ->
                    if (messageEntityWithUser.uuid == tempUuid) {
                        newMessage.name = messageEntityWithUser.name
                        newMessage.portrait = messageEntityWithUser.portrait
                        newMessage.portraitIc = messageEntityWithUser.portraitIc
                        withContext(Dispatchers.Main) {
                            try {
                                callMessagesAdapter.messages[index] = newMessage
                                callMessagesAdapter.notifyItemChanged(index)
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListView() {
        interactionsList.layoutManager = layoutManager
        // With no item animator, inserts and changes appear at once without animating.
        interactionsList.itemAnimator = null
        interactionsList.adapter = callMessagesAdapter
        interactionsList.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            Timber.d("OnLayoutChange ${layoutManager.findFirstCompletelyVisibleItemPosition()} ${layoutManager.findLastCompletelyVisibleItemPosition()}")
            // When the list's bottom edge moves up, its top edge moves down, or keyboardState is
            // true, the list jumps back to the newest message.
            if (bottom < oldBottom || top > oldTop || keyboardState) {
                scrollToBottom()
            }
        }

        interactionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Timber.d("OnScrollListener $newState")
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition()
                manager.findLastCompletelyVisibleItemPosition()

                // The user counts as scrolled away once the first fully visible item is beyond
                // index 2; returning to index 0 clears the badge.
                commentSwipedAway = firstCompletelyVisibleItemPosition > 2
                if (firstCompletelyVisibleItemPosition == 0) {
                    hideNewMessageView()
                }
            }
        })
        // Inserting at 0 triggers messageAdapterDataObserver; it is only unregistered in onDestroy.
        callMessagesAdapter.registerAdapterDataObserver(messageAdapterDataObserver)
    }

    private val messageAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        // Fires for single inserts at 0, delivered batches and appended pages alike.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // While the user is at the newest end, the baseline follows the item count and the
            // list scrolls to index 0. Otherwise the unseen count is the growth since the
            // baseline: with a baseline of 20 and 3 inserts, 23 - 20 gives 3.
            if (!commentSwipedAway) {
                preItemCount = callMessagesAdapter.itemCount
            } else {
                newEventCount = callMessagesAdapter.itemCount - preItemCount
            }
            if (commentSwipedAway) {
                showNewMessageView()
            } else {
                scrollToBottom()
            }
            Timber.d("messageAdapter.itemCount: ${callMessagesAdapter.itemCount} newEventCount: $newEventCount")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The drain loop runs outside lifecycleScope, so it is cancelled here along with the send
        // loop, and the observer added in initListView is unregistered.
        messageEventJob?.cancel()
        viewModel.stopSendMessageLoop()
        callMessagesAdapter.unregisterAdapterDataObserver(messageAdapterDataObserver)
    }

    /**
     * Layout inflated for this fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_call_interaction
}
