/*
 * Drives the viewer- and host-side interaction layer of a live call: chat list, gift queue, likes,
 * profile popups, recharge and gift dialogs, and comment input. It is abstract: subclasses supply
 * the layout, list wiring, loading indicator, gift card and SVGA playback. initData sets view
 * model ids, decodes emoji bitmaps and creates the SVGA parser before calling init() and
 * initList(). It then subscribes to LiveEventBus channels whose payloads feed the weighted gift
 * queue, corner likes, deductions and profile dialogs. Gift events flow through onNewGift into
 * giftList, and popGift takes them out one at a time, either as a card or as a full-screen SVGA
 * animation guarded by bigAnimIsPlaying.
 */
package com.taldazo.venus.app.live.ui.call

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldazo.venus.R
import com.taldazo.venus.api.ApiConstant
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.LiveCommentInputDialog
import com.taldazo.venus.app.live.ui.LiveMessageAdapter
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.main.MeProfileDialog
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.gif.GifSelectorDialog
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.message.MessageBaseViewModel
import com.taldazo.venus.app.message.viewer.MessageSimpleGifViewer
import com.taldazo.venus.app.message.viewer.MessageSimpleTextViewer
import com.taldazo.venus.app.ui.mediabanner.MediaBannerActivity
import com.taldazo.venus.app.ui.KsgLikeView
import com.taldazo.venus.app.ui.mediabanner.VideoMultyItem
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.mentions.Mentionable
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.ShowData
import com.taldazo.venus.model.ShowDeductData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.UserProfileEventBus
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.model.event.LiveVoteEvent
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.json.JSONArray
import splitties.alertdialog.appcompat.setMessageResource
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.fragments.start
import splitties.intents.start
import timber.log.Timber

/**
 * Binds to CallInteractionV2ViewModel through BaseFragment; subclasses choose only the binding
 * type and provide layoutId, which getDataBindingConfig pairs with the view model.
 */
abstract class CallInteractionBaseV2Fragment<VDB : ViewDataBinding> :
    BaseFragment<CallInteractionV2ViewModel, VDB>() {

    // 容器
    lateinit var giftFirstContainer: FrameLayout
    /**
     * Its bottom margin is raised while the gift dialog is open and lowered again when that dialog
     * is dismissed, so gift cards stay above the dialog.
     */
    lateinit var giftSecondContainer: FrameLayout
    lateinit var liveLikesAnimView: KsgLikeView

    protected var commentSwipedAway = false
    protected var isProfileLoading = false

    private var lastActivityEventEmitJob: Job? = null

    private var subtitleFloatingView: View? = null

    var callData: ShowData? = null

    lateinit var callMessagesAdapter: LiveMessageAdapter

    protected var isMicrophone = false

    // 礼物
    protected val giftList = mutableListOf<LiveGiftEvent>()
    /**
     * UUIDs of every gift already queued, checked in onNewGift so that a gift event delivered
     * twice is queued only once.
     */
    private val giftUuids = mutableListOf<String>()
    private var firstGiftLot: LiveGiftEvent? = null
    private var secondGiftLot: LiveGiftEvent? = null
    lateinit var giftAnim: SVGAImageView
    /**
     * Created in initData before init() runs, so subclass setup and popGift can both rely on it
     * being initialised.
     */
    protected lateinit var svgaParser: SVGAParser
    /**
     * Both jobs are cancelled in onDestroy, which stops any running gift card coroutines when the
     * fragment is destroyed.
     */
    protected var firstGiftCardViewJob: Job? = null
    protected var secondGiftCardViewJob: Job? = null
    /**
     * Created in initList with reverseLayout = true and set up before initListView() runs, so
     * subclasses can attach it to their RecyclerView there.
     */
    lateinit var layoutManager: LinearLayoutManager

    var price = 0
    /**
     * Read from the fragment arguments; this and the other arg() properties must be present in the
     * arguments before initData and initList read them.
     */
    var liveId: String by arg()

    var conversationId: String by arg()

    var conversationsEntity: ConversationsEntity by arg()
    var isHost: Boolean by arg()
    /**
     * Unlike the other arguments it falls back to true when it is absent from the arguments.
     */
    var makeUpEnabled: Boolean by argOrDefault(true)

    protected var newEventCount: Int = 0
    protected var keyboardState: Boolean = false

    protected var preItemCount = -1

    /**
     * Filled once in initData by decoding each resource id in
     * MessageBaseViewModel.DEFAULT_EMOJI_LIST, in the same order as that list.
     */
    internal val emojiList = mutableListOf<Bitmap>()
    /**
     * Set to true when popGift starts a special-effect animation and back to false only on parse
     * failure here. While it is true, further special-effect gifts stay in giftList and only plain
     * card gifts are played.
     */
    protected var bigAnimIsPlaying = AtomicBoolean(false)

    /**
     * Order matters here: the view model ids and svgaParser are set before init(), and init() runs
     * before initList(), so both subclass hooks see a configured view model and parser.
     */
    override fun initData(savedInstanceState: Bundle?) {
        screenName = "call_interaction_view"

        // The conversation and show ids are copied into the view model before any request or
        // subscription below uses it.
        viewModel.conId = conversationId
        MessageBaseViewModel.DEFAULT_EMOJI_LIST.forEach {
            val tempBitmap = BitmapFactory.decodeResource(
                context?.resources,
                it, BitmapFactory.Options()
            )
            emojiList.add(tempBitmap)
        }
        viewModel.showId = liveId
        viewModel.rfSource = "live_view"

        svgaParser = SVGAParser(activity)
        // Subclass hook; it runs after svgaParser exists but before the message adapter is built
        // in initList.
        init()
        initList()
        // 弹出个人信息页
        LiveEventBus
            .get<Any>("event_bus_user")
            .observe(this) {
                // Only UserData payloads open the bottom profile; any other object posted on this
                // channel is ignored.
                if (it is UserData) {
                    showBottomProfileDialog(it)
                }
            }
        LiveEventBus
            .get<Any>("event_screenshot")
            .observe(this) {
                // Screenshots are reported only while the other-user profile dialog is not
                // showing. The payload is cast to Int and passed on together with the recent
                // conversation id and this liveId.
                if (otherProfileDialog?.isShow != true) {
                    val toId = SessionPreferences.recentConversationID
                    viewModel.screenshot(toId, it as Int, ApiConstant.SCREENSHOT_SOURCE_LIVE, 1, liveId)
                }
            }
        LiveEventBus
            .get<Any>("event_profile")
            .observe(this) {
                // UserProfileEventBus picks which of the two profile dialogs to open by calling
                // back into showOtherProfileDialog or showMeProfileDialog.
                if (it is UserProfileEventBus) {
                    it.toShowProfile(::showOtherProfileDialog, ::showMeProfileDialog)
                }
            }

        // handle live event bus
        LiveEventBus
            .get<Any>("event_bus_live")
            .observe(this) {
                when (it) {
                    is LiveVoteEvent -> {
                        // Likes are drawn only when they come from another user and belong to this
                        // live show; the local user's own votes and votes for other shows are
                        // dropped.
                        if (it.userInfo?.userId != SessionPreferences.id && it.liveId == liveId) {
                            showCornerLikes(it)
                        }
                    }
                    is LiveGiftEvent -> {
                        // Gifts from other users are queued. The local user's own echoed gifts are
                        // flagged isSocketMe = true, and onNewGift ignores those because
                        // popupOpenGift already queued them through onGiftSent.
                        if (it.userInfo.userId != SessionPreferences.id) {
                            onNewGift(it, isSocketMe = false)
                        } else {
                            onNewGift(it, isSocketMe = true)
                        }
                    }
                    is ShowDeductData -> {
                        // Deduction handling is left to the subclass through the abstract
                        // callDeduct.
                        callDeduct(it)
                    }
                }
            }
        // Gift sets are requested with an empty callback, so only the view model's own handling of
        // the result takes effect here.
        viewModel.getGiftSets({ })

        // error message
        viewModel.errorInfo.observe(this) { errorPair ->
            this@CallInteractionBaseV2Fragment.commonToast(errorPair.second)
        }
    }

    /**
     * Builds the chat adapter over three fresh lists and routes each message action to the dialogs
     * and activities below. It then creates the reversed layout manager and lets the subclass bind
     * the list. The keyboard listener is tied to this fragment's lifecycle.
     */
    private fun initList() {
        val messages = mutableListOf<MessageEntityWithUser>()
        val pendings = mutableListOf<MessageEntityWithUser>()
        val messagesInView = mutableListOf<String>()
        // The adapter is treated as a group chat only when the conversation type is 2.
        callMessagesAdapter =
            LiveMessageAdapter(
                messages,
                pendings,
                messagesInView,
                isGroupChat = conversationsEntity.type == 2,
                onMessageActionsListener =
                    object : LiveMessageAdapter.OnLiveMessageActionsListener {
                        override fun onPortraitClicked(senderId: String, senderRole: Int) {
                            logFirebaseEvent("open_profile_view")
                            Timber.d("$senderId $senderRole")
                            // Tapping the local user's own portrait opens the self profile from
                            // session data; if no session info is stored, nothing opens.
                            if (senderId == SessionPreferences.id) {
                                val data = SESSION.retrieveMeInfo()
                                data?.let { showMeProfileDialog(it) }
                            } else {
                                showOtherProfileDialog(senderId, "", "", "", senderRole)
                            }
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

                        override fun onReplyViewVideo(messageEntity: MessageEntity) {
                            buildMediaData(messageEntity)
                        }

                        override fun onMessageLongClicked(
                            longClickIndex: Int,
                            messageEntity: MessageEntity
                        ) {
                            // do nothing
                        }

                        override fun onReplyMessage(messageEntity: MessageEntity) {
                            // Payloads that fail to parse, or replies without a target message, do
                            // nothing.
                            MessageEntity.Payload.fromJson(messageEntity.payload)
                                ?.let { payload ->
                                    payload.targetMessage?.let { targetMessage ->
                                        when(targetMessage.type){
                                            // Type 1 targets show "sender: content" in a text
                                            // viewer.
                                            1 -> {
                                                val messageSimpleTextViewer =
                                                    MessageSimpleTextViewer()
                                                messageSimpleTextViewer.message = "${targetMessage.senderName}: ${targetMessage.payload.content}"
                                                messageSimpleTextViewer.show(
                                                    activity.supportFragmentManager,
                                                    null
                                                )
                                            }

                                            // Type 3 targets show only a localized title built
                                            // from the sender name, not the target's content.
                                            3 -> {
                                                val messageSimpleTextViewer =
                                                    MessageSimpleTextViewer()
                                                messageSimpleTextViewer.message = "${
                                                    context?.getString(
                                                        R.string.fb_message_reply_image_title,
                                                        targetMessage.senderName
                                                    )
                                                }"
                                                messageSimpleTextViewer.show(
                                                    activity.supportFragmentManager,
                                                    null
                                                )
                                            }

                                            else -> {
                                                // Every other target type opens the text viewer only
                                                // when the target has non-empty content; otherwise
                                                // the tap is ignored.
                                                if (!targetMessage.payload.content.isNullOrEmpty()) {
                                                    val messageSimpleTextViewer =
                                                        MessageSimpleTextViewer()
                                                    messageSimpleTextViewer.message = "${targetMessage.senderName}: ${targetMessage.payload.content}"
                                                    messageSimpleTextViewer.show(
                                                        activity.supportFragmentManager,
                                                        null
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                        }

                        override fun onUsernameClick(username: String) {
                            // Taps on the everyone and moderators mention labels open no profile.
                            if (username == getString(R.string.fb_dm_mention_everyone) || username == getString(
                                    R.string.fb_dm_mention_moderators
                                )
                            ) {
                                return
                            }

                            if (username == SessionPreferences.userName) {
                                val data = SESSION.retrieveMeInfo()
                                data?.let { showMeProfileDialog(it) }
                            } else {
                                // Other users are looked up by username only, with the user id
                                // left empty and role 9.
                                showOtherProfileDialog("", username, "", "", 9)
                            }
                        }

                        override fun onURLMessageClick(url: String) {
                            // Hosts are blocked from following links with a toast, so they stay in
                            // the call.
                            if (isHost) {
                                this@CallInteractionBaseV2Fragment.commonToast(R.string.fb_aos_host_cant_leave)
                            } else {
                                context?.let { context ->
                                    val parsedUrl = Uri.parse(url)
                                    // EXTRA_APPLICATION_ID passes this package name to the
                                    // browser, which lets it reuse the same window for links
                                    // opened from this app.
                                    val intent = Intent(Intent.ACTION_VIEW, parsedUrl).apply {
                                        putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                                    }
                                    // If no app can handle the URI, the ActivityNotFoundException
                                    // is caught and the tap has no visible effect.
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            }
                        }

                        override fun onResendClicked(messageEntity: MessageEntity) {
                            resendMessage(messageEntity)
                        }

                        override fun onClickGift(giftId: String) {
                            // Only viewers can open the gift dialog from a gift message; it opens
                            // with source 2 and that gift preselected.
                            if (!isHost) {
                                popupOpenGift(2, giftId)
                            }
                        }

                        override fun onViewGif(url: String?) {
                            // The GIF viewer opens only when Utils.isFastClick() returns true and
                            // the URL is non-null.
                            if (Utils.isFastClick() && url != null) {
                                val messageSimpleGifViewer =
                                    MessageSimpleGifViewer()
                                messageSimpleGifViewer.url = url
                                messageSimpleGifViewer.show(
                                    activity.supportFragmentManager,
                                    null
                                )
                            }
                        }

                        override fun onRecharge() {
                            // Recharge from a message uses balance 0, refer 0 and rfSource "HLGP",
                            // and it does not reopen the gift dialog afterwards.
                            goRecharge(0L, "call_recharge", 0, "HLGP", isShowGiftDialog = false)
                        }
                    })
        layoutManager = LinearLayoutManager(activity)
        // With reverseLayout, adapter position 0 is drawn at the bottom of the list.
        layoutManager.reverseLayout = true
        // Subclass hook; callMessagesAdapter and layoutManager are already assigned when it runs.
        initListView()

        // keyboardState mirrors the soft keyboard's visibility for as long as this fragment's
        // lifecycle is active.
        KeyboardVisibilityEvent.setEventListener(
            activity, lifecycleOwner = this@CallInteractionBaseV2Fragment
        ) {
            Timber.d(it.toString())
            keyboardState = it
        }
    }

    /**
     * Asks for confirmation first; only the positive button resends, through resendTextMessage
     * with false as its second argument.
     */
    private fun resendMessage(messageEntity: MessageEntity) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessageResource(R.string.fb_message_base_resend_title)
        builder.setPositiveButton(R.string.fb_message_resend,
            { _, _ -> viewModel.resendTextMessage(messageEntity, false) }
        )
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.create().show()
    }

    protected abstract fun initListView()

    /**
     * Only gifts with isSocketMe = false are queued, because both the dialog path and other users'
     * socket events arrive with false. Each newly queued gift immediately triggers popGift.
     */
    open fun onNewGift(event: LiveGiftEvent, isSocketMe: Boolean) {
        if (!isSocketMe) {
            // Duplicate UUIDs are dropped before insertion, so a repeated event neither re-enters
            // the queue nor triggers popGift.
            if (giftUuids.contains(event.uuid)) return
            // 按权重从高到低插入
            var foundPosition = -1
            val weight = event.weight
            // Finds the first entry with a strictly lower weight. Example: for weights [5,3,3], a
            // new weight 4 goes in at index 1, giving [5,4,3,3]. A new weight 3 finds no lower
            // entry and is appended, so equal weights keep their arrival order.
            for ((i, value) in giftList.withIndex()) {
                if (value.weight >= weight) continue
                foundPosition = i
                break
            }
            if (foundPosition != -1) {
                giftList.add(foundPosition, event)
            } else {
                giftList.add(event)
            }
            // The UUID is recorded only after insertion; the set is never trimmed here.
            giftUuids.add(event.uuid)
            popGift()
        }
    }

    /**
     * Plays at most one gift per call. A special-effect gift at the head starts a full-screen SVGA
     * animation when none is running. Otherwise the first plain gift anywhere in the queue is
     * shown as a card, and special-effect gifts keep their places.
     */
    protected fun popGift() {
        if (giftList.isEmpty()) return
        val show1 = giftList[0].giftInfo?.specialEffect?.show == true
        // Example: with queue [A(special), B(card)] while an animation is running, B is removed
        // and played as a card and A waits. With queue [A(special)] only, the scan finds nothing
        // and returns.
        if (!show1 || (bigAnimIsPlaying.get())) {
            var foundPosition = -1
            for ((i, value) in giftList.withIndex()) {
                val show = value.giftInfo?.specialEffect?.show == true
                if (show) continue
                foundPosition = i
                break
            }
            // When every queued gift is a special effect, nothing is played until the flag is
            // cleared and popGift is called again.
            if (foundPosition == -1) return
            val event = giftList.removeAt(foundPosition)
            playGiftCard(event)
        } else {
            // The head is removed before decoding starts, so a failed parse does not retry the
            // same gift.
            val event = giftList.removeAt(0)
            val showTitle = event.giftInfo?.specialEffect?.img
            // The flag is set before the asynchronous decode begins, which stops a concurrent
            // popGift call from starting a second animation.
            bigAnimIsPlaying.set(true)
            // Looks up a locally cached copy of the effect file by its image URL; an empty key is
            // passed when the URL is missing.
            val localPath =
                DataRepository.findGiftCache(event.giftInfo?.specialEffect?.img ?: "")
            try {
                val parseCallBack = object : SVGAParser.ParseCompletion {
                    // On a parse error the flag is cleared and the queue is advanced to the next
                    // gift.
                    override fun onError() {
                        bigAnimIsPlaying.set(false)
                        popGift()
                    }
                    // On success the flag stays true; nothing here clears it, so playback and the
                    // later reset are handled by the subclass's playGiftAnimation.
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                                playGiftAnimation(videoItem, event)
                            }
                        }
                // The first cached path is used only if the file still exists on disk; otherwise
                // the effect is decoded from the network.
                if (localPath.isNeitherNullNorEmpty() && File(localPath[0]).exists()) {
                    val file = File(localPath[0])
                    svgaParser.decodeFromInputStream(
                        FileInputStream(file),
                        event.giftInfo?.specialEffect?.img ?: "",
                        parseCallBack
                    )
                } else {
                    // A network decode also asks the view model to cache the file, so later plays
                    // of the same effect can take the local branch.
                    svgaParser.decodeFromURL(URL(showTitle), parseCallBack)
                    viewModel.cacheGift(event.giftInfo?.specialEffect?.img ?: "")
                }
            } catch (e: Exception) {
                // Any exception while opening the file or building the URL has the same effect as
                // a parse error: the flag is reset and the next gift is tried.
                bigAnimIsPlaying.set(false)
                popGift()
            }
        }
    }

    // 礼物弹出
    protected fun popGiftCard(
        giftEvent: LiveGiftEvent,
        giftContainer: FrameLayout,
        customLength: Int? = null,
        onFinish: () -> Unit
    ) = lifecycleScope.launch { popGiftCardBody(giftEvent, this@CallInteractionBaseV2Fragment, customLength, giftContainer, onFinish) }

    /**
     * Subclass hook, called by openComment before the input dialog is shown.
     */
    abstract fun messageListToFirstItem()

    private var liveCommentInputDialog: LiveCommentInputDialog? = null

    private var liveGiftDialog: LiveGiftDialog? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    private var meProfileDialog: MeProfileDialog? = null
    private var otherProfileDialog: OtherProfileDialog? = null

    // 公私聊礼物弹窗
    fun popupOpenGift(source: Int, giftId: String? = null) {
        // A gift dialog that is already showing is not opened a second time.
        liveGiftDialog?.let { if (it.isShow) return }

        context?.let { context ->
            logFirebaseEvent("click_gift")
            // Records in preferences that the send-gift action was used, before the dialog is
            // built.
            TaldazoPreferences.liveSendGiftClicked = true
            liveGiftDialog = LiveGiftDialog(
                context = context,
                giftData = viewModel.getGiftList(RecentConversation.conversationsEntity.giftListIndex),
                conversationId = conversationId,
                onRecharge = { rechargeSource, balance, position, _, livePackageList, livePackageExt ->
                    if (Utils.isFastClick()) {
                        // Recharge opened from inside the gift dialog is gated on
                        // Utils.isFastClick() and passes "HLGP" as rfSource.
                        showLiveRechargeDialog(
                            balance,
                            position,
                            rechargeSource,
                            livePackageList,
                            livePackageExt,
                            "HLGP"
                        )
                    }
                },
                onGiftSent = onClickGift@{ giftEvent, giftDialog ->
                    onNewGift(giftEvent, false)
                    // A sent gift is queued locally at once; the dialog closes only for
                    // special-effect gifts, so the full-screen animation is not hidden behind it.
                    if (giftEvent.giftInfo?.specialEffect?.show == true) {
                        giftDialog.dismiss()
                    }
                },
                onDismiss = {
                    (giftSecondContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                        this@CallInteractionBaseV2Fragment.context?.let {
                            (308 * it.resources.displayMetrics.density).toInt()
                        } ?: 0
                },
                onSelectedGift = { },
                liveId = liveId,
                giftId = giftId,
                liveGiftMode = 1,
                level = RecentConversation.conversationsEntity.level,
                source = source,
                isShowLevel = false,
                gotoFirstRecharge = { balance, isPaymentByCard, _ ->
                    showWelcomeRechargeBonusDialog(balance, source, isPaymentByCard, false, "HLGP")
                }
            )
            // After showing the dialog, giftSecondContainer is lifted to 420 dp and onDismiss
            // lowers it to 308 dp. At density 2.0 that is 840 px and 616 px; with no context the
            // margin becomes 0.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveGiftDialog)
                .show()
            (giftSecondContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                this@CallInteractionBaseV2Fragment.context?.let {
                    (420 * it.resources.displayMetrics.density).toInt()
                } ?: 0
        }
    }

    /**
     * Fetches recharge packages from the view model and opens the recharge dialog with the result,
     * always with source 2. The loading animation follows the request's loading state.
     */
    fun goRecharge(
        balance: Long,
        position: String,
        refer: Int,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null,
        isShowGiftDialog: Boolean = true
    ) {
        // The Boolean isFirstRecharge is sent as 1 or 0, but the original Boolean is passed to the
        // dialog.
        viewModel.getRechargePackages(
            refer = refer,
            isFirstRecharge = if (isFirstRecharge) 1 else 0,
            rfSource = rfSource,
            result = { livePackageData, livePackageExt ->
                showLiveRechargeDialog(
                    balance,
                    position,
                    2,
                    livePackageData,
                    livePackageExt,
                    rfSource,
                    isFirstRecharge,
                    isPaymentByCard,
                    rewardsGiftId,
                    isShowGiftDialog,
                )
            },
            addRemoteEventEmitter = true,
            isLoading = { isLoading ->
                profileLoadingAnimation(isLoading)
            },
        )
    }

    /**
     * Subclass hook for ShowDeductData events received on the live channel.
     */
    abstract fun callDeduct(data: ShowDeductData)

    /**
     * Shows a single recharge dialog. When one is already showing it returns early, so a second
     * request while the first is open is dropped.
     */
    protected fun showLiveRechargeDialog(
        balance: Long,
        position: String,
        source: Int,
        livePackageData: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null,
        isShowGiftDialog: Boolean = true,
    ) {
        context?.let { context ->
            liveRechargeDialog?.let { if (it.isShow) return }
            // An empty liveId is sent as "-1".
            liveRechargeDialog = LiveRechargeDialog(
                context = context,
                livePackageList = livePackageData,
                livePackageExt = livePackageExt,
                balance = balance,
                conversationId = SessionPreferences.recentConversationID,
                position = position,
                source = source,
                liveId = if (liveId.isNotEmpty()) liveId else "-1",
                isFirstRecharge = isFirstRecharge,
                isPaymentByCard = isPaymentByCard,
                rewardsGiftId = rewardsGiftId,
                rfSource = rfSource,
                onClose = showLiveRechargeDialogCallback(
                    openGiftDialog = isShowGiftDialog,
                    context = this,
                    balance = balance,
                    source = source,
                    isFirstRecharge = isFirstRecharge,
                    rfSource = rfSource,
                )
            )
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveRechargeDialog)
                .show()
        }
    }

    /**
     * This dialog has no already-showing check. Closing it reopens the gift dialog with the same
     * source, and its more-recharge path opens the recharge dialog as a first recharge.
     */
    internal fun showWelcomeRechargeBonusDialog(
        balance: Long,
        source: Int,
        isPaymentByCard: Boolean,
        isPaymentFixed: Boolean,
        rfSource: String
    ) {
        context?.let { context ->
            welcomeRechargeBonusDialog =
                WelcomeRechargeBonusDialog(
                    context = context,
                    balance = balance,
                    isPaymentByCard = isPaymentByCard,
                    isPaymentFixed = isPaymentFixed,
                    source = source,
                    conId = conversationId,
                    rfSource = rfSource,
                    onDialogDismiss = { popupOpenGift(source) },
                    gotoMoreRecharge = { livePackageData, ext, isNewUser, priceId ->
                        showLiveRechargeDialog(
                            balance,
                            "welcome_recharge_bonus",
                            source,
                            livePackageData,
                            ext,
                            rfSource,
                            isFirstRecharge = true,
                            isPaymentByCard = isNewUser,
                            rewardsGiftId = priceId
                        )
                    }
                )

            // Unlike the gift and recharge dialogs, this one keeps XPopup's default shadow
            // background.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(welcomeRechargeBonusDialog)
                .show()
        }
    }

    /**
     * Does nothing if the dialog is already showing, if the activity is finishing, or if the
     * context is null.
     */
    fun showMeProfileDialog(userData: UserData) {
        meProfileDialog?.let { if (it.isShow) return }

        activity?.let { ac ->
            if (ac.isFinishing) {
                return
            }
        }

        context?.let { context ->
            meProfileDialog = MeProfileDialog(
                context,
                userData,
                canLeaveLive = {
                    canLeaveLive()
                },
                onProfileAction@{
                    // Profile actions go ahead for viewers, and for hosts only when isMicrophone
                    // is true. Blocked hosts get the cannot-leave toast from canLeaveLive.
                    if (!isMicrophone && !canLeaveLive()) return@onProfileAction
                    // An empty action string opens profile editing; any other string is parsed as
                    // a URI and opened in a new task.
                    if (it.isEmpty()) {
                        val intent = Intent(context, EditProfileActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(it)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    }
                }
            )
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(meProfileDialog)
                .show()
        }
    }

    /**
     * Same guards as showMeProfileDialog: it does nothing if the dialog is already showing or the
     * activity is finishing.
     */
    fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        targetUserRole: Int
    ) {
        otherProfileDialog?.let { if (it.isShow) return }

        activity?.let { ac ->
            if (ac.isFinishing) {
                return
            }
        }

        // The local user's role and whether the conversation is a group (type 2) are taken from
        // conversationsEntity. Web links clicked in the dialog open in TaldazoWebActivity.
        otherProfileDialog = OtherProfileDialog(
            activity,
            userId,
            username,
            nickname,
            portrait,
            conversationsEntity.role,
            targetUserRole,
            conversationId,
            false,
            true,
            true,
            false,
            0,
            "-1",
            2,
            conversationsEntity.type == 2,
            onUrlClick = { url ->
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = url
                }
            },
            canTranslate = {
                canLeaveLive()
            }
        )
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .asCustom(otherProfileDialog)
            .show()
    }

    /**
     * Returns true for viewers. For hosts it shows a toast and returns false, so every caller that
     * asks also produces that toast.
     */
    private fun canLeaveLive(): Boolean {
        if (!isHost) {
            return true
        }
        this@CallInteractionBaseV2Fragment.commonToast(R.string.fb_aos_host_cant_leave)
        return false
    }

    open fun doRequestHandsUp() {
    }

    protected open fun showLiveWith() {
    }

    /**
     * The role string sent is the opposite of the local one: "viewer" when this user is the host,
     * "host" otherwise.
     */
    private fun hungUpLiveWith(targetUserId: String) {
        sharedViewModel.hangUpLiveWith(
            liveId, targetUserId, if (isHost) "viewer" else "host"
        )
    }

    /**
     * isProfileLoading blocks re-entry while a profile is being opened. The loading animation is
     * shown before the user is resolved.
     */
    protected fun showPersonBottomDialog(info: LiveUserInfo, role: Int = 9) {
        if (isProfileLoading) {
            return
        }
        isProfileLoading = true
        profileLoadingAnimation(true)
        // For the local user, missing session info sends them to NotLoginYetActivity instead of a
        // profile.
        if (info.userId == SessionPreferences.id) {
            val data = SESSION.retrieveMeInfo()
            if (data == null) {
                start(NotLoginYetActivity)
            } else {
                showMeProfileDialog(data)
                profileLoadingAnimation(false)
                isProfileLoading = false
            }
        } else {
            showOtherProfileDialog(info.userId, info.userName, info.nickname, info.portrait, role)
            profileLoadingAnimation(false)
            isProfileLoading = false
        }
    }

    /**
     * The self profile is chosen by comparing ids with the session; other users default to role 9
     * when role is null.
     */
    private fun showBottomProfileDialog(userData: UserData) {
        if (userData.id == SessionPreferences.id) {
            showMeProfileDialog(userData)
        } else {
            context?.let { showOtherProfileDialog(userData.id, userData.userName, userData.nickname, userData.portrait, userData.role ?: 9) }
        }
    }

    protected abstract fun profileLoadingAnimation(isVisible: Boolean)

    /**
     * Sends the chosen GIF as a shared-view-model message with width and height taken from size[0]
     * and size[1]. The selector must supply at least two size values.
     */
    fun showGifDialog() {
        context?.let { context ->
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .autoFocusEditText(false)
                .enableDrag(false)
                .asCustom(
                    GifSelectorDialog(context,
                        onSendGifMessage = { thumbnail: String, url: String, size: List<Int> ->
                            sharedViewModel.sendGifMessage(
                                RecentConversation.conversationsEntity.type,
                                liveId,
                                3,
                                url,
                                conversationId,
                                size[0],
                                size[1],
                                RecentConversation.conversationsEntity.level,
                                thumbnail = thumbnail
                            )
                            MyEventLogger.logFirebaseEvent("gif_selected")
                        }
                    )
                ).show()
        }
    }

    /**
     * Mentions and text left in the comment box when it was dismissed; they are restored the next
     * time it opens and cleared after a send.
     */
    private var insertedMentions: List<Mentionable>? = null

    // 留存待发送的富文本内容
    private var pendingComment: String? = null

    /**
     * Scrolls the message list to its first item, then opens the comment dialog with any saved
     * draft text and mentions.
     */
    fun openComment() {
        context?.let { context ->
            messageListToFirstItem()
            liveCommentInputDialog =
                LiveCommentInputDialog(
                    instance = context,
                    insertedText = pendingComment ?: "",
                    isGroup = false,
                    insertedMentions = insertedMentions,
                    onLiveCommentEditListener = object : LiveCommentInputDialog.OnLiveCommentEditListener {
                        // The draft is cleared before sending, so a dialog reopened after a send
                        // starts empty.
                        override fun onSend(text: String) {
                            val uuid = UUID.randomUUID().toString()
                            insertedMentions = null
                            pendingComment = null
                            logFirebaseEvent(
                                "comment_live",
                                bundleOf("type" to if (isHost) "host" else "viewer")
                            )
                            viewModel.sendMessage(
                                RecentConversation.conversationsEntity.type,
                                text,
                                conversationId,
                                liveId,
                                -1
                            )
                        }

                        override fun onDismiss(
                            text: String,
                            mentionables: List<Mentionable>?
                        ) {
                            // Dismissing without sending keeps the current text and mentions for
                            // the next openComment.
                            insertedMentions = mentionables
                            pendingComment = text
                        }
                    },
                )
            XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(liveCommentInputDialog)
                .show()
        }
    }

    /**
     * Only the two gift card jobs are cancelled explicitly, before the base class teardown.
     */
    override fun onDestroy() {
        firstGiftCardViewJob?.cancel()
        secondGiftCardViewJob?.cancel()
        super.onDestroy()
    }

    /**
     * Subclass hook that receives the voter's circle-cropped avatar before the like animations
     * start.
     */
    protected abstract fun showLikeFavor(bitmap: Bitmap)

    // 点赞心形
    open fun showCornerLikes(liveVoteEvent: LiveVoteEvent) {
        // With a portrait, the avatar is loaded as a circle-cropped bitmap, handed to
        // showLikeFavor, and then likeNum target animations run. Without one, likeNum plain
        // animations run. Example: likeNum 3 launches three coroutines with indexes 1, 2 and 3;
        // likeNum 0 launches none.
        context?.let { context ->
            liveVoteEvent.userInfo?.portrait?.let {
                Glide
                    .with(context)
                    .asBitmap()
                    .load(it)
                    .circleCrop()
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Animations start only after the bitmap is ready; if Glide never
                                // delivers it, no likes are shown for this vote.
                                showLikeFavor(resource)
                                (1..liveVoteEvent.likeNum).forEach {
                                    lifecycleScope.launch {
                                        cornerLikeFromTarget(
                                            it,
                                            this@CallInteractionBaseV2Fragment
                                        )
                                    }
                                }
                            }
                        }
                    )
            } ?: run {
                (1..liveVoteEvent.likeNum).forEach {
                    // Each like runs in its own lifecycle-scoped coroutine, so all are cancelled
                    // if the fragment's lifecycle ends.
                    lifecycleScope.launch { cornerLikeAnimation(it, this@CallInteractionBaseV2Fragment) }
                }
            }
        }
    }

    /**
     * The view model is fragment-scoped, so each instance of this fragment gets its own
     * CallInteractionV2ViewModel.
     */
    override fun initViewModel(): CallInteractionV2ViewModel {
        return getFragmentViewModel(CallInteractionV2ViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(layoutId, viewModel)
    }

    protected abstract val layoutId: Int

    protected abstract fun init()

    /**
     * Registered in a property initializer, so it exists before the fragment is created, as the
     * activity result API requires. An OK result carrying "extra_user_name" is inserted as a
     * mention into the open comment dialog.
     */
    private val atLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                val result = it.data?.getStringExtra("extra_user_name")
                result?.let { resultValue ->
                    liveCommentInputDialog?.onAtComplete(resultValue)
                }
            }
        }

    protected abstract fun playGiftCard(giftEvent: LiveGiftEvent)

    protected abstract fun playGiftAnimation(videoItem: SVGAVideoEntity, event: LiveGiftEvent)

    /**
     * Collects every image and video message into a JSON array of VideoMultyItem strings off the
     * main thread, then opens the media banner at the tapped message.
     */
    private fun buildMediaData(msg: MessageEntity) {
        // The adapter's messages are copied on the calling thread, so the IO coroutine works on a
        // stable snapshot.
        val originList = callMessagesAdapter.messages.toList()
        lifecycleScope.launch(Dispatchers.IO) {
            val mediaData = JSONArray()
            var idx = 0
            var originMessageUuid = ""
            // A message whose payload does not parse opens nothing.
            val payload = MessageEntity.Payload.fromJson(msg.payload) ?: return@launch
            // For type 32 messages the banner opens on the reply's target message; for every other
            // type it opens on the message itself.
            if (msg.type == 32) {
                payload.targetMessage?.let {
                    originMessageUuid = it.uuid
                }
            } else {
                originMessageUuid = msg.uuid
            }
            originList?.forEachIndexed { index, originData ->
                Timber.d("payload : ${originData.payload}")
                // Messages with unparseable payloads are skipped before the index check, so they
                // can never be the selected item.
                val payloadData = MessageEntity.Payload.fromJson(originData.payload) ?: return@forEachIndexed
                // idx records the position of the matching message within the snapshot; it stays 0
                // if no message matches.
                if (originData.uuid == originMessageUuid) idx = index
                // Only types 3 and 4 are added to the banner; type 4 becomes media kind 1 with its
                // cover, and other types become kind 2 with the thumbnail.
                if (originData.type != 3 && originData.type != 4) return@forEachIndexed
                val item = when {
                    // Width and height fall back to 100 when the payload lacks them.
                    originData.localResPath != null && File(originData.localResPath!!).exists() -> {
                        VideoMultyItem(
                            originData.uuid,
                            payloadData.url ?: "",
                            payloadData.thumbnail ?: "",
                            if (originData.type == 4) 1 else 2,
                            originData.localResPath ?: "",
                            if (originData.type == 4) (payloadData.cover ?: "")
                            else (payloadData.thumbnail
                                ?: ""),
                            payloadData.width ?: 100,
                            payloadData.height ?: 100,
                            originData.senderId,
                            originData.sendStatus
                        )
                    }

                    else -> {
                        VideoMultyItem(
                            originData.uuid,
                            payloadData.url ?: "",
                            payloadData.thumbnail ?: "",
                            if (originData.type == 4) 1 else 2,
                            originData.localResPath ?: "",
                            if (originData.type == 4) (payloadData.cover ?: "")
                            else (payloadData.thumbnail
                                ?: ""),
                            payloadData.width ?: 100,
                            payloadData.height ?: 100,
                            originData.senderId,
                            originData.sendStatus
                        )
                    }
                }.toString()
                mediaData.put(item)
            }
            // The open event is posted from the IO coroutine before switching to the main thread.
            LiveEventBus.get<Any>("event_live_image_open").post(Any())
            // The activity is started on the main thread with the serialized array, the index and
            // the resolved message UUID.
            withContext(Dispatchers.Main) {
                MediaBannerActivity.start(activity, mediaData.toString(), idx, originMessageUuid)
            }
        }
    }
}
