/*
 * Drives the on-screen overlay of a one-to-one video call for both the host and the viewer: caller
 * profile, controls, diamond balance, call and remaining-time clocks, gift animations and a live
 * chat list. Setup in init wires click handlers, LiveData observers and event-bus listeners, then
 * asks the view model for join details; that reply fills the balance and starts the per-second
 * clock coroutine. Chat events from the bus are queued and drained in order by a background
 * coroutine, which switches to the main thread to edit the adapter's list. An adapter observer
 * then either scrolls to the newest message or counts unseen ones, depending on whether the user
 * has scrolled away. Both coroutines run in standalone scopes and are cancelled in onDestroy.
 */
package com.taldazo.venus.app.live.ui.call

import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.LiveMoreDialog
import com.taldazo.venus.databinding.FragmentCallInteractionBinding
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.ShowDeductData
import com.taldazo.venus.model.ShowDurationData
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.TimeUtils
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
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The isHost flag from the base class selects which control set is shown, which labels are used
 * and whether the remaining-time line appears.
 */
class CallInteractionV2Fragment : CallInteractionBaseV2Fragment<FragmentCallInteractionBinding>(){

    /**
     * Filled on the main thread by the bus observer and drained on an IO coroutine, so it is a
     * concurrent queue; FIFO order keeps chat events in arrival order.
     */
    private val messageEventSyncList = ConcurrentLinkedQueue<MessageEvent>()
    private var messageEventJob: Job? = null
    private var realtimeDurationJob: Job? = null
    /**
     * Last known balance, written by join details, deduct results and gift events through
     * updateCurrentDiamonds.
     */
    private var currentDiamonds = 0L

    /**
     * Holds 0 or 1 and is shared by both mute buttons, so toggling one also flips the state the
     * other will toggle from.
     */
    private var mute = 0
    private var moreDialog: LiveMoreDialog? = null
    /**
     * Toggled between 0 and 1 only after the camera permission request succeeds.
     */
    var switchCamera = 0

    override val layoutId = R.layout.fragment_call_interaction

    override fun init() {
        // Top padding equal to the status bar height keeps the overlay from being drawn under the
        // status bar.
        requireView().findViewById<ConstraintLayout>(R.id.container).updatePadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        // Converts 12 dp to pixels for the avatar corners; at a density of 3.0 this gives 36 px.
        val cornerRadius = (12 * activity.resources.displayMetrics.density).toInt()
        val requestOptions =
            RequestOptions.bitmapTransform(
                RoundedCorners(cornerRadius)
            )

        Glide.with(activity).load(callData?.ownerInfo?.portrait)
            .apply(requestOptions)
            .skipMemoryCache(false)
            .diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(requireView().findViewById<ImageView>(R.id.avatar))

        callData?.ownerInfo?.nickname?.let {
            // Names longer than 12 characters are cut to their first 10 plus "..."; for example, a
            // 15-character name shows 10 characters and the ellipsis, while an 11- or 12-character
            // name is shown in full.
            if (it.length > 12) {
                binding.name.text = it.substring(0, 10) + "..."
            } else {
                binding.name.text = it
            }
        }

        // For viewers this button's icon is swapped to the recharge icon, matching the recharge
        // handler set on it further down.
        if (!isHost) {
            binding.icLikeLiveWith.setImageResource(R.drawable.ic_call_bottom_recharge)
        }

        // Host and viewer get separate control rows; only the viewer gets the hang-up button.
        binding.hostInteractionContainer.visibility = if (isHost) VISIBLE else GONE
        binding.liveWithInteractions.visibility = if (!isHost) VISIBLE else GONE
        binding.hangUp.visibility = if (!isHost) VISIBLE else GONE
        binding.hangUp.setOnClickListener {
            (activity as PrivateCallV2Activity).finishRtcEngine()
        }

        binding.icMore.alphaClick {
            showMoreDialog()
        }

        binding.icLiveWithMore.alphaClick {
            showMoreDialog()
        }

        binding.avatar.setOnClickListener {
            callData?.ownerInfo?.let {
                showPersonBottomDialog(it, 9)
            }
        }

        binding.constraintLayout2.setOnClickListener {
            callData?.ownerInfo?.let {
                showPersonBottomDialog(it, 9)
            }
        }

        binding.icShutDown.alphaClick {
            viewModel.callClose(liveId)
        }

        binding.icBeauty.alphaClick {
            makeUpEnabled = !makeUpEnabled
            binding.icBeauty.setImageResource(if (!makeUpEnabled) R.drawable.live_beauty_no else R.drawable.live_beauty_yes)
            LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (!makeUpEnabled) { MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF } else { MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON })

            logFirebaseEvent(if(makeUpEnabled) "open_beauty" else "close_beauty")
        }

        binding.icGoLiveWith.alphaClick { }

        binding.newMessagesCount.setOnClickListener {
            binding.interactionsList.smoothScrollToPosition(0)
            hideNewMessageView()
        }

        Timber.d("showInteractionFragment 4")
        // When a full-screen gift animation ends, the busy flag is cleared and the drawable
        // released before popGift, so the next queued gift can start a big animation or a gift
        // card.
        giftAnim.setCallback(object : SVGACallback {
            override fun onPause() {

            }

            override fun onFinished() {
                bigAnimIsPlaying.set(false)
                giftAnim.clear()
                popGift()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        })

        // The toggle runs only when Utils.isFastClick() returns true; otherwise the tap is
        // ignored.
        binding.icMute.alphaClick {
            if (!Utils.isFastClick()) {
                return@alphaClick
            }
            if(mute != 1){
                mute = 1
                binding.icMute.setImageResource(R.drawable.live_mute_close)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_ON)
            }else{
                mute = 0
                binding.icMute.setImageResource(R.drawable.live_mute_open)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF)
            }
        }

        binding.icLiveWithMute.alphaClick {
            if (!Utils.isFastClick()) {
                return@alphaClick
            }
            if(mute != 1){
                mute = 1
                binding.icLiveWithMute.setImageResource(R.drawable.live_mute_close)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_ON)
            }else{
                mute = 0
                binding.icLiveWithMute.setImageResource(R.drawable.live_mute_open)
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(MessageBaseViewModel.ITRCT_TYPE_MUTE_OFF)
            }
            // Viewer mute state is also pushed to the call activity when it is a
            // PrivateCallV2Activity.
            if(activity is PrivateCallV2Activity){
                (activity as PrivateCallV2Activity).setMuteState(mute)
            }
        }

        binding.icLiveWithGift.alphaClick {
            popupOpenGift(2)
            binding.icLiveWithGiftReddot.visibility = GONE
        }

        // This empty listener is followed by tinyMoveClickListener on the same view, which
        // supplies the click behaviour.
        binding.icLikeLiveWith.setOnClickListener {
        }

        // the button opens recharge, not the like feature
        binding.icLikeLiveWith.tinyMoveClickListener {
            goRecharge(0,
                "call_recharge",
                0,
                "HLGP")
        }


        binding.icLiveWithVideo.alphaClick {
            context?.requestCameraPermission {
                switchCamera = if (switchCamera == 0) 1 else 0
            }
        }

        // A close result from the view model ends the call through PrivateVideoCallHostV2Activity.
        viewModel.closeLiveData.observe(this) {
            (activity as PrivateVideoCallHostV2Activity).callEnd()
        }

        viewModel.callDeductLiveData.observe(this) {
            callDeduct(it)
        }

        // Join details mark the socket as in a call, show the host the per-minute price, load the
        // starting balance and start the duration clock.
        viewModel.joinDetailLiveData.observe(this) {
            VenusSocketIO.isCalling = true
            if (isHost) {
                binding.pricePerMinute.visibility = VISIBLE
                binding.pricePerMinute.text = getString(R.string.fb_aos_add_any_per_min, it.price.toString())
            }

            updateCurrentDiamonds(it.diamonds)
            handleShowDuration(it.toShowDurationData())
        }


        // Chat events are only queued here; the message coroutine applies them off the main thread
        // and in order.
        LiveEventBus.get<Any>("event_update_message_list").observe(this) {

            if(it is MessageEvent) {
                Timber.d("call MessageEvent type: ${it.type}")
                messageEventSyncList.add(it)
            }
        }

        // Sticky observation delivers the last ShowDurationData posted before this fragment
        // subscribed, so the clock can start without waiting for a new post; each one restarts the
        // clock.
        LiveEventBus.get<Any>("event_bus_live").observeSticky(this) {
            if(it is ShowDurationData){
                handleShowDuration(it)
            }
        }

        // The message drain starts after the bus observer is registered and before join details
        // are requested, so events queued early are not left waiting.
        startMessageEventJob()

        viewModel.getShowJoinDetail(liveId)
    }

    private fun handleShowDuration(showDurationData: ShowDurationData) {
        startRealtimeDurationJob(showDurationData)
    }

    private fun scrollToBottom(){
        // Messages are inserted at index 0, so position 0 is the newest message.
        if (callMessagesAdapter.itemCount > 0) {
            binding.interactionsList?.scrollToPosition(0)
        }

        scrollByRemainingRange()
    }

    private fun scrollByRemainingRange(){
        // Here range is the visible length, extent is the total scroll length and offset is the
        // current scroll position.
        val range = binding.interactionsList?.computeVerticalScrollExtent() ?: 0
        val offset = binding.interactionsList?.computeVerticalScrollOffset() ?: 0
        val extent = binding.interactionsList?.computeVerticalScrollRange() ?: 0
        val lowerLimit = range + offset
        Timber.d(range.toString() + " " + lowerLimit + " " + extent + " " + view?.height)

        // Scrolls the remaining distance to the end of the scroll range; for example, a total of
        // 2000, a visible length of 800 and an offset of 500 give a lower limit of 1300, so the
        // list scrolls by 700.
        if (lowerLimit < extent) {
            binding.interactionsList?.smoothScrollBy(0, extent - range - offset)
        } else {
            binding.interactionsList?.smoothScrollBy(0, 0)
        }
    }

    private fun showNewMessageView(){
        // More than one unread message uses the plural string with a formatted count, exactly one
        // uses the singular string, and zero or less hides the badge and clears its text.
        binding.newMessagesCount.text = if(newEventCount > 1){
            binding.newMessagesCount.visibility = VISIBLE
            getString(R.string.fb_message_unreadcounts_title, VenusNumberFormatter.format(newEventCount.toLong()))
        }else if(newEventCount == 1){
            binding.newMessagesCount.visibility = VISIBLE
            getString(R.string.fb_message_unreadcount_title, 1)
        }else{
            binding.newMessagesCount.visibility = GONE
            ""
        }
    }

    private fun hideNewMessageView(){
        // Resetting the baseline to the current item count means later unread counts include only
        // messages that arrive after this point.
        preItemCount = callMessagesAdapter.itemCount
        newEventCount = 0
        binding.newMessagesCount?.visibility = View.GONE
    }

    override fun onNewGift(event: LiveGiftEvent, isSocketMe: Boolean) {
        super.onNewGift(event, isSocketMe)

        // The balance is taken from gift events sent by other users, or from events marked as
        // coming from this client's own socket.
        if(event.userInfo.userId != SessionPreferences.id || isSocketMe){
            currentDiamonds = event.diamonds
            Timber.d("callDeduct1: ${event.diamonds}")
            updateCurrentDiamonds(currentDiamonds)
        }
    }

    override fun callDeduct(data: ShowDeductData) {
        Timber.d("callDeduct2: ${data.diamonds}")
        updateCurrentDiamonds(data.diamonds)
    }

    private fun showMoreDialog() {
        // Returns early while a dialog is already showing, so repeated taps do not stack dialogs.
        if(moreDialog?.isShow == true){ return }
        // Flip and mirror settings are read from whichever call activity hosts the fragment; any
        // activity that is not a PrivateCallV2Activity is cast to PrivateVideoCallHostV2Activity.
        val flipSwitch = if(activity is PrivateCallV2Activity){
            (activity as PrivateCallV2Activity).flipSwitch
        }else{
            (activity as PrivateVideoCallHostV2Activity).flipSwitch
        }
        val mirrorSwitch = if(activity is PrivateCallV2Activity){
            (activity as PrivateCallV2Activity).mirrorSwitch
        }else{
            (activity as PrivateVideoCallHostV2Activity).mirrorSwitch
        }
        // The dialog receives 3 for hosts and 4 for viewers; its callbacks open comments, toggle
        // beauty and open the GIF dialog.
        moreDialog = LiveMoreDialog(activity,
            liveId,
            if(isHost) {
                3
            } else {
                4
            },
            makeUpEnabled,
            false,
            false,
            false, flipSwitch, mirrorSwitch, null, null, { openComment() }, {
                // Toggles makeUpEnabled, posts the makeup event and logs the analytics event in
                // the same way as the beauty button, but does not change the beauty button's icon.
                makeUpEnabled = !makeUpEnabled
                LiveEventBus.get<Any>("event_bus_live_host_actions").post(if (!makeUpEnabled) { MessageBaseViewModel.ITRCT_TYPE_MAKEUP_OFF } else { MessageBaseViewModel.ITRCT_TYPE_MAKEUP_ON })
                logFirebaseEvent(if(makeUpEnabled) "open_beauty" else "close_beauty")
            }, { }, { }, {
                showGifDialog()
            })
        // isDestroyOnDismiss lets each call build a fresh dialog instance, guarded by the isShow
        // check above.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .asCustom(moreDialog)
            .show()
    }

    private fun updateCurrentDiamonds(balance: Long) {
        currentDiamonds = balance
        Timber.d("callDeduct3: ${balance}  ${VenusNumberFormatter.formatThousand(balance)}")
        // formatThousand formats the balance for display; the same value is logged just above.
        binding.hostDiamond.text = "${VenusNumberFormatter.formatThousand(balance)}"
    }


    override fun messageListToFirstItem() {
        scrollToBottom()
    }

    /**
     * Starts the full-screen SVGA animation and, alongside it, shows a gift card that lasts as
     * long as the animation.
     */
    override fun playGiftAnimation(videoItem: SVGAVideoEntity, gift: LiveGiftEvent) {
        giftAnim?.setImageDrawable(SVGADrawable(videoItem))
        giftAnim?.startAnimation()

        // If the first card slot is busy and the second slot is free and exists, the gift goes to
        // the second slot; if both are busy, a new card is started in the first slot and its job
        // reference is replaced.
        if(firstGiftCardViewJob != null){ //first job is running now
            if(secondGiftCardViewJob == null && giftSecondContainer != null){ //second job is not running now
                //play second card
                val duration = videoItem.frames * 1000 / videoItem.FPS
                giftSecondContainer?.let {
                    secondGiftCardViewJob = popGiftCard(gift, it, duration){
                        secondGiftCardViewJob?.cancel()
                        secondGiftCardViewJob = null
                    }
                }
            }else{
                //update first card, reset animation
                val duration = videoItem.frames * 1000 / videoItem.FPS
                giftFirstContainer?.let {
                    firstGiftCardViewJob = popGiftCard(gift, it, duration){
                        firstGiftCardViewJob?.cancel()
                        firstGiftCardViewJob = null
                    }
                }
            }
        }else{ //no job is running now, must be first card
            //play first card
            val duration = videoItem.frames * 1000 / videoItem.FPS
            giftFirstContainer?.let {
                firstGiftCardViewJob = popGiftCard(gift, it, duration){
                    firstGiftCardViewJob?.cancel()
                    firstGiftCardViewJob = null
                }
            }
        }
    }

    override fun playGiftCard(gift: LiveGiftEvent) {
        // If both card slots are busy, this method shows nothing.
        if(firstGiftCardViewJob != null){ //first job is running now
            if(secondGiftCardViewJob == null){ //second job is not running now
                //play second card
                secondGiftCardViewJob = popGiftCard(gift, giftSecondContainer){
                    secondGiftCardViewJob?.cancel()
                    secondGiftCardViewJob = null
                    // When a card finishes and gifts are still queued, popGift pulls the next one,
                    // so cards chain until the queue is empty.
                    if(giftList.isNotEmpty()){
                        popGift()
                    }
                }
            }
        }else{
            //no job is running now, must be first card
            //check if big gift animation is playing
            if(!bigAnimIsPlaying.get()){
                //play first card
                firstGiftCardViewJob = popGiftCard(gift, giftFirstContainer){
                    firstGiftCardViewJob?.cancel()
                    firstGiftCardViewJob = null
                    if(giftList.isNotEmpty()){
                        popGift()
                    }
                }
            }
        }
    }

    override fun profileLoadingAnimation(isVisible: Boolean) {
        binding.liveProfileLoadingView.visibility = if(isVisible) VISIBLE else GONE
    }

    override fun showLikeFavor(bitmap: Bitmap) {
        liveLikesAnimView.addFavor(bitmap)
    }

    private fun startMessageEventJob(){
        messageEventJob?.cancel()
        // This scope is not tied to the fragment lifecycle, so the job runs until onDestroy
        // cancels it.
        messageEventJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                try {
                    // When the queue is empty the loop waits 100 ms before polling again, so an
                    // idle chat does not spin the CPU.
                    val messageEvent = messageEventSyncList.poll()
                    if (messageEvent != null) {
                        buildMessageChange(messageEvent)
                    } else {
                        delay(100)
                        continue
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun startRealtimeDurationJob(showDurationData: ShowDurationData){
        // Cancelling the previous clock first ensures that join details and sticky duration events
        // never leave two clocks ticking.
        realtimeDurationJob?.cancel()

        val currentTimeMillis = System.currentTimeMillis()
        // Elapsed time since billing began, in milliseconds, with the server time converted from
        // seconds and corrected by the app's clock offset; for example, billing at 1,000,000 s
        // with a current time of 1,000,060,000 ms and no offset gives 60,000 ms, shown as one
        // minute.
        var realtime = max(currentTimeMillis - showDurationData.billingTS * 1000L - VenusApp.appInstance.timeDiscrepancy, 0L)
        // Time left until the deadline, clamped to zero; the offset is applied with the opposite
        // sign to the elapsed-time calculation.
        var deadline = max((showDurationData.deadlineTS*1000L) - System.currentTimeMillis() + VenusApp.appInstance.timeDiscrepancy, 0L)
        Timber.d("realtime = $realtime deadline = $deadline")

        binding.realtimeLiveDuration?.visibility = VISIBLE
        realtimeDurationJob = CoroutineScope(Dispatchers.IO).launch{
            while (isActive) {
                if (realtime < 0) realtime = 0
                // A nonzero deadline under one second is raised to 1000 so the last second is
                // shown before reaching zero; for example, 2500 is shown as 2500, then 1500, then
                // 1000, then 0.
                if (deadline - 1000 < 0 && deadline != 0L) deadline = 1000
                // Each tick computes on IO but updates the views on the main thread.
                withContext(Dispatchers.Main) {
                    buildRealtime(realtime, deadline, showDurationData)
                }
                realtime += 1000
                // Once the deadline reaches zero it stays at zero, while the elapsed time keeps
                // rising.
                if (deadline != 0L) deadline -= 1000
                delay(1000)
            }
        }
    }

    fun buildRealtime(realtime: Long, deadline: Long, data: ShowDurationData) {
        binding.realtimeLiveDuration?.text = TimeUtils.getTimeHMS(realtime)

        // The remaining-time line is shown only when the flag for the current role (host or
        // viewer) is 1.
        if((data.hostShowDeadline == 1 && isHost) || (data.viewerShowDeadline == 1 && !isHost)){
            val deadlineStr = TimeUtils.getTimeHMS(deadline)
            binding.remainingDuration?.visibility = View.VISIBLE
            val text = getString(if(isHost) R.string.fb_private_call_remaining_duration else R.string.fb_aos_call_your_remaining_duration, deadlineStr)

            // A nonzero majorReminder colours the time part of the text red.
            if (data.majorReminder == 0) {
                binding.remainingDuration?.text = text
            } else {
                binding.remainingDuration?.text = buildDeadLineText(text, deadlineStr)
            }
        }else{
            binding.remainingDuration?.visibility = GONE
        }
    }

    private fun buildDeadLineText(content: String, deadLine: String): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(content)
        // The red span covers the last deadLine.length characters, so it lines up with the time
        // only when the localized text ends with it; for example, text of length 18 ending in an
        // 8-character time is coloured from index 10 to 18.
        stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")),
            stringBuilder.length - deadLine.length,
            stringBuilder.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return stringBuilder
    }

    private suspend fun buildMessageChange(messageEvent: MessageEvent){
        // Types 1 and 2 add messages, 4 and 5 rewrite existing ones, and any other type is
        // ignored; the return in types 1 and 2 leaves the whole method.
        when(messageEvent.type){
            1 -> {
                if(!messageEvent.isOnlyLive) return
                messageEvent.messageEntityWithUser?.let {
                    // Only messages from this conversation and this live session are inserted, at
                    // the top and on the main thread.
                    if(it.conId == conversationId && it.liveId == liveId){
                        withContext(Dispatchers.Main){
                            callMessagesAdapter.messages.add(0, it)
                            callMessagesAdapter.notifyItemInserted(0)
                        }
                    }
                }
            }

            2 -> {
                if(!messageEvent.isOnlyLive) return
                messageEvent.uuid?.let { uuid ->
                    VenusSocketIO.getMessageList(uuid)?.let { synList ->
                        val list = synList.filter { it.conId == conversationId && it.type != 31 && it.type != 35 }
                        if(list.isNotEmpty()){
                            val addList = mutableListOf<MessageEntityWithUser>()
                            list.toList().forEach { newMsg ->
                                if(callMessagesAdapter.messages.filter { it.uuid == newMsg.uuid }.isEmpty()){
                                    addList.add(newMsg)
                                }
                            }

                            if(addList.isEmpty()) return@let
                            withContext(Dispatchers.Main){
                                // The list is reversed before inserting at 0, so its last element
                                // ends up on top; for example, [A, B, C] becomes C, B, A from the
                                // top.
                                callMessagesAdapter.messages.addAll(0, addList.reversed())
                                callMessagesAdapter.notifyItemRangeInserted(0, addList.size)
                            }
                        }
                    }
                }
            }

            4 -> {
                //update the following message's send out user info
                messageEvent.messageEntityWithUser?.let{ changeUser ->
                    if(changeUser.conId == conversationId && changeUser.liveId == liveId){
                        // The loop runs over a copy, so adapter changes made by the action do not
                        // affect the iteration.
                        val messageList = callMessagesAdapter.messages.toList()
                        val tempDeleteList = mutableListOf<MessageEntityWithUser>()
                        messageList.forEachIndexed { index, message ->
                            if(message.uuid == changeUser.uuid){
                                //replace the user info
                                changeUser.name = message.name
                                changeUser.portrait = message.portrait
                                changeUser.portraitIc = message.portraitIc
                                withContext(Dispatchers.Main){
                                    ReplaceMessageAction(this@CallInteractionV2Fragment, message, index, changeUser).execute()
                                }
                                tempDeleteList.add(message)
                            }
                        }
                    }
                }
            }

            5 -> {
                //update the following message's target info
                messageEvent.messageEntityWithUser?.let{ changeUser ->
                    messageEvent.targetMessageUUID?.let { targetUUID ->
                        if(changeUser.conId == conversationId && changeUser.liveId == liveId){
                            // Like type 4, but matches the message whose uuid equals
                            // targetMessageUUID and applies RestoreMessageAction to it.
                            val messageList = callMessagesAdapter.messages.toList()
                            val tempDeleteList = mutableListOf<MessageEntityWithUser>()
                            messageList.forEachIndexed { index, message ->
                                if(message.uuid == targetUUID){
                                    //replace the user info
                                    changeUser.name = message.name
                                    changeUser.portrait = message.portrait
                                    changeUser.portraitIc = message.portraitIc
                                    withContext(Dispatchers.Main){
                                        RestoreMessageAction(this@CallInteractionV2Fragment, message, index, changeUser).execute()
                                    }
                                    tempDeleteList.add(message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initListView() {
        binding.interactionsList?.layoutManager = layoutManager
        // With the item animator removed, insertions show at once instead of animating.
        binding.interactionsList?.itemAnimator = null
        binding.interactionsList?.adapter = callMessagesAdapter
        binding.interactionsList?.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            Timber.d("OnLayoutChange " + layoutManager.findFirstCompletelyVisibleItemPosition() + " " + layoutManager.findLastCompletelyVisibleItemPosition())
            // When the list's bottom edge moves up, its top moves down, or the keyboard is flagged
            // as shown, the list jumps back to the newest message.
            if (bottom < oldBottom || (top > oldTop) || keyboardState) {
                scrollToBottom()
            }
        }
        binding.interactionsList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Timber.d("OnScrollListener " + newState)
                val firstItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // The user counts as scrolled away once the first fully visible item is past index
                // 2; reaching index 0 clears the unread badge.
                commentSwipedAway = firstItem > 2
                if (firstItem == 0) {
                    hideNewMessageView()
                }
            }
        })

        // Registered here and unregistered in onDestroy, so the observer is removed along with the
        // fragment.
        callMessagesAdapter.registerAdapterDataObserver(messageAdapterDataObserver)
    }

    private val messageAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)

            // While the user is near the top, the baseline follows the item count and the list
            // scrolls to new messages; otherwise the unread count is the growth since the
            // baseline, so a baseline of 20 with 3 insertions gives 3.
            if (!commentSwipedAway) {
                preItemCount = callMessagesAdapter.itemCount
            } else {
                newEventCount = callMessagesAdapter.itemCount - preItemCount
            }

            if(commentSwipedAway){
                showNewMessageView()
            } else {
                scrollToBottom()
            }

            Timber.d("messageAdapter.itemCount: ${callMessagesAdapter.itemCount} newEventCount: $newEventCount")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both jobs run in standalone scopes and would keep running after the fragment is gone, so
        // they are cancelled here.
        messageEventJob?.cancel()
        messageEventJob = null

        realtimeDurationJob?.cancel()
        realtimeDurationJob = null

        viewModel.stopSendMessageLoop()
        callMessagesAdapter.unregisterAdapterDataObserver(messageAdapterDataObserver)
    }
}
