/*
 * Base fragment for chat-room screens that turns live-room events from a shared event bus into
 * three on-screen features: a queue of gift animations, floating like animations, and a horizontal
 * strip of ongoing lives that can be folded. The observer registered in initData sends vote events
 * to showCornerLikes, gift events to onNewGift and live-list events to updateLiveList. Gift
 * playback shares state across methods: the giftList queue, the giftUuids duplicate filter, the
 * bigAnimIsPlaying flag for the single effect slot, and two card jobs for two card containers;
 * every finish callback calls popGift again to drain the queue. releaseConversation resets all of
 * it and is also run from onDestroyView, which then unregisters the bus observer and recycles the
 * emoji bitmaps. initData calls requireView throughout, so it needs the view to exist.
 */
package com.taldazo.venus.app.message

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.MainViewModel
import com.taldazo.venus.app.ui.KsgLikeView
import com.taldazo.venus.app.ui.NestedScrollRecyclerView
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.LiveWithUserData
import com.taldazo.venus.model.event.GroupLiveListEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveVoteEvent
import com.taldazo.venus.utils.GiftMediaPlay
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.liveGiftAnimatorSet
import com.taldazo.venus.utils.requestLivePermission
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.io.File
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.intents.start
import splitties.mainhandler.mainHandler
import timber.log.Timber

/**
 * Subclasses supply the layout through getLayoutId, and it must contain every view id looked up
 * here, because several lookups use the result without a null check and would throw if the view is
 * missing.
 */
abstract class MessageBaseFragment<VDB : ViewDataBinding> : BaseFragment<MessageViewModel, VDB>() {

    /**
     * Activity-scoped model, so loading and keyboard-height state are shared with the host
     * activity; it is created lazily on first access in initData.
     */
    protected val mainViewModel: MainViewModel by lazy {
        getActivityViewModel(MainViewModel::class.java)
    }
    /**
     * Conversation id sent with the leave-time update on release and attached to
     * LiveStartInfoEvent in toLive.
     */
    var conId = ""

    /**
     * Decoded in initData and recycled in onDestroyView; the like animations pick from it with
     * random(), which throws on an empty list.
     */
    val emojiList = mutableListOf<Bitmap>()

    /**
     * Non-null while a card is showing in giftFirstContainer; popGift treats null as a free first
     * slot.
     */
    private var firstGiftCardViewJob: Job? = null
    /**
     * Same as the first job, but for giftSecondContainer, which only plain gifts (no effect, no
     * audio) can use.
     */
    private var secondGiftCardViewJob: Job? = null
    /**
     * True while the single effect slot is taken, either by a full-screen SVGA animation or by an
     * audio-only gift; it goes back to false on SVGA finish, on a decode failure, when an
     * audio-only gift's card ends, or on release.
     */
    private var bigAnimIsPlaying = AtomicBoolean(false)
    /**
     * Pending gifts: the user's own gifts go to the front, and gifts from others are kept in
     * descending weight order, see onNewGift.
     */
    private val giftList = mutableListOf<LiveGiftEvent>()
    /**
     * Every uuid queued since the last release, so repeated deliveries of the same gift are
     * dropped; it is only cleared by releaseConversation.
     */
    private val giftUuids = mutableListOf<String>()
    /**
     * 1 means the strip is expanded with the recycler visible, 0 means it is folded.
     */
    private var liveListFoldMode = 1

    private val giftMediaPlay by lazy { GiftMediaPlay() }

    /**
     * The start-live button is shown to owners and performers. Item taps open that live with
     * source 1, and start taps request permission with type 6; both first close an open keyboard.
     */
    protected val liveListAdapter by lazy {
        LiveListAdapter(
            showStartLiveBtn = isOwner() || RecentConversation.isPerformer,
            isChangeSize = false,
            liveList = emptyList(),
            onClickedItem = { checkKeyBoardAndHide { toLive(it, 1) } },
            onClickedStartLive = { checkKeyBoardAndHide { livePermission(6, null) } }
        )
    }

    /**
     * While the keyboard is open the tap only hides it and the action is dropped, so the user has
     * to tap again.
     */
    protected fun checkKeyBoardAndHide(result: () -> Unit) {
        if (isKeyboardOpen) {
            requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)?.hideKeyboard()
        } else {
            result.invoke()
        }
    }

    /**
     * Hook for subclasses; the base does nothing.
     */
    open fun doRequestHandsUp() {
        //no-op
    }

    /**
     * Hook run when a non-owner taps a gift card in popGiftCard.
     */
    open fun openGift() {
        //no-op
    }

    /**
     * Layout id passed to DataBindingConfig in getDataBindingConfig.
     */
    protected abstract fun getLayoutId(): Int

    override fun initData(savedInstanceState: Bundle?) {
        MessageBaseViewModel.DEFAULT_EMOJI_LIST.forEach {
            // One bitmap per default emoji resource, kept for the whole view lifetime.
            val bitmap = BitmapFactory.decodeResource(context?.resources, it)
            emojiList.add(bitmap)
        }
        // Created once per view and set to null in onDestroyView, after which popGift's safe calls
        // skip decoding.
        svgaParser = SVGAParser(appActivity)

        // observeForever is not tied to the lifecycle, so the observer is stored in
        // liveBusObserver and removed in onDestroyView. Events keep arriving while the activity is
        // paused, which is why the paused checks below are needed.
        LiveEventBus.get<Any>("event_bus_live")
            .observeForever(Observer<Any> observeForever@{ event ->
                when (event) {
                    is LiveVoteEvent -> {
                        //页面暂停时不显示点赞动画
                        if ((appActivity as MainActivity).isPause) {
                            return@observeForever
                        }
                        showCornerLikes(event)
                    }
                    is LiveGiftEvent -> {
                        //页面暂停时不播放自己送出的礼物
                        if ((appActivity as MainActivity).isPause && event.userInfo.userId == SessionPreferences.id) {
                            return@observeForever
                        }
                        // Queue the gift and try to show it at once.
                        onNewGift(event)
                    }
                    is GroupLiveListEvent -> updateLiveList(event.liveList)
                }
            }.also { liveBusObserver = it })


        mainViewModel.loadingUIStateLD.observe(this) {
            // The loading placeholder follows the activity-level loading flag.
            requireView().findViewById<View>(R.id.loadingSubstituteView)?.visibility = if (it) View.VISIBLE else View.GONE
        }

        mainViewModel.softKeyboardHeightLD.observe(this) {
            // Forwards the keyboard height to the input bar.
            requireView().findViewById<MessageBottomLayout>(R.id.inputContainer).setSoftKeyBoardHeight(it)
        }

        // Cached gift-set version from the app's init data, or 0 when none is known; it is passed
        // to the view model's gift-set fetch and cache.
        val version = VenusApp.appInstance.appInitData.value?.cacheConfig?.liveGiftsCache?.version ?: 0
        viewModel.getGiftSetsAndCache(version)

        // Only onFinished matters: it frees the effect slot, clears the finished drawable and
        // pulls the next gift from the queue.
        requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim).callback = object : SVGACallback {
            override fun onFinished() {
                bigAnimIsPlaying.set(false)
                requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.clear()
                popGift()
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }

        // Flips between expanded and folded, shows or hides the recycler to match, and then
        // refreshes the fold button.
        requireView().findViewById<TextView>(R.id.foldBtn).debounceClick {
            if (liveListFoldMode == 0) {
                liveListFoldMode = 1
                requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).visibility = View.VISIBLE
            } else {
                liveListFoldMode = 0
                requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).visibility = View.GONE
            }
            updateLiveListSize()
        }

        initLiveList()
    }

    private fun initLiveList() {
        //屏幕宽度在354~365dp之间时调整列表项尺寸
        liveListAdapter.isChangeSize =
            (screenWidth / resources.displayMetrics.density).toInt() in 354..365

        // No item animator, so inserts, removals and full refreshes are drawn straight away.
        requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).itemAnimator = null
        requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).adapter = liveListAdapter
        // Spacing: the first item gets 16dp on the left, the last gets 8dp left and 16dp right,
        // and the others get 8dp left. With a single item the first branch wins, so that item gets
        // no right margin.
        requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                when (itemPosition) {
                    0 -> {
                        //第一个
                        outRect.left = context!!.resources.getDimensionPixelSize(R.dimen.dimen_16dp)
                        outRect.right = 0
                    }
                    (parent.adapter?.itemCount ?: 0) - 1 -> {
                        //最后一个
                        outRect.left = context!!.resources.getDimensionPixelSize(R.dimen.dimen_8dp)
                        outRect.right = context!!.resources.getDimensionPixelSize(R.dimen.dimen_16dp)
                    }
                    else -> {
                        //中间
                        outRect.left = context!!.resources.getDimensionPixelSize(R.dimen.dimen_8dp)
                        outRect.right = 0
                    }
                }
            }

        })
    }

    protected open fun updateLiveList(list: List<LiveWithUserData>) {
        // Fewer than two lives hides the whole strip and empties the adapter. A single live is
        // not shown here (the chat shows it as its top event).
        if (list.size < 2) {
            requireView().findViewById<LinearLayout>(R.id.liveListContainer).visibility = View.GONE
            liveListAdapter.liveList = emptyList()
        } else {
            requireView().findViewById<LinearLayout>(R.id.liveListContainer).visibility = View.VISIBLE
            liveListAdapter.liveList = list
        }
        // Owner or performer status may have changed since the adapter was built, so the button
        // flag is recomputed on every list update.
        liveListAdapter.showStartLiveBtn = isOwner() || RecentConversation.isPerformer

        // A full refresh, because both the list and the button flag may have changed.
        liveListAdapter.notifyDataSetChanged()

        // The folded label shows the live count, so it has to be refreshed along with the list.
        updateLiveListSize()
    }

    /**
     * For non-owners with a visible strip, brings the start-live button in line with
     * RecentConversation.isPerformer. It notifies a single change at the end of the list instead
     * of doing a full refresh. Owners are skipped because the button always shows for them.
     */
    protected fun updatePerformer() {
        if (!isOwner()) {
            val liveListExis = requireView().findViewById<LinearLayout>(R.id.liveListContainer).visibility == View.VISIBLE
            if (liveListExis) {
                if (liveListAdapter.showStartLiveBtn != RecentConversation.isPerformer) {
                    if (liveListAdapter.showStartLiveBtn) {
                        liveListAdapter.showStartLiveBtn = false
                        liveListAdapter.notifyItemRemoved(liveListAdapter.itemCount - 1)
                    } else {
                        liveListAdapter.showStartLiveBtn = true
                        liveListAdapter.notifyItemInserted(liveListAdapter.itemCount)
                    }
                }
            }
        }
    }

    /**
     * Folded: the label reads the live count, with the unfold icon on the trailing side (right in
     * LTR, left in RTL) and 4dp padding. Expanded: no text, only the fold icon, with no padding.
     */
    private fun updateLiveListSize() {
        if (liveListFoldMode == 0) {
            requireView().findViewById<TextView>(R.id.foldBtn).compoundDrawablePadding =
                context!!.resources.getDimensionPixelSize(R.dimen.dimen_4dp)
            requireView().findViewById<TextView>(R.id.foldBtn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (requireView().findViewById<TextView>(R.id.foldBtn).layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.icon_live_list_unfold,
                    0,
                    if (requireView().findViewById<TextView>(R.id.foldBtn).layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.icon_live_list_unfold else 0,
                    0
                )
            requireView().findViewById<TextView>(R.id.foldBtn).text = getString(R.string.fb_aos_any_lives,liveListAdapter.liveList.size)
        } else {
            requireView().findViewById<TextView>(R.id.foldBtn).compoundDrawablePadding =
                context!!.resources.getDimensionPixelSize(R.dimen.dimen_0dp)
            requireView().findViewById<TextView>(R.id.foldBtn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    if (requireView().findViewById<TextView>(R.id.foldBtn).layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.icon_live_list_fold,
                    0,
                    if (requireView().findViewById<TextView>(R.id.foldBtn).layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.icon_live_list_fold else 0,
                    0
                )
            requireView().findViewById<TextView>(R.id.foldBtn).text = ""
        }
    }

    /**
     * A chatState other than 1, null included, removes the id from the shown-cache, so the rules
     * can appear again the next time the state becomes 1. With state 1 and no cache entry, the
     * server decides whether to show the rules dialog; if it says no, the id is marked as shown so
     * it is not asked again.
     */
    protected fun checkGroupDesc(con: ConversationResponseData) {
        if (con.chatState == null || con.chatState != 1) {
            RecentConversation.cacheGroupDescriptionShown.removeAll { it == con.id }
        } else if (!RecentConversation.cacheGroupDescriptionShown.contains(con.id)) {
            viewModel.getShowGroupDesc(con.id) {
                if (it.showDesc) {
                    showGroupRulesDialog(con)
                } else {
                    RecentConversation.cacheGroupDescriptionShown.add(con.id)
                }
            }
        }
    }

    /**
     * Returns without marking the id as shown when there is no context or no announcement, so the
     * next checkGroupDesc asks the server again.
     */
    private fun showGroupRulesDialog(con: ConversationResponseData) {
        val context = context ?: return

        val announcement = con.announcement
        if (announcement.isNullOrEmpty()) {
            return
        }

        // The dialog cannot be closed by tapping outside and may be as wide as the screen.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .maxWidth(ScreenUtils.getScreenWidth(context))
            .asCustom(GroupRulesDialog(context, con))
            .show()

        // Marked as shown right after display, so the dialog appears at most once per conversation
        // until chatState changes.
        RecentConversation.cacheGroupDescriptionShown.add(con.id)
    }

    override fun initViewModel() = getFragmentViewModel(MessageViewModel::class.java)

    override fun getDataBindingConfig() = DataBindingConfig(getLayoutId(), viewModel)

    /**
     * 重置聊天室数据（包括礼物队列等）
     */
    open fun releaseConversation() {
        // A new conversation starts without the forced-logout block that startLive and toLive
        // check.
        isForceLogout = false

        // Records the leave time for the conversation being left, so this must run before conId
        // changes.
        viewModel.updateConversationLeaveTimeToken(conId)

        // Both card jobs are cancelled and nulled so that popGift sees both card slots as free.
        firstGiftCardViewJob?.cancel()
        firstGiftCardViewJob = null
        secondGiftCardViewJob?.cancel()
        secondGiftCardViewJob = null
        // Removes any gift cards and like icons still on screen.
        requireView().findViewById<FrameLayout>(R.id.giftFirstContainer)?.removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.giftSecondContainer)?.removeAllViews()
        requireView().findViewById<KsgLikeView>(R.id.messageLikesAnimView)?.removeAllViews()
        // Stops the SVGA animation and clears its content before the effect flag is reset.
        requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.stopAnimation(true)
        bigAnimIsPlaying.set(false)
        // Clearing the uuids as well means gifts delivered again in a new conversation are not
        // filtered out.
        giftList.clear()
        giftUuids.clear()
        inviteLiveId = null

        // The adapter data is cleared and updateLiveList with an empty list hides the strip.
        liveListAdapter.clearData()
        updateLiveList(emptyList())
        viewModel.reset()
        // Closes dialogs such as the group rules popup opened for the old conversation.
        dismissAllDialogFragments()

        // The strip starts expanded for the next conversation.
        if (liveListFoldMode == 0) {
            liveListFoldMode = 1
            requireView().findViewById<NestedScrollRecyclerView>(R.id.liveListRecycler).visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing while paused; otherwise it removes every child fragment, using
     * commitAllowingStateLoss so the removal does not throw if state was already saved.
     */
    private fun dismissAllDialogFragments() {
        if (isPause) {
            return
        }

        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * The user counts as owner when the conversation role is 1 or when the owner id matches the
     * signed-in user id.
     */
    protected fun isOwner(): Boolean = RecentConversation.conversationsEntity.role == 1 || RecentConversation.conversationsEntity.ownerId == SessionPreferences.id

    override fun onDestroy() {
        // Cancels any card job that is still set when the fragment itself is destroyed.
        firstGiftCardViewJob?.cancel()
        secondGiftCardViewJob?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs the full reset while the view is still attached, since releaseConversation looks up
        // views.
        releaseConversation()
        svgaParser = null
        // After recycling, the emoji bitmaps cannot be drawn, so no like animation may run on this
        // view any more.
        emojiList.forEach { it.recycle() }
        emojiList.clear()
        // Without this, the forever-observer would keep this fragment alive and keep handling bus
        // events.
        liveBusObserver?.let { LiveEventBus.get<Any>("event_bus_live").removeObserver(it) }
        liveBusObserver = null
    }

    /**
     * Logs the start_live event, then asks for live permissions after delayMillis on the main
     * thread; if the fragment has lost its context by then, nothing happens. When permission is
     * granted it calls startLive.
     */
    protected fun livePermission(type: Int, eventId: String?, delayMillis: Long = 0, liveId: String? = null, isLiveNeedResume: Boolean = false) {
        MyEventLogger.logFirebaseEvent("start_live", screenName)
        mainHandler.postDelayed({
            context?.requestLivePermission {
                startLive(eventId, liveId, isLiveNeedResume)
            }
        }, delayMillis)
    }

    /**
     * Does nothing on forced logout, shows a toast when sending is disabled, and otherwise opens
     * the recording screen. RecentConversation.isStartLiveButtonClick acts as a latch, so repeated
     * taps open the screen only once; it is not reset here.
     */
    protected fun startLive(eventId: String?, liveId: String? = null, isLiveNeedResume: Boolean = false) {
        if (isForceLogout) {
            return
        }
        if (RecentConversation.conversationsEntity.disableSend == 1) {
            commonToast(R.string.fb_dm_disable_open_live_error)
            return
        }
        if (!RecentConversation.isStartLiveButtonClick) {
            RecentConversation.isStartLiveButtonClick = true
            RecentConversation.isLiving = true
            // Tells shared observers to close their window before the recording screen opens.
            sharedViewModel.closeWindowLD.postValue(true)
            // Passes the current conversation and the optional live, event and resume values to
            // RecordActivity.
            appActivity.start(RecordActivity) { _, extrasSpec ->
                extrasSpec.canLive = true
                extrasSpec.liveNeedResume = isLiveNeedResume
                extrasSpec.conversationsEntity = RecentConversation.conversationsEntity
                extrasSpec.createLiveType = "dm_create_video_live"
                extrasSpec.liveId = liveId
                extrasSpec.eventId = eventId
            }
        }
    }

    /**
     * Own gifts are put at the head of the queue. Another user's gift goes in front of the first
     * other-user gift with a lower weight, or at the end if there is none. Example: for [own,
     * A(5), B(2)], a new C(3) is placed before B, giving [own, A, C, B]. Equal weights keep
     * arrival order.
     */
    open fun onNewGift(event: LiveGiftEvent) {
        if (giftUuids.contains(event.uuid)) {
            return
        }
        if (event.userInfo.userId != SessionPreferences.id) {
            val weight = event.weight
            var index = -1
            for (i in 0 until giftList.size) {
                val e = giftList[i]
                if (e.weight < weight && e.userInfo.userId != SessionPreferences.id) {
                    index = i
                    break
                }
            }
            if (index != -1) {
                giftList.add(index, event)
            } else {
                giftList.add(event)
            }
        } else {
            giftList.add(0, event)
        }
        giftUuids.add(event.uuid)

        popGift()
    }

    /**
     * Decides what to do with the queue head. Gift types other than 0 and 1 (null included) are
     * dropped. An effect gift takes the effect slot when it is free. An audio-only gift also takes
     * that slot. Otherwise, free card slots are filled with the first queued gift that has neither
     * effect nor audio, so plain gifts can move ahead of effect or audio gifts waiting for the
     * slot.
     */
    private fun popGift() {
        if (giftList.isEmpty()) {
            return
        }

        val gift = giftList[0]

        //只处理giftType为0或1的礼物
        if (!(0..1).contains(gift.giftInfo?.giftType)) {
            // Drops the head and tries again, so a run of unsupported gifts is cleared in one
            // call.
            giftList.removeAt(0)
            popGift()
            return
        }

        if (gift.giftInfo?.specialEffect?.show == true && !bigAnimIsPlaying.get()) {
            bigAnimIsPlaying.set(true)
            val gift = giftList.removeAt(0)
            val url = gift.giftInfo?.specialEffect?.img
            // Effect gifts show their card in the first container through playGift, so any card
            // job held there is cancelled.
            firstGiftCardViewJob?.cancel()
            firstGiftCardViewJob = null
            // Returns locally cached paths for the effect URL; only the first one is used.
            val cachePath = DataRepository.findGiftCache(gift.giftInfo?.specialEffect?.img ?: "")
            try {
                if (cachePath.isNeitherNullNorEmpty()) {
                    val localPath = cachePath[0]
                    // A cache entry whose file is gone frees the slot and moves on to the next
                    // gift.
                    if (File(localPath).exists()) {
                        val inputStream = File(localPath).inputStream()
                        svgaParser?.decodeFromInputStream(inputStream, gift.giftInfo?.specialEffect?.img
                            ?: "", object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.setImageDrawable(SVGADrawable(videoItem))
                                requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.startAnimation()
                                // The card lasts as long as the animation if that is longer.
                                // Example: 60 frames at 20 FPS gives 60*1000/20 = 3000 ms, using
                                // integer division.
                                playGift(gift, videoItem.frames * 1000 / videoItem.FPS)
                            }

                            override fun onError() {
                                Timber.d("gift animation error")
                                releaseEffectSlot()
                            }

                        })
                    } else {
                        releaseEffectSlot()
                    }
                } else {
                    // Not cached: decode from the network. An empty or malformed URL throws
                    // MalformedURLException, which the catch turns into releaseEffectSlot.
                    svgaParser?.decodeFromURL(URL(url ?: ""), object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.setImageDrawable(SVGADrawable(videoItem))
                            requireView().findViewById<SVGAImageView>(R.id.messageGiftAnim)?.startAnimation()
                            playGift(gift, videoItem.frames * 1000 / videoItem.FPS)
                        }

                        override fun onError() {
                            Timber.d("gift animation error")
                            releaseEffectSlot()
                        }

                    })

                    // Caches the effect file so later gifts can use the local-file branch.
                    viewModel.cacheGift(gift.giftInfo?.specialEffect?.img ?: "")
                }
            } catch (e: Exception) {
                Timber.e(e, "gift animation error")
                releaseEffectSlot()
            }
        } else {
            //只有音效、没有特效的礼物
            if (gift.giftInfo?.audio?.show == true) {
                // Holding the effect slot lets only one audio-only gift play at a time; the slot
                // is freed when that gift's card ends in playGift.
                if (gift.giftInfo?.specialEffect?.show != true && !bigAnimIsPlaying.get()) {
                    bigAnimIsPlaying.set(true)
                    playGift(giftList.removeAt(0))
                    return
                }
            }
            // First slot busy: only the second container is considered, and only when it is free
            // and present in the layout.
            if (firstGiftCardViewJob != null) {
                if (secondGiftCardViewJob == null && requireView().findViewById<FrameLayout>(R.id.giftSecondContainer) != null) {
                    var index = -1
                    for (i in 0 until giftList.size) {
                        val e = giftList[i]
                        // Gifts with an effect or audio wait for the effect slot and are never
                        // shown as plain cards here.
                        if (!((e.giftInfo?.specialEffect?.show == true || e.giftInfo?.audio?.show == true))) {
                            index = i
                            break
                        }
                    }
                    if (index != -1) {
                        val removeGift = giftList.removeAt(index)
                        secondGiftCardViewJob =
                            popGiftCard(
                                removeGift,
                                requireView().findViewById<FrameLayout>(R.id.giftSecondContainer),
                                getGiftCardShowDuration(removeGift)
                            ) {
                                // The finish callback frees the slot and pulls the next gift,
                                // which keeps the queue draining.
                                secondGiftCardViewJob?.cancel()
                                secondGiftCardViewJob = null
                                if (giftList.isNotEmpty()) {
                                    popGift()
                                }
                            }
                    }
                }
            } else if (!bigAnimIsPlaying.get()) {
                var index = -1
                for (i in 0 until giftList.size) {
                    val e = giftList[i]
                    if (!((e.giftInfo?.specialEffect?.show == true || e.giftInfo?.audio?.show == true))) {
                        index = i
                        break
                    }
                }

                if (index != -1) {
                    val removeGift = giftList.removeAt(index)
                    if (requireView().findViewById<FrameLayout>(R.id.giftFirstContainer) != null) {
                        firstGiftCardViewJob = popGiftCard(
                            removeGift,
                            requireView().findViewById<FrameLayout>(R.id.giftFirstContainer),
                            getGiftCardShowDuration(removeGift)
                        ) {
                            firstGiftCardViewJob?.cancel()
                            firstGiftCardViewJob = null
                            if (giftList.isNotEmpty()) {
                                popGift()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when an effect cannot be played; the gift has already been removed from the queue, so
     * it is skipped and the next one is tried.
     */
    private fun releaseEffectSlot() {
        bigAnimIsPlaying.set(false)
        popGift()
    }

    /**
     * Plays a gift's sound, unless paused, and shows its card in the first container for
     * getGiftCardShowDuration, stretched to customLength when that is longer.
     */
    private fun playGift(gift: LiveGiftEvent, customLength: Int? = null) {
        val duration = getGiftCardShowDuration(gift, customLength)
        gift.giftInfo?.audio?.run {
            if (show && !isPause) {
                url?.let { url ->
                    val audioPath = DataRepository.findAudioCache(url)
                    // Uses the cached audio file if there is one; otherwise it streams the URL and
                    // caches it for next time.
                    if (audioPath != null) { //有本地音效媒体资源
                        giftMediaPlay.playAudioFile(File(audioPath))
                    } else {
                        giftMediaPlay.playOnlineSound(url)
                        viewModel.cacheAudio(url)
                    }
                }
            }
        }

        requireView().findViewById<FrameLayout>(R.id.giftFirstContainer)?.let {
            firstGiftCardViewJob =
                popGiftCard(
                    gift,
                    it,
                    duration
                ) {
                    firstGiftCardViewJob?.cancel()
                    firstGiftCardViewJob = null
                    // Only audio-only gifts free the effect slot here; effect gifts free it in the
                    // SVGA onFinished callback.
                    if (gift.giftInfo?.audio?.show == true && gift.giftInfo?.specialEffect?.show != true) {
                        bigAnimIsPlaying.set(false)
                    }
                    if (giftList.isNotEmpty()) {
                        popGift()
                    }
                }
        }
    }

    /**
     * The card duration depends on the viewer's role: durationMe for the user's own gifts,
     * durationHost for owners, durationViewer for everyone else, and 2000 ms when the value is
     * missing. A longer animation duration wins. Example: 2500 for the viewer with a 3000 ms
     * animation gives 3000.
     */
    private fun getGiftCardShowDuration(giftEvent: LiveGiftEvent, giftAnimationDuration: Int? = null): Int {
        var duration = 2000
        if (giftEvent.userInfo.userId == SessionPreferences.id) {
            duration = (giftEvent.giftInfo?.card?.durationMe) ?: 2000
        } else {
            if (isOwner()) {
                duration = (giftEvent.giftInfo?.card?.durationHost) ?: 2000
            } else {
                duration = (giftEvent.giftInfo?.card?.durationViewer) ?: 2000
            }
        }

        if (giftAnimationDuration != null && giftAnimationDuration > duration) {
            duration = giftAnimationDuration
        }
        return duration
    }

    /**
     * Inflates one gift card into giftContainer, animates it for duration ms, then removes it and
     * calls onFinish. When there is no context, or the host is finishing or destroyed, it returns
     * a job that ends without calling onFinish.
     */
    private fun popGiftCard(giftEvent: LiveGiftEvent, giftContainer: FrameLayout, duration: Int, onFinish: () -> Unit): Job {
        val c = context ?: return lifecycleScope.launch { }
        return lifecycleScope.launch {
            // Inflated without a parent; it is attached to giftContainer further down.
            val giftView = layoutInflater.inflate(R.layout.layout_live_gift_pop, null)
            val hostActivity = appActivity
            if (!(isAdded && hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed)) {
                return@launch
            }
            // The gift image and the sender avatar load through Glide with full disk caching and
            // placeholders.
            Glide.with(c)
                .load(giftEvent.giftInfo?.card?.img)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_live_gift_default)
                .into(giftView.findViewById<RoundImageView>(R.id.giftGift))
            Glide.with(c)
                .load(giftEvent.userInfo.portrait)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_avatar)
                .into(giftView.findViewById<RoundImageView>(R.id.giftAvatar))

            // Owners get larger name and content text.
            giftView.findViewById<TextView>(R.id.giftUsername).setTextSize(if (isOwner()) 15.0f else 13.0f)
            giftView.findViewById<TextView>(R.id.content).setTextSize(if (isOwner()) 12.0f else 11.0f)

            giftView.findViewById<TextView>(R.id.giftUsername).text = giftEvent.userInfo.nickname
            giftView.findViewById<TextView>(R.id.content).text = giftEvent.giftInfo?.card?.content

            // Highlighted gifts get a different background.
            giftView.findViewById<ConstraintLayout>(R.id.giftContainer).setBackgroundResource(
                if (giftEvent.giftInfo?.card?.highlight == true)
                    R.drawable.bg_interaction_gift_highlighted_container
                else
                    R.drawable.bg_interaction_gift_container
            )

            giftContainer.addView(giftView)

            // The empty listener makes the avatar clickable, so taps on it are consumed and do not
            // reach the card's openGift listener.
            giftView.findViewById<RoundImageView>(R.id.giftAvatar).setOnClickListener {
            }
            giftView.setOnClickListener {
                if (!isOwner()) {
                    openGift()
                }
            }
            // When the animator ends, the card is removed and onFinish frees the slot.
            giftView.liveGiftAnimatorSet(duration, {

            }, {
                giftContainer.removeView(giftView)
                onFinish.invoke()
            })
        }
    }

    /**
     * Only acts when the activity is not paused and no forced logout is pending. It logs the live
     * visit and posts LiveStartInfoEvent on the same bus; this fragment's own observer has no
     * branch for that event.
     */
    protected fun toLive(liveData: LiveWithUserData, rfSource: Int) {
        if (!((appActivity as MainActivity).isPause) && !isForceLogout) {

            XLogManager.liveCount(screenName ?: "", 1, "to_live_1", listOf(liveData.liveId))

            LiveEventBus.get<Any>("event_bus_live")
                .post(LiveStartInfoEvent(rfSource, "open_live", screenName,
                    Pair("from", screenName), "", rfSource.toString(),
                    liveData.liveId, liveData.userInfo, conId))
        }
    }

    /**
     * Blocks startLive and toLive; releaseConversation resets it to false.
     */
    var isForceLogout = false
    /**
     * Cleared on every releaseConversation.
     */
    var inviteLiveId: String? = null

    private var svgaParser: SVGAParser? = null

    private var liveBusObserver: Observer<Any>? = null

    /**
     * Read by checkKeyBoardAndHide to decide whether a tap only closes the keyboard.
     */
    var isKeyboardOpen = false

    /**
     * With a portrait, adds the circle-cropped avatar once and then likeNum random emoji. Without
     * one, only the emoji. The emoji appear 100 ms apart; for example, likeNum 3 adds them at 100,
     * 200 and 300 ms, and likeNum 0 adds none.
     */
    open fun showCornerLikes(voteEvent: LiveVoteEvent) {
        val context = context ?: return

        val portrait = voteEvent.userInfo?.portrait
        if (portrait != null) {
            Glide.with(context)
                .asBitmap()
                .load(portrait)
                .circleCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        requireView().findViewById<KsgLikeView>(R.id.messageLikesAnimView)?.addFavor(resource)

                        (1..voteEvent.likeNum).forEach {
                            // Each delayed emoji is a lifecycleScope coroutine, so any still
                            // waiting are cancelled when the fragment is destroyed.
                            lifecycleScope.launch {
                                delay(100L * it)
                                requireView().findViewById<KsgLikeView>(R.id.messageLikesAnimView)?.addFavor(emojiList.random())
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        } else {
            (1..voteEvent.likeNum).forEach {
                lifecycleScope.launch {
                    delay(100L * it)
                    requireView().findViewById<KsgLikeView>(R.id.messageLikesAnimView).addFavor(emojiList.random())
                }
            }
        }
    }

    /**
     * Adds one random emoji to the like animation; emojiList must not be empty.
     */
    open fun doLikeFavor() {
        requireView().findViewById<KsgLikeView>(R.id.messageLikesAnimView).addFavor(emojiList.random())
    }
}
