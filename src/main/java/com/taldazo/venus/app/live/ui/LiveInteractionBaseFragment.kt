/*
 * Base fragment for the live overlays. The activity hands in the gift containers, the like view
 * and the SVGA view through setters. initData subscribes to event_bus_live, keeps only this
 * liveId, sends gifts to onNewGift and other users' likes to showCornerLikes, and then calls the
 * subclass init. Gifts move through giftList: onNewGift inserts and popGift either starts a
 * full-screen effect or places a card. The effect's onFinished and each card's finish call popGift
 * again, so the queue drains one step at a time. bigAnimIsPlaying and the two card jobs mark which
 * slots are busy, and the comment draft survives between dialogs in pendingComment and
 * insertedMentions.
 */
package com.taldazo.venus.app.live.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.taldazo.venus.R
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.taldazo.venus.app.ui.KsgLikeView
import com.taldazo.venus.app.ui.RoundImageView
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.mentions.Mentionable
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveVoteEvent
import com.taldazo.venus.utils.liveGiftAnimatorSet
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the live overlays of the host and the viewers share: the gift queue (full-screen SVGA
 * effects on giftAnim, gift cards in the two gift containers the activity hands over), the likes
 * floating up on liveLikesAnimView, and the comment box.
 */
abstract class LiveInteractionBaseFragment : BaseFragment<LiveInteractionViewModel, ViewDataBinding>() {

    /**
     * Must be set before initData, which copies it into the view model and filters bus events by
     * it.
     */
    var liveId: String = ""
    var conversationId: String = ""
    private var host = false
    val isHost: Boolean get() = host
    private var conversationsEntity: ConversationsEntity? = null

    private var firstContainer: FrameLayout? = null
    private var secondContainer: FrameLayout? = null
    private var likesView: KsgLikeView? = null
    private var giftAnimView: SVGAImageView? = null
    /**
     * These getters are read on every use, so a container swapped in through its setter is used by
     * the next card.
     */
    val giftFirstContainer: FrameLayout? get() = firstContainer
    val giftSecondContainer: FrameLayout? get() = secondContainer
    val liveLikesAnimView: KsgLikeView? get() = likesView
    val giftAnim: SVGAImageView? get() = giftAnimView

    /** The default like emojis, decoded once. */
    val emojiList = mutableListOf<Bitmap>()

    /**
     * Only the head is considered for a full-screen effect; a card may be taken from any position.
     */
    protected val giftList: MutableList<LiveGiftEvent> = mutableListOf()
    /**
     * Every uuid ever queued. Entries are never removed, so a repeated event is dropped for the
     * life of the fragment.
     */
    protected val giftUuids: MutableList<String> = mutableListOf()
    /**
     * True from the start of decoding until the effect finishes or decoding fails. While it is
     * true, a full-screen head gift waits and the first card slot takes no plain cards.
     */
    protected val bigAnimIsPlaying = AtomicBoolean(false)
    /**
     * Non-null while a card occupies the slot; the card's finish lambda resets it to null.
     */
    private var firstGiftCardViewJob: Job? = null
    private var secondGiftCardViewJob: Job? = null
    private lateinit var svgaParser: SVGAParser

    private var liveCommentInputDialog: LiveCommentInputDialog? = null
    /**
     * Draft left in the last closed dialog. It is cleared when a comment is sent.
     */
    private var pendingComment: String? = null
    private var insertedMentions: List<Mentionable>? = null

    fun setConversationsEntity(conversationsEntity: ConversationsEntity) {
        this.conversationsEntity = conversationsEntity
    }

    fun setGiftFirstContainer(container: FrameLayout?) {
        firstContainer = container
    }

    fun setGiftSecondContainer(container: FrameLayout?) {
        secondContainer = container
    }

    fun setLiveLikesAnimView(view: KsgLikeView?) {
        likesView = view
    }

    fun setGiftAnim(view: SVGAImageView?) {
        giftAnimView = view
        // When an effect ends, the slot is freed, the view is cleared, and the next queued gift is
        // considered.
        view?.callback = object : SVGACallback {
            override fun onFinished() {
                bigAnimIsPlaying.set(false)
                giftAnim?.clear()
                popGift()
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
    }

    fun setHost(isHost: Boolean) {
        host = isHost
    }

    override fun initViewModel(): LiveInteractionViewModel = getFragmentViewModel(LiveInteractionViewModel::class.java)

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.roomId = liveId
        viewModel.rfSource = "live_view"
        for (emoji in MessageBaseViewModel.DEFAULT_EMOJI_LIST) {
            // Resources that fail to decode are skipped. If none decode, emojiList stays empty and
            // showCornerLikes does nothing.
            BitmapFactory.decodeResource(resources, emoji)?.let { emojiList.add(it) }
        }
        svgaParser = SVGAParser(requireContext())
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                is LiveGiftEvent -> if (it.liveId == liveId) onNewGift(it)
                // The user's own likes float up as they tap; the others' arrive here.
                is LiveVoteEvent -> if (it.liveId == liveId && it.userInfo?.userId != SessionPreferences.id) showCornerLikes(it)
            }
        }
        LiveEventBus.get<Any>("event_screenshot").observe(this) {
            // Only Int payloads are reported, together with this live's conversation and id.
            if (it is Int) viewModel.reportScreenshot(conversationId, it, 2, 1, liveId)
        }
        viewModel.errorInfo.observe(this) { (_, message) -> com.taldazo.venus.utils.commonToast(message) }
        // Runs last, so subclasses can rely on emojiList, svgaParser and the base observers.
        init()
    }

    /** The screen's own views and observers. */
    protected abstract fun init()

    abstract fun scrollToBottom()

    // ---- likes ----

    /** Floats likeNum emojis (at most 10) up, one after another. */
    open fun showCornerLikes(voteEvent: LiveVoteEvent) {
        if (emojiList.isEmpty()) return
        // likeNum is clamped: 0 or less floats one, and 25 floats ten. Each index goes to
        // showCornerLike in its own coroutine.
        repeat(voteEvent.likeNum.coerceIn(1, 10)) { id ->
            lifecycleScope.launch { showCornerLike(id) }
        }
    }

    // ---- comments ----

    /** Opens the comment box; the draft left in it is kept for the next time. */
    fun openComment() {
        val context = context ?: return
        // The comment list is moved to the newest message before the box opens.
        scrollToBottom()
        // Each call builds a new dialog. The draft lives in this fragment, not in the dialog.
        liveCommentInputDialog = LiveCommentInputDialog(
            instance = context,
            insertedText = pendingComment ?: "",
            isGroup = RecentConversation.conversationsEntity.type == 2,
            insertedMentions = insertedMentions,
            onLiveCommentEditListener = object : LiveCommentInputDialog.OnLiveCommentEditListener {
                override fun onSend(text: String) {
                    // Sending clears the saved draft so the next box opens empty.
                    insertedMentions = null
                    pendingComment = null
                    logFirebaseEvent("comment_live", bundleOf("type" to if (isHost) "host" else "viewer"))
                    viewModel.sendComment(
                        text, conversationId, liveId,
                        RecentConversation.conversationsEntity.level,
                        RecentConversation.conversationsEntity.type
                    )
                }

                override fun onDismiss(text: String, mentionables: List<Mentionable>?) {
                    pendingComment = text
                    insertedMentions = mentionables
                }
            }
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .asCustom(liveCommentInputDialog)
            .show()
    }

    // ---- gifts ----

    /**
     * Queues a gift once (by uuid): own gifts first, the others before the first queued gift of a
     * lower weight, so the queue stays ordered by weight and equal weights keep arrival order.
     */
    open fun onNewGift(event: LiveGiftEvent) {
        if (event.uuid in giftUuids) return
        giftUuids.add(event.uuid)
        // Example: queue [own A, other w5, other w3]. A new own gift goes before the first gift
        // from someone else, at index 1. Another user's w4 gift goes before w3. Another w5 goes
        // after the existing w5, because the test is strictly lower. Own gifts ignore weight.
        val index = if (event.userInfo.userId == SessionPreferences.id) {
            giftList.indexOfFirst { it.userInfo.userId != SessionPreferences.id }
        } else {
            giftList.indexOfFirst { it.userInfo.userId != SessionPreferences.id && it.weight < event.weight }
        }
        if (index == -1) giftList.add(event) else giftList.add(index, event)
        // Called on every arrival. If both the effect and the card slots are busy, the gift waits
        // for a finish callback.
        popGift()
    }

    /**
     * A head gift with a full-screen effect plays as SVGA when no other effect runs; otherwise the
     * first gift without one is shown as a card.
     */
    protected fun popGift() {
        if (giftList.isEmpty() || !isAdded) return
        // Only the head can start an effect; a full-screen gift further back waits until it
        // reaches the head.
        val fullScreen = giftList[0].giftInfo?.specialEffect?.show == true
        // When the head cannot play as an effect, the first gift without one is offered as a card,
        // so cards overtake a waiting effect. If every queued gift is full-screen, nothing happens
        // until onFinished.
        if (!fullScreen || bigAnimIsPlaying.get() || giftAnim == null) {
            val index = giftList.indexOfFirst { it.giftInfo?.specialEffect?.show != true }
            if (index != -1) playGiftCard(giftList[index], index)
            return
        }
        // The gift is removed and the flag set before decoding starts, so a popGift call during
        // decoding cannot start a second effect.
        val gift = giftList.removeAt(0)
        val url = gift.giftInfo?.specialEffect?.img ?: ""
        bigAnimIsPlaying.set(true)
        val callback = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) = playGiftAnimation(videoItem, gift)
            // A failed parse frees the effect slot and moves on to the next gift; the failed gift
            // is not played.
            override fun onError() {
                bigAnimIsPlaying.set(false)
                popGift()
            }
        }
        try {
            // A local copy is used when findGiftCache returns a non-empty list whose first path
            // exists. Otherwise the effect is decoded from the URL and cacheGift is asked to store
            // it.
            val cached = DataRepository.findGiftCache(url)
            if (cached.isNeitherNullNorEmpty() && File(cached[0]).exists()) {
                svgaParser.decodeFromInputStream(FileInputStream(File(cached[0])), url, callback)
            } else {
                svgaParser.decodeFromURL(URL(url), callback)
                viewModel.cacheGift(url)
            }
        } catch (e: Exception) {
            // Any exception here frees the effect slot, and the removed gift is not queued again.
            bigAnimIsPlaying.set(false)
        }
    }

    private fun playGiftAnimation(videoItem: SVGAVideoEntity, gift: LiveGiftEvent) {
        giftAnim?.setImageDrawable(SVGADrawable(videoItem))
        giftAnim?.startAnimation()
        // Milliseconds with integer math: 90 frames at 30 fps gives 3000. An fps of 0 falls back
        // to 3000, which avoids a division by zero.
        val duration = if (videoItem.fps > 0) videoItem.frames * 1000 / videoItem.fps else 3000
        showGiftCard(gift, duration)
    }

    /** A card slot is taken only while free, and the first one not during a full-screen effect. */
    private fun playGiftCard(gift: LiveGiftEvent, index: Int) {
        val first = giftFirstContainer
        val second = giftSecondContainer
        // The first slot needs no effect running; the second takes a card even during an effect.
        // When both are busy the gift stays queued, since removal happens only on placement. A
        // card lasts 2000 ms, then frees its slot and calls popGift.
        if (firstGiftCardViewJob == null && !bigAnimIsPlaying.get() && first != null) {
            giftList.removeAt(index)
            firstGiftCardViewJob = popGiftCard(gift, first, 2000) {
                firstGiftCardViewJob = null
                popGift()
            }
        } else if (secondGiftCardViewJob == null && second != null) {
            giftList.removeAt(index)
            secondGiftCardViewJob = popGiftCard(gift, second, 2000) {
                secondGiftCardViewJob = null
                popGift()
            }
        }
    }

    /** The card that goes with a full-screen effect, for as long as the effect runs. */
    private fun showGiftCard(gift: LiveGiftEvent, duration: Int) {
        val first = giftFirstContainer
        val second = giftSecondContainer
        // The effect's card prefers the first slot, which plain cards leave free while an effect
        // runs. Its finish only frees the slot, because the effect's onFinished already drives the
        // queue.
        if (firstGiftCardViewJob == null && first != null) {
            firstGiftCardViewJob = popGiftCard(gift, first, duration) { firstGiftCardViewJob = null }
        } else if (secondGiftCardViewJob == null && second != null) {
            secondGiftCardViewJob = popGiftCard(gift, second, duration) { secondGiftCardViewJob = null }
        }
    }

    /**
     * The returned Job marks the slot as busy.
     */
    private fun popGiftCard(giftEvent: LiveGiftEvent, giftContainer: FrameLayout, duration: Int, onFinish: () -> Unit): Job =
        lifecycleScope.launch {
            val context = context ?: return@launch
            val giftView = layoutInflater.inflate(R.layout.layout_live_gift_pop, giftContainer, false)
            Glide.with(context).load(giftEvent.giftInfo?.card?.img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_live_gift_default)
                .into(giftView.findViewById<RoundImageView>(R.id.giftGift))
            Glide.with(context).load(giftEvent.userInfo.portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_avatar)
                .into(giftView.findViewById<RoundImageView>(R.id.giftAvatar))
            giftView.findViewById<TextView>(R.id.giftUsername).text = giftEvent.userInfo.nickname
            giftView.findViewById<TextView>(R.id.content).text = giftEvent.giftInfo?.card?.content
            giftView.findViewById<ConstraintLayout>(R.id.giftContainer).setBackgroundResource(
                if (giftEvent.giftInfo?.card?.highlight == true) R.drawable.bg_interaction_gift_highlighted_container
                else R.drawable.bg_interaction_gift_container
            )
            // Cards do not use the layout's input area.
            giftView.findViewById<View>(R.id.inputContainer)?.visibility = View.GONE
            giftContainer.addView(giftView)
            // Viewers open the gift panel from a card.
            if (!isHost) giftView.setOnClickListener { popupOpenGift(2) }
            // The last lambda removes the card from its container and then runs onFinish.
            giftView.liveGiftAnimatorSet(duration, {}, {
                giftContainer.removeView(giftView)
                onFinish()
            })
        }

    /** Opens the gift panel; source tells where it was opened from. */
    abstract fun popupOpenGift(source: Int, giftId: String? = null)

    override fun onDestroy() {
        // Closing the box here sends its draft to onDismiss.
        liveCommentInputDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Fresh id for each like request.
     */
    protected fun newUuid(): String = UUID.randomUUID().toString()
}
