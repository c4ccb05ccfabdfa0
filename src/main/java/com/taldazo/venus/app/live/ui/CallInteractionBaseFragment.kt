/*
 * Base fragment for a live call or stream screen that wires the shared chat list, gift animations,
 * likes, profile popups, the gift and recharge dialogs, comment input and the media viewer.
 * initData fills the view model, decodes emoji bitmaps and creates the SVGA parser. It then calls
 * the subclass init(), builds the message adapter and layout manager before initListView(), and
 * subscribes to the event bus. Gifts from the bus or from this user's gift dialog go through
 * onNewGift into a weight-ordered queue. popGift drains that queue, sending full-screen effects to
 * playGiftAnimation one at a time under bigAnimIsPlaying and all other gifts to playGiftCard. The
 * gift, recharge and welcome-bonus dialogs reopen each other in a loop, and the profile and
 * comment popups are guarded so only one of each shows at a time.
 */
package com.taldazo.venus.app.live.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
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
import com.taldazo.venus.app.ui.KsgLikeView
import com.taldazo.venus.app.ui.mediabanner.MediaBannerActivity
import com.taldazo.venus.app.ui.mediabanner.VideoMultyItem
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseFragment
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.mentions.Mentionable
import com.taldazo.venus.model.CallData
import com.taldazo.venus.model.CallDeductData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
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
import splitties.alertdialog.appcompat.messageResource
import splitties.fragmentargs.arg
import splitties.fragmentargs.argOrDefault
import splitties.intents.start
import timber.log.Timber

/**
 * Subclasses supply the layout id, the view setup in init() and initListView(), gift card and
 * full-screen playback, like bitmaps, profile loading feedback, list scrolling and call deduction
 * handling; this class only sequences them.
 */
abstract class CallInteractionBaseFragment<VDB : ViewDataBinding> :
    BaseFragment<CallInteractionViewModel, VDB>() {

    protected var newEventCount: Int = 0

    /**
     * Only its owner's user id is read here, passed as the live host id to the other-profile
     * dialog; null gives a null host id.
     */
    var callData: CallData? = null

    /**
     * These views are lateinit, so a subclass must assign them before gifts or likes play.
     * giftSecondContainer's layout params are cast to ConstraintLayout.LayoutParams in
     * popupOpenGift, so its parent must be a ConstraintLayout.
     */
    lateinit var giftFirstContainer: FrameLayout
    lateinit var giftSecondContainer: FrameLayout
    lateinit var liveLikesAnimView: KsgLikeView
    lateinit var giftAnim: SVGAImageView

    private var otherProfileDialog: OtherProfileDialog? = null
    private var meProfileDialog: MeProfileDialog? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    private var liveCommentInputDialog: LiveCommentInputDialog? = null
    private var liveGiftDialog: LiveGiftDialog? = null
    private var lastActivityEventEmitJob: Job? = null

    /**
     * Held so onDestroy can cancel any gift card animation still running in either slot before the
     * view goes away.
     */
    protected var firstGiftCardViewJob: Job? = null
    protected var secondGiftCardViewJob: Job? = null

    /**
     * Created in initList with reverseLayout set, before initListView runs, so subclasses can
     * attach it to their RecyclerView there.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Empty by default; subclasses override it when the screen supports the request.
     */
    open fun doRequestHandsUp() {

    }

    private var subtitleFloatingView: View? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered while
     * the fragment is being created, not later on demand.
     */
    private val atLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Only an OK result carrying "extra_user_name" reaches the comment dialog; a
                // cancelled result or a missing extra is ignored, as is a null dialog.
                result.data?.getStringExtra("extra_user_name")?.let {
                    liveCommentInputDialog?.onAtComplete(it)
                }
            }
        }

    // Necessary args
    var liveId: String by arg()
    /**
     * Read from the fragment arguments through splitties; reading one that was never put in the
     * arguments throws instead of returning a default.
     */
    var conversationId: String by arg()
    var conversationsEntity: ConversationsEntity by arg()
    var isHost: Boolean by arg()
    /**
     * When true, the edit action in the own-profile dialog goes ahead even for a host, because the
     * host check in canLeaveLive is then skipped by the short-circuit.
     */
    protected var isMicrophone: Boolean = false
    /**
     * Unlike the other arguments this one may be absent and then reads as true.
     */
    var makeUpEnabled: Boolean by argOrDefault(true)

    // CallMessagesAdapter
    lateinit var callMessagesAdapter: LiveMessageAdapter

    // Gift
    protected val giftList: MutableList<LiveGiftEvent> = arrayListOf()
    /**
     * Every queued uuid stays here for the fragment's lifetime, so the same gift event delivered
     * twice, from the bus and from the local send callback, or after it has already played, is
     * queued only once.
     */
    private val giftUuids: MutableList<String> = arrayListOf()
    protected var preItemCount: Int = -1

    // gift
    protected lateinit var svgaParser: SVGAParser
    private var firstGiftLot: LiveGiftEvent? = null
    private var secondGiftLot: LiveGiftEvent? = null

    /**
     * Filled in initData in the same order as MessageBaseViewModel.DEFAULT_EMOJI_LIST, so an index
     * into that list also indexes this one.
     */
    internal val emojiList = mutableListOf<Bitmap>()

    /**
     * True from the moment a full-screen gift is taken off the queue; while set, popGift only
     * hands out card gifts and every full-screen gift waits.
     */
    protected var bigAnimIsPlaying = AtomicBoolean(false)

    /**
     * Updated by the keyboard visibility listener set up in initList: true while the soft keyboard
     * is shown.
     */
    protected var keyboardState = false

    /**
     * Order matters: the view model ids are set first, the parser exists before init() so subclass
     * setup can use it, and the adapter and layout manager exist before any bus event can reach
     * the list.
     */
    override fun initData(savedInstanceState: Bundle?) {
        screenName = "call_interaction_view"
        viewModel.conId = conversationId
        // Each resource id is decoded once here into a Bitmap kept for the fragment's life.
        for (emoji in MessageBaseViewModel.DEFAULT_EMOJI_LIST) {
            val bitmap = BitmapFactory.decodeResource(
                context?.resources,
                emoji,
                BitmapFactory.Options()
            )
            emojiList.add(bitmap)
        }
        viewModel.liveId = liveId
        viewModel.rfSource = "live_view"

        svgaParser = SVGAParser(activity)

        init()

        initList()

        // live profile
        LiveEventBus.get<Any>("event_bus_user").observe(this) {
            // Any payload other than UserData is ignored; the dialog chosen depends on whether the
            // id is the logged-in user's.
            if (it is UserData) showBottomProfileDialog(it)
        }

        // screenshot report
        LiveEventBus.get<Any>("event_screenshot").observe(this) {
            // No report is sent while another user's profile dialog is open. The payload is cast
            // straight to Int, so anything else posted on this key throws.
            if (otherProfileDialog?.isShow != true) {
                val conId = SessionPreferences.getRecentConversationID()
                viewModel.screenshot(conId, it as Int, ApiConstant.SCREENSHOT_SOURCE_LIVE, 1, liveId)
            }
        }

        // open profile without clicking portrait.
        LiveEventBus.get<Any>("event_profile").observe(this) {
            // The event decides for itself which of the two function references to call, so this
            // screen opens either the other-user or the own profile without going through a
            // portrait click.
            if (it is UserProfileEventBus) it.toShowProfile(
                    ::showOtherProfileDialog,
                ::showMeProfileDialog
                )
        }

        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            when (it) {
                is LiveVoteEvent -> {
                    // Likes sent by the current user, or meant for another live id, are dropped
                    // here.
                    if (it.userInfo?.userId != SessionPreferences.getId() && it.liveId == this.liveId) {
                        showCornerLikes(it)
                    }
                }
                is LiveGiftEvent -> {
                    // The current user's own gifts are skipped here because popupOpenGift's send
                    // callback queues them directly; a gift for another live id is also dropped.
                    if (it.userInfo.userId != SessionPreferences.getId() && it.liveId == this.liveId) {
                        onNewGift(it)
                    }
                }
                is CallDeductData -> callDeduct(it)
            }
        }


        // gift
        viewModel.getGiftSets({ })

        // Only the message half of the error pair is shown, as a toast.
        viewModel.errorInfo.observe(this) {
            commonToast(it.second)
        }
    }

    /**
     * Queues a gift ordered by weight and then tries to play the next one right away.
     */
    open fun onNewGift(event: LiveGiftEvent) {
        if (event.uuid in giftUuids) return
        // weight
        val weight = event.weight
        // The gift goes in front of the first queued gift with a lower weight, so the queue stays
        // highest-first and equal weights keep arrival order. With weights [5, 3, 3], a new 4
        // lands at index 1, giving [5, 4, 3, 3], and a new 3 finds no lower weight and is
        // appended.
        val index = giftList.indexOfFirst { it.weight < weight }
        if (index != -1) {
            giftList.add(index, event)
        } else {
            giftList.add(event)
        }
        giftUuids.add(event.uuid)
        popGift()
    }

    /**
     * Takes at most one gift off the queue per call; an empty queue does nothing.
     */
    protected fun popGift() {
        if (giftList.isEmpty()) {
            return
        }
        // Only the head of the queue decides whether a full-screen effect can start; a gift
        // lacking effect info counts as a card gift.
        val isShowGiftForEntire = giftList[0].giftInfo?.specialEffect?.show ?: false
        // If the head is a card gift, or a full-screen one is already running, the first card gift
        // anywhere in the queue is played, jumping past waiting full-screen gifts. If none exists
        // nothing happens and the full-screen gifts stay queued.
        if (!isShowGiftForEntire || bigAnimIsPlaying.get()) {
            val index =
                giftList.indexOfFirst {
                    val isShowGiftForEntireInner =
                        it.giftInfo?.specialEffect?.show ?: false
                    !isShowGiftForEntireInner
                }
            if (index != -1) {
                playGiftCard(giftList.removeAt(index))
            }
            return
        } else {
            // The head is a full-screen effect and none is running, so it is removed and the flag
            // is set before decoding starts; a full-screen gift that arrives meanwhile is held
            // back.
            val gift = giftList.removeAt(0)
            val giftUrl = gift.giftInfo?.specialEffect?.img
            bigAnimIsPlaying.set(true)
            var name = ""
            val finalUrl = (gift.giftInfo?.specialEffect?.img) ?: ""
            // The cache lookup result is used only when it is non-empty and its first path exists
            // on disk; otherwise the effect is fetched from its URL.
            val filePath = DataRepository.findGiftCache(finalUrl)
            try {
                val callback = object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) =
                            playGiftAnimation(videoItem, gift)

                    // A failed decode clears the flag and calls popGift again, so one broken
                    // effect does not stall the rest of the queue. On success the flag is not
                    // cleared in this method.
                    override fun onError() {
                        bigAnimIsPlaying.set(false)
                        popGift()
                    }
                }
                // A cached file is decoded from a stream and keyed by the effect URL; on both URL
                // paths cacheGift is asked to store the same URL for the next time.
                if (filePath.isNeitherNullNorEmpty()) {
                    if (File(filePath[0]).exists()) {
                        svgaParser.decodeFromInputStream(
                            FileInputStream(File(filePath[0])),
                            (gift.giftInfo?.specialEffect?.img) ?: "",
                            callback
                        )
                    } else {
                        svgaParser.decodeFromURL(URL(giftUrl), callback)
                        gift.giftInfo?.specialEffect?.img?.let {
                            name = it
                        }
                        viewModel.cacheGift(name)
                    }
                } else {
                    svgaParser.decodeFromURL(URL(giftUrl), callback)
                    gift.giftInfo?.specialEffect?.img?.let {
                        name = it
                    }
                    viewModel.cacheGift(name)
                }
            } catch (_: Exception) {
                // Any exception thrown while opening the file, building the URL or starting the
                // decode is handled like a decode error: clear the flag and move on.
                bigAnimIsPlaying.set(false)
                popGift()
            }
        }
    }

    abstract fun callDeduct(data: CallDeductData)
    protected abstract fun playGiftCard(gift: LiveGiftEvent)
    protected open fun showLiveWith() {

    }
    /**
     * Runs the card animation for one gift in the given container inside lifecycleScope and
     * returns the Job, so the caller can store it in one of the two card job fields and cancel it.
     */
    protected fun popGiftCard(
        giftEvent: LiveGiftEvent,
        giftContainer: FrameLayout,
        customLength: Int? = null,
        onFinish: () -> Unit
        ): Job {
        return lifecycleScope.launch {
            popGiftCardAnimation(
                giftEvent,
                this@CallInteractionBaseFragment,
                customLength,
                giftContainer,
                onFinish
            )
        }
    }
    protected abstract fun playGiftAnimation(videoItem: SVGAVideoEntity, gift: LiveGiftEvent)

    /**
     * Opens the gift panel unless one is already showing or the fragment has no context, and wires
     * it into the recharge and welcome-bonus dialogs that lead back here.
     */
    fun popupOpenGift(source: Int, giftId: String? = null) {
        liveGiftDialog?.let {
            if (it.isShow) {
                return
            }
        }
        context ?: return
        logFirebaseEvent("click_gift")
        TaldazoPreferences.liveSendGiftClicked = true
        // The gift list shown comes from the view model, chosen by the index stored on the recent
        // conversation entity rather than on this fragment's conversationsEntity.
        val giftListIndex = RecentConversation.conversationsEntity.giftListIndex
        liveGiftDialog = LiveGiftDialog(
            context!!,
            viewModel.getGiftList(giftListIndex),
            this.conversationId,
            { rechargeSource, balance, position, _, livePackageList, livePackageExt ->
                if (Utils.isFastClick()) {
                    // Opening the recharge dialog is gated by Utils.isFastClick, so a second tap
                    // that the check rejects does not stack another dialog.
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
            { gift, dialog ->
                onNewGift(gift)
                // A gift sent from the panel is queued locally at once. A full-screen effect also
                // closes the panel, while a card gift leaves it open for further sending.
                if ((gift.giftInfo?.specialEffect?.show) == true) {
                    dialog.dismiss()
                }
            },
            {
                (giftSecondContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                    context?.let { (308 * it.resources.displayMetrics.density).toInt() } ?: 0
            },
            { },
            this.liveId,
            giftId,
            1,
            -1,
            source,
            true,
            false,
            null,
            false,
            null,
            gotoFirstRecharge = { balance, isPaymentByCard, _ ->
                showWelcomeRechargeBonusDialog(
                    balance,
                    source,
                    isPaymentByCard,
                    false,
                    conversationId,
                    "HLGP"
                )
            }
        )
        // While the panel is shown the second gift container's bottom margin is 420dp, and one of
        // the panel callbacks sets it to 308dp. dp values become pixels through the screen
        // density: at density 2.75, 420dp is 1155px and 308dp is 847px. With no context the margin
        // becomes 0.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .asCustom(liveGiftDialog).show()
        (giftSecondContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
            context?.let { (420 * it.resources.displayMetrics.density).toInt() } ?: 0
    }

    protected abstract fun profileLoadingAnimation(isVisible: Boolean)

    /**
     * Shows the recharge product list unless one is already showing. A successful purchase leads
     * to the welcome-bonus dialog, and any other close reopens the gift panel.
     */
    private fun showLiveRechargeDialog(
        balance: Long,
        position: String?,
        source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        context ?: return
        // 未曾开过商品列表，打开商品列表
        // Has not opened the product list, open the product list
        liveRechargeDialog?.let {
            if (it.isShow) {
                return
            }
        }
        // An empty liveId is sent as "-1", and the conversation id comes from the saved recent
        // conversation, not from this fragment's argument.
        liveRechargeDialog = LiveRechargeDialog(
            context = context!!,
            livePackageList = livePackageList,
            livePackageExt = livePackageExt,
            balance = balance,
            conversationId = SessionPreferences.getRecentConversationID(),
            position = position,
            source = source,
            liveId = if (liveId.isNotEmpty()) liveId else "-1",
            isFirstRecharge = isFirstRecharge,
            isPaymentByCard = isPaymentByCard,
            rewardsGiftId = rewardsGiftId,
            rfSource = rfSource,
            onClose = { success, _, isPaymentByCard1 ->
                if (success) {
                    // The balance passed on is the one captured when this dialog was built, not a
                    // value refreshed after the purchase.
                    showWelcomeRechargeBonusDialog(
                        balance,
                        source,
                        isPaymentByCard1,
                        isFirstRecharge,
                        conversationId,
                        rfSource
                    )
                } else popupOpenGift(source)
            }
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .asCustom(liveRechargeDialog).show()
    }

    /**
     * Dismissing this dialog always reopens the gift panel, and its "more recharge" action reopens
     * the recharge list as a first recharge with position "welcome_recharge_bonus", so the three
     * dialogs can cycle.
     */
    private fun showWelcomeRechargeBonusDialog(
        bean: Long,
        source: Int,
        isPaymentFixed: Boolean,
        isFirstRecharge: Boolean,
        conId: String,
        rfSource: String
    ) {
        context ?: return
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            context = context!!,
            balance = bean,
            isPaymentByCard = isPaymentFixed,
            isPaymentFixed = isFirstRecharge,
            source = source,
            conId = conId,
            rfSource = rfSource,
            onDialogDismiss = {
                popupOpenGift(source)
            },
            gotoMoreRecharge = { productList, livePackageExt, isPaymentByCard, rewardsGiftId ->
                showLiveRechargeDialog(bean, "welcome_recharge_bonus", source, productList, livePackageExt, rfSource, true, isPaymentByCard, rewardsGiftId)
            }
        )
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog).show()
    }

    protected abstract fun showLikeFavor(bitmap: Bitmap)

    protected abstract fun initListView()

    /**
     * Shows the logged-in user's own profile. It does nothing if that dialog is already up or the
     * activity is finishing.
     */
    fun showMeProfileDialog(userData: UserData) {
        if (meProfileDialog?.isShow == true) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        // The local context is captured once and reused inside the edit callback below.
        val context = context ?: return
        meProfileDialog =
                    MeProfileDialog(
                        context = context,
                        userData = userData,
                canLeaveLive = { canLeaveLive() },
                        showEdit = {
                            val state = (isMicrophone || canLeaveLive())
                            if (!state) {
                                return@MeProfileDialog
                            } else {
                                // An empty string opens the in-app profile editor; any other value
                                // is treated as a URI and handed to whatever activity handles
                                // ACTION_VIEW for it.
                                if (it.isEmpty()) {
                                    context.startActivity(Intent(context, EditProfileActivity::class.java))

                                } else {
                                    val fullUrl = it
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(fullUrl)
                                    )
                                    // FLAG_ACTIVITY_NEW_TASK lets the view intent start even if
                                    // the captured context is not an Activity.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                }
                            }
                        }
                    )
        XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(meProfileDialog)
                    .show()
    }

    /**
     * Cancels both card animation jobs before the base class tears the fragment down.
     */
    override fun onDestroy() {
        firstGiftCardViewJob?.cancel()
        secondGiftCardViewJob?.cancel()
        super.onDestroy()
    }

    override fun initViewModel(): CallInteractionViewModel =
        getFragmentViewModel(CallInteractionViewModel::class.java)

    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(getLayoutId(), viewModel)

    protected abstract fun getLayoutId(): Int

    /**
     * Shows another user's profile unless one is already open or the activity is finishing.
     * Callers may pass empty name, nickname or portrait and only a user id or only a username.
     */
    fun showOtherProfileDialog(
        userId: String,
        username: String,
        nickname: String,
        portrait: String,
        targetUserRole: Int
    ) {
        if (otherProfileDialog?.isShow == true) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        // The last flag marks a group conversation (type 2), the same test initList uses for
        // isGroupChat; URL clicks open TaldazoWebActivity, and translation goes through
        // canLeaveLive, so a host gets the toast instead.
        otherProfileDialog = OtherProfileDialog(activity,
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
                onUrlClick = {
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = it
                    }
                },
            canTranslate = { canLeaveLive() },
            liveHostUserId = callData?.ownerInfo?.userId)

        XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(otherProfileDialog)
                .show()
    }

    /**
     * Besides returning false for hosts this shows a toast, so every caller that consults it also
     * shows that message to a host.
     */
    private fun canLeaveLive(): Boolean {
        if (isHost) {
            commonToast(R.string.fb_aos_host_cant_leave)
            return false
        }
        return true
    }

    private fun hungUpLiveWith(targetUserId: String) {
        // The role string names the other side: a host sends "viewer" and anyone else sends
        // "host".
        sharedViewModel.hangUpLiveWith(liveId, targetUserId,  if (isHost) "viewer" else "host")
    }

    /**
     * Asks for confirmation first; only the positive button resends, and cancel just closes the
     * dialog.
     */
    private fun resendMessage(messageEntity: MessageEntity) {
        val builder = AlertDialog.Builder(activity)
        builder.messageResource = R.string.fb_message_base_resend_title
            builder.setPositiveButton(R.string.fb_message_resend) { _, _ ->
                viewModel.resendTextMessage(messageEntity, false)
            }
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * isProfileLoading blocks taps that arrive while a profile is opening. The role defaults to 9,
     * the same fallback used elsewhere for an unknown role.
     */
    protected fun showPersonBottomDialog(info: LiveUserInfo, role: Int = 9) {
        if (isProfileLoading) {
            return
        }

        isProfileLoading = true
        profileLoadingAnimation(true)

        // For the current user the cached session info is used; if there is none the user is sent
        // to NotLoginYetActivity instead of a profile.
        if (info.userId == SessionPreferences.getId()) {
            val user = SESSION.retrieveMeInfo()
            if (user != null) {
                showMeProfileDialog(user)
                // 加载动画
                profileLoadingAnimation(false)
                isProfileLoading = false
            } else {
                start(NotLoginYetActivity)
            }
        } else {
            showOtherProfileDialog(info.userId, info.userName, info.nickname, info.portrait, role)
            // 加载动画
            profileLoadingAnimation(false)
            isProfileLoading = false
        }
    }

    /**
     * Used by the "event_bus_user" observer. A null role on the user data falls back to 9, and the
     * other-profile branch needs an attached context.
     */
    private fun showBottomProfileDialog(userData: UserData) {
        if (userData.id == SessionPreferences.getId()) {
            showMeProfileDialog(userData)
        } else {
            context ?: return
            showOtherProfileDialog(
                userData.id,
                userData.userName,
                userData.nickname,
                userData.portrait,
                userData.role ?: 9
            )
        }
    }

    protected var commentSwipedAway = false // 是否滑走的评论

    /**
     * Together with pendingComment this keeps an unsent comment draft and its mentions between
     * openings of the comment dialog.
     */
    private var insertedMentions: List<Mentionable>? = null
    private var pendingComment: String? = null
    abstract fun messageListToFirstItem()

    /**
     * Scrolls the message list to its first item through the subclass, then reopens the comment
     * input with any saved draft and mentions.
     */
    fun openComment() {
        context ?: return
        messageListToFirstItem()
        liveCommentInputDialog = LiveCommentInputDialog(
            instance = context!!,
            insertedText = pendingComment ?: "",
            isGroup = false,
            insertedMentions = insertedMentions,
            onLiveCommentEditListener = object : LiveCommentInputDialog.OnLiveCommentEditListener {
                // Sending clears the saved draft so the next opening starts empty. The event is
                // logged with the sender's side, and the text goes out with the recent
                // conversation's type and the fixed value -1.
                override fun onSend(text: String) {
                    val messageId = UUID.randomUUID().toString()
                    insertedMentions = null
                    pendingComment = null
                    logFirebaseEvent("comment_live", bundleOf("type" to if (isHost) "host" else "viewer"))
                    viewModel.sendMessage(
                        RecentConversation.conversationsEntity.type,
                        text,
                        conversationId,
                        liveId,
                        -1
                    )
                }

                // Dismissing without sending keeps the typed text and mentions for the next call
                // to openComment.
                override fun onDismiss(text: String, mentionables: List<Mentionable>?) {
                    insertedMentions = mentionables
                    pendingComment = text
                }
            }
        )
        XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(liveCommentInputDialog)
                .show()
    }

    /**
     * Plays one corner like animation per like in the event, indexed from 1; a likeNum of 0 or
     * less gives an empty range and nothing plays.
     */
    open fun showCornerLikes(voteEvent: LiveVoteEvent) {
        context ?: return
        // With a portrait, the avatar is loaded as a circle-cropped bitmap, shown through
        // showLikeFavor and then animated; only onResourceReady starts animations, so a failed
        // load shows nothing.
        voteEvent.userInfo?.portrait?.let { avatar ->
            Glide.with(context!!).asBitmap()
                .load(avatar)
                .circleCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        showLikeFavor(resource)
                        for (i in 1..voteEvent.likeNum) {
                            lifecycleScope.launch {
                                cornerLikeAnimationWithPortrait(
                                    i,
                                    this@CallInteractionBaseFragment
                                )
                            }

                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
            ?: kotlin.run {
                // Reached only when the sender has no portrait, because the Glide branch's let
                // returns the non-null target; the plain animation is used, launched once per
                // like.
                for (i in 1..voteEvent.likeNum) {
                    lifecycleScope.launch {
                        cornerLikeAnimation(i, this@CallInteractionBaseFragment)
                    }
                }
            }
    }

    protected var isProfileLoading = false

    protected abstract fun init()

    /**
     * Builds the chat adapter with empty lists, sets up the layout manager and keyboard listener,
     * and routes each message action to a profile, dialog, browser or media viewer.
     */
    private fun initList() {
        // The adapter starts empty and is filled later through the view model; group mode follows
        // conversation type 2.
        callMessagesAdapter = LiveMessageAdapter(
            messages = arrayListOf(),
            originalMessages = arrayListOf(),
            messageUUIDList = arrayListOf(),
            isGroupChat = this.conversationsEntity.type == 2,
            onMessageActionsListener = object : LiveMessageAdapter.OnLiveMessageActionsListener {
                override fun onMessageLongClicked(res: Int, messageEntity: MessageEntity) {
                    // TODO; at the moment it isn't required to do anything.
                }

                // A portrait tap on the current user opens the own profile, but only if session
                // info is cached; anyone else opens with just the id and role, the other fields
                // left empty.
                override fun onPortraitClicked(senderId: String, senderRole: Int) {
                    logFirebaseEvent("open_profile_view")
                    Timber.d("$senderId $senderRole")
                    if (senderId == SessionPreferences.getId()) {
                        val meUserData = SESSION.retrieveMeInfo()
                        meUserData?.apply {
                            showMeProfileDialog(this)
                        }
                    } else {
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

                override fun onReplyViewVideo(messageEntity: MessageEntity) {
                    buildMediaData(messageEntity)
                }

                override fun onReplyMessage(messageEntity: MessageEntity) {
                    // Only the quoted target message of a reply is shown. A payload that cannot be
                    // parsed, or has no target, opens nothing.
                    val payload = MessageEntity.Payload.fromJson(messageEntity.payload)

                    payload?.apply {
                        targetMessage?.apply {
                            // Type 1 shows "sender: content", type 3 shows the localized reply
                            // title with the sender's name instead of content, and any other type
                            // shows "sender: content" only when content is non-empty.
                            when (type) {
                                1 -> {
                                    val viewer = MessageSimpleTextViewer()
                                    viewer.message = "$senderName: ${this.payload.content}"
                                    viewer.show(
                                        activity.supportFragmentManager,
                                        null
                                    )
                                }
                                3 -> {
                                    val viewer = MessageSimpleTextViewer()
                                    viewer.message =
                                        context?.getString(
                                            R.string.fb_message_reply_image_title,
                                            senderName
                                        ).toString()
                                    viewer.show(
                                        activity.supportFragmentManager,
                                        null
                                    )
                                }
                                else -> {
                                    val message = this.payload.content
                                    if (!message.isNullOrEmpty()) {
                                        val viewer = MessageSimpleTextViewer()
                                        viewer.message = "$senderName: ${this.payload.content}"
                                        viewer.show(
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
                    // The everyone and moderators mentions are matched by their localized strings
                    // and never open a profile.
                    if (username == getString(R.string.fb_dm_mention_everyone) || username == getString(R.string.fb_dm_mention_moderators)) {
                        return
                    }
                    // A username equal to the logged-in user's opens the own profile; any other
                    // opens the other-profile dialog by username alone with role 9.
                    if (username == SessionPreferences.getUserName()) {
                        val user = SESSION.retrieveMeInfo()
                        user?.apply {
                            showMeProfileDialog(this)
                        }
                    } else {
                        showOtherProfileDialog(
                            userId = "",
                            username = username,
                            nickname = "",
                            portrait = "",
                            9
                        )
                    }
                }

                override fun onURLMessageClick(url: String) {
                    // Hosts are blocked from opening links with the same "can't leave" toast
                    // canLeaveLive uses.
                    if (isHost) {
                        commonToast(R.string.fb_aos_host_cant_leave)
                    } else {
                        context?.apply {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Browser.EXTRA_APPLICATION_ID tells the browser which app sent the
                            // link so repeated links from this app can reuse the same browser
                            // window.
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
                            try {
                                startActivity(intent)
                            } catch (ex: ActivityNotFoundException) {
                                // Ignore error
                                // (If user has no browser installed, nothing should happen)
                            }
                        }
                    }
                }

                override fun onClickGift(giftId: String) {
                    // Only viewers can open the gift panel from a gift message, with source 2 and
                    // that gift preselected.
                    if (!isHost) {
                        popupOpenGift(2, giftId)
                    }
                }

                override fun onViewGif(url: String?) {
                    // Gated by Utils.isFastClick like the recharge callback, and a null URL opens
                    // nothing.
                    if (!Utils.isFastClick()) return
                    url ?: return
                    val viewer = MessageSimpleGifViewer().apply { this.url = url }
                    viewer.show(activity.supportFragmentManager, null)
                }

                override fun onRecharge() {

                }
            }
        )

        // reverseLayout puts adapter position 0 at the bottom of the list and stacks later
        // positions upward.
        layoutManager = LinearLayoutManager(activity).apply {
            reverseLayout = true
        }
        // Called only after the adapter and layout manager exist, so the subclass can attach both
        // to its list.
        initListView()
        // Bound to this fragment as lifecycle owner, so visibility changes only update
        // keyboardState while it is alive.
        KeyboardVisibilityEvent.setEventListener(activity, this) {
            Timber.d(it.toString())
            keyboardState = it
        }
    }

    fun showGifDialog() {
        context ?: return
        // The selector's size list must hold at least two entries, since the first and second are
        // sent as the GIF's width and height; the message goes out with fixed value 3 and the
        // recent conversation's type and level.
        val gifDialog = GifSelectorDialog(context
            ?: return) { thumbnailUrl: String, source: String, size: List<Int> ->
            sharedViewModel.sendGifMessage(
                RecentConversation.conversationsEntity.type,
                liveId,
                3,
                source,
                conversationId, size[0],
                size[1],
                RecentConversation.conversationsEntity.level, thumbnail = thumbnailUrl
            )
            MyEventLogger.logFirebaseEvent("gif_selected")
        }
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(gifDialog).show()
    }

    // Collects the image and video messages of the list and opens them in the media viewer at the clicked one.
    private fun buildMediaData(msg: MessageEntity) {
        // The adapter's list is copied on the main thread before moving to IO, so the background
        // loop reads a fixed snapshot.
        val messages = callMessagesAdapter.messages.toList()
        lifecycleScope.launch(Dispatchers.IO) {
            val array = JSONArray()
            var uuid = ""
            // If the tapped message's payload cannot be parsed, nothing opens.
            val payload = MessageEntity.Payload.fromJson(msg.payload) ?: return@launch
            // For type 32 the viewer opens on the quoted target message's uuid; for any other
            // type, on the tapped message's own uuid.
            if (msg.type == 32) {
                payload.targetMessage?.let {
                    uuid = it.uuid
                }
            } else {
                uuid = msg.uuid
            }
            // index becomes the position i in the snapshot of the message whose uuid matches, and
            // stays 0 when none matches.
            var index = 0
            messages?.forEachIndexed { i, user ->
                Timber.d("payload : ${user.payload}")
                // A message whose payload cannot be parsed is skipped entirely, both for the uuid
                // match and for the media list.
                val itemPayload = MessageEntity.Payload.fromJson(user.payload) ?: return@forEachIndexed
                if (user.uuid == uuid) {
                    index = i
                }
                // Only types 3 and 4 go into the viewer list. Type 4 gets kind 1 and uses the
                // cover as preview, type 3 gets kind 2 and uses the thumbnail, and a missing width
                // or height defaults to 100.
                if (user.type in 3..4) {
                    array.put(
                        VideoMultyItem(
                            user.uuid,
                            itemPayload.url ?: "",
                            itemPayload.thumbnail ?: "",
                            if (user.type == 4) 1 else 2,
                            user.localResPath ?: "",
                            (if (user.type == 4) itemPayload.cover else itemPayload.thumbnail) ?: "",
                            itemPayload.width ?: 100,
                            itemPayload.height ?: 100,
                            user.senderId,
                            user.sendStatus
                        ).toString()
                    )
                }
            }
            // The bus notification is posted from the IO coroutine before the viewer starts;
            // posting through LiveEventBus does not need the main thread.
            LiveEventBus.get<Any>("event_live_image_open").post(Any())
            // Starting the activity must happen on the main thread, so the call switches back
            // there with the serialized list, the start index and the uuid.
            withContext(Dispatchers.Main) {
                MediaBannerActivity.start(activity, array.toString(), index, uuid)
            }
        }
    }
}
