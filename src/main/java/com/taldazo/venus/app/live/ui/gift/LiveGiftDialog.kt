/*
 * Bottom popup that shows gifts in pages of six, either to send one into a live room or
 * conversation, or, in the paid-live modes, to pick, change or turn off a ticket gift. A gift list
 * reaches viewModel.liveGiftListData, either from the constructor's giftData or from a fetched
 * gift set, and giftListObserver merges cached common gifts, a wheel item, a mission item and
 * extension gifts into one list before slicing it into GiftListPageView pages inside a ViewPager.
 * Cell taps go through checkedGiftBack, which sets checkedGift or checkedExtensionGift and
 * giftMode, and the send button reads those fields. Each send stores its event in giftsSent under
 * a fresh uuid, and the sendGiftLiveData observer completes it, updates balance, backpack badge
 * and level progress, and passes it to onGiftSent. Later wheel events patch pages in place through
 * the insert, remove and update wheel methods, which must use the same index arithmetic as
 * giftListObserver.
 */
package com.taldazo.venus.app.live.ui.gift

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.ui.VenusSystemTwoDialog
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.BackpackGiftData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.GiftBackpackListData
import com.taldazo.venus.model.GiftSetsResponse
import com.taldazo.venus.model.LevelIconData
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveWheelEvent
import com.taldazo.venus.model.MissionGiftData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.model.event.LiveStateEvent
import com.taldazo.venus.model.event.LiveUserInfo
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.VenusLevelData
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.util.ConcurrentModificationException
import java.util.UUID
import kotlin.math.min
import kotlinx.android.synthetic.main.dialog_live_gifts.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.resources.color
import timber.log.Timber

/**
 * liveGiftMode takes one of the MODE_* values and picks both the layout set up in initData and
 * what sendGift does. giftId names the gift to preselect; initData may replace a null with the
 * last gift sent app-wide. level, wheelSwitch, wheel and the extension fields are vars because
 * level responses and wheel events change them while the dialog is open.
 */
class LiveGiftDialog(
    context: Context,
    val giftData: LiveGiftListData?,
    val conversationId: String,
    val onRecharge: (
        from: Int,
        balance: Long,
        entry: String,
        bonusRecharged: Boolean,
        packages: List<LivePackageData>,
        bonusTipsInfo: LivePackageExt?
    ) -> Unit,
    val onGiftSent: (event: LiveGiftEvent, dialog: LiveGiftDialog) -> Unit,
    val onDismiss: () -> Unit,
    val onSelectedGift: (gift: LiveGiftData?) -> Unit,
    val liveId: String,
    var giftId: String?,
    val liveGiftMode: Int,
    var level: Int,
    val source: Int,
    val isShowLevel: Boolean,
    var extensionSwitch: Boolean = false,
    var extensionPackageList: List<LiveGiftData>? = null,
    var wheelSwitch: Boolean = false,
    var wheel: Wheel? = null,
    var missionGiftData: MissionGiftData? = null,
    var isGroupOwner: Boolean = false,
    var isNonGifter: Boolean = false,
    val paidLiveOpened: Boolean = false,
    val paidLiveTipsTitle: String? = null,
    val paidLiveTipsDesc: String? = null,
    var gotoWheelDetail: ((position: Int, source: Int) -> Unit)? = null,
    var gotoWheelSwitchChanged: ((onoff: Int, wheel: Wheel?) -> Unit)? = null,
    var gotoFirstRecharge: ((balance: Long, bonusRecharged: Boolean, entry: String?) -> Unit)? = null,
    var gotoMissionGift: ((gift: LiveGiftData, source: Int) -> Unit)? = null,
) :
    VenusBottomPopup<LiveGiftViewModel>(context) {

    /**
     * MODE_* constants are the values of liveGiftMode, fixed per dialog. GIFT_MODE_* constants are
     * the values of giftMode, which says whether the send button acts on the regular or the
     * extension selection.
     */
    companion object {
        //送礼模式
        const val MODE_SEND_GIFT = 1

        //检查票据
        const val MODE_CHECK_TICKET = 2

        //检查票据并打开
        const val MODE_CHECK_TICKET_AND_OPEN = 3

        //检查票据，并处理换票
        const val MODE_CHANGE_TICKET_OR_OFF = 4

        //预览礼物
        const val MODE_GIFT_PREVIEW = 5

        //送礼
        const val GIFT_MODE_GIFT = 1

        //扩展
        const val GIFT_MODE_EXTENSION = 2
    }

    /**
     * Passed to every page when it is built; when false, pages skip initSelectView and show no
     * highlight until a cell is tapped, so it must be set before the gift list arrives.
     */
    var isDefaultSelected = true

    /**
     * Switched by cell taps, tab taps and page swipes; the send button uses checkedGift in
     * GIFT_MODE_GIFT and checkedExtensionGift otherwise.
     */
    private var giftMode: Int = GIFT_MODE_GIFT

    private var giftListPagerAdapter: GiftListPagerAdapter? = null

    private var checkedGift: LiveGiftData? = null
    private var checkedExtensionGift: LiveGiftData? = null

    /**
     * Counts onPageSelected calls since the last normal send, including a programmatic
     * setCurrentItem that changes the page; it is sent with sendGift and then reset to 0.
     */
    private var pageFlips = 0

    /**
     * True only when the caller passed a giftId outside preview mode; then the first page shown is
     * the one holding that gift, otherwise the page is restored from viewModel.paperPosition.
     */
    private var hasDefaultGift = false

    /**
     * The common gifts placed at the front of the list; it holds 3 or 6 entries when the merge
     * runs and stays empty otherwise.
     */
    private var commonGiftList: List<LiveGiftData> = emptyList()

    /**
     * 0, 3 or 6. Wheel and mission positions are counted after this many leading gifts, both in
     * giftListObserver and in the later wheel patch methods, so all must read the same value.
     */
    private var commonGiftCount = 0

    /**
     * Runs when turning the paid-live ticket on succeeds; posts 1 on "event_pay_live" for other
     * screens, while closePaidLiveTicket posts 0 for the opposite change.
     */
    private var turnOnPayLiveObserver: Observer<Any> = Observer {
        LiveEventBus.get<Any>("event_pay_live").post(1)
        dismiss()
    }

    /**
     * Shows the top recharge-bonus bar only in send mode and only when the SESSION value read here
     * is false; in every other case the bar is hidden and no countdown starts.
     */
    private var rechargeBonusObserver: Observer<Pair<BonusTipsData, Int>> =
        Observer { response ->
            if (liveGiftMode == MODE_SEND_GIFT
                && !SESSION.getSpValue(
                    context,
                    SESSION.isCardBonusGuideShowedInRecharge(),
                    true
                )
            ) {
                //曝光
                CollectHelper.collectUV(1006)
                // Only show == 1 makes the bar visible, but the icon load and the countdown below
                // still run when it stays hidden.
                marketingContainer.visibility = if (response.first.show == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // 设置图标
                Glide.with(VenusApp.appInstance)
                    .load(response.first.icon)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.icon_bonus)
                    .centerCrop()
                    .into(coinId)

                txtMarketing.setSpeed(-1)

                // 开启倒计时
                startBonusTimeJob(response.first.endTimestamp, response.first.text)

                // The payment log entry is written only when the bar was actually made visible.
                if (response.first.show == 1) {
                    XLogManager.paymentProcess(null, "gift_topbar", "show")
                }
            } else {
                marketingContainer.visibility = View.GONE
            }
        }

    /**
     * Receives the tapped gift with its page index and cell index. In the extension tab an
     * extension gift only replaces checkedExtensionGift. A mission gift clears checkedGift and, in
     * send mode, hands off to gotoMissionGift and closes. A wheel gift becomes checkedGift and,
     * unless one-click wheel sending is enabled, opens wheel details (3 in preview mode, 1
     * otherwise) and closes. Any other gift picks the tab by whether it has extensionInfo. The
     * page and cell are stored last so rebuildItemUi can refresh that cell's badge after a send.
     */
    private val checkedGiftBack: (gift: LiveGiftData, paperPosition: Int, position: Int) -> Unit =
        { gift, paperPosition, position ->
            if (giftMode == GIFT_MODE_EXTENSION && gift.extensionInfo != null) {
                checkedExtensionGift = gift
            } else {
                if (gift.isMission == true) {
                    checkedGift = null
                    if (liveGiftMode == MODE_SEND_GIFT) {
                        Timber.d("gift.isMission")
                        gotoMissionGift?.invoke(gift, source)
                        dismiss()
                    }
                    giftMode = GIFT_MODE_GIFT
                } else if (gift.isWheel == true) {
                    Timber.d("gift.isWheel")
                    checkedGift = gift
                    if (!SessionPreferences.enableOneClickSendWheelGift) {
                        gotoWheelDetail?.invoke(
                            if (liveGiftMode == MODE_GIFT_PREVIEW) {
                                3
                            } else {
                                1
                            }, source
                        )
                        dismiss()
                    }
                    giftMode = GIFT_MODE_GIFT
                } else {
                    if (gift.extensionInfo != null) {
                        checkedExtensionGift = gift
                        giftMode = GIFT_MODE_EXTENSION
                    } else {
                        checkedGift = gift
                        giftMode = GIFT_MODE_GIFT
                    }
                }
            }
            this.paperPosition = paperPosition
            this.position = position
        }

    /**
     * Handles the answer to getMyLevel: stores the level on this dialog and the shared
     * conversation entity, then draws the progress bar without animation.
     */
    private var myLevelObserver: Observer<MyLevelData> = Observer { response ->
        level = response.level
        RecentConversation.conversationsEntity.level = response.level
        levelTextView?.text = level.toString()
        setLevelProgress(response, false)
    }

    /**
     * Builds all pages from a new gift list. Steps run in a fixed order: merge common gifts,
     * insert the wheel, insert the mission gift, prepend extension gifts, choose the selections,
     * choose the first page, then slice into pages of six. Wheel and mission positions are
     * computed before the extension gifts are prepended, which is why the later wheel methods add
     * one page when extensions are shown.
     */
    private val giftListObserver = Observer<LiveGiftListData> { result ->
        loadingAnim?.visibility = View.GONE
        // A null or empty list only hides the loader; no pages are built and any adapter already
        // set stays in place.
        if (result?.gifts != null && result.gifts.isNotEmpty()) {
            val giftList = result.gifts.toMutableList()
            //判断公共礼物够不够，不够则补足
            val commonGiftShowRows = VenusApp.appInstance.appFeature?.commonGiftShowRows ?: 0
            // The merge runs only when a common-gift JSON is cached, commonGiftShowRows is
            // positive and the mode is send or preview; otherwise commonGiftCount stays 0.
            if (SESSION.getUSP()?.commonGiftsJson != null && commonGiftShowRows > 0) {
                if (liveGiftMode == MODE_SEND_GIFT || liveGiftMode == MODE_GIFT_PREVIEW) {
                    val gson: Gson = GsonSingleton.gson
                    val localCommonGifts: List<LiveGiftData> = gson.fromJson(
                        SESSION.getUSP()!!.commonGiftsJson,
                        object : TypeToken<List<LiveGiftData>>() {}.type
                    )
                    // list1 starts as the cached common gifts minus any whose id is already in the
                    // fetched list, so only gifts missing from the fetched set survive before
                    // topping up.
                    val list1: MutableList<LiveGiftData> = localCommonGifts.toMutableList()
                    val list2: List<String?> = giftList.map { it.id }
                    list1.removeAll { list2.contains(it.id) }
                    // This coroutine only logs the size; nothing is written.
                    lifecycleScope.launch(Dispatchers.IO) {
                        Timber.d("saveCommonGifts:${list1.size}")
                    }
                    // Only 1 or 2 rows are handled; any other positive value leaves the list
                    // unmerged and commonGiftCount at 0.
                    when (commonGiftShowRows) {
                        1 -> {
                            val list2: List<String?> = giftList.subList(0, 3).map { it.id }
                            for (m in list1.toList()) {
                                if (list2.contains(m.id)) {
                                    list1.remove(m)
                                }
                            }
                            if (list1.size < 3) {
                                val needAdd = 3 - list1.size
                                val list3 = list1.map { it.id }
                                for (i in 0..(needAdd - 1)) {
                                    for (j in (giftList.indices).reversed()) {
                                        if (!list3.contains(giftList[j].id)) {
                                            list1.add(giftList.removeAt(j))
                                            break
                                        }
                                    }
                                }
                            }
                            // Every gift in list1 is marked common, including any beyond the three
                            // or six that are kept.
                            list1.forEach { it.isCommon = true }
                            commonGiftCount = 3
                            commonGiftList = list1.subList(0, 3)
                            giftList.addAll(0, commonGiftList)
                        }
                        2 -> {
                            // Two rows take six slots, filled by removing gifts from the end of
                            // the fetched list with no id check, unlike the one-row case.
                            if (list1.size < 6) {
                                val needAdd = 6 - list1.size
                                for (i in 0..(needAdd - 1)) {
                                    list1.add(giftList.removeLast())
                                }
                            }
                            list1.forEach { it.isCommon = true }
                            commonGiftList = list1.subList(0, 6)
                            giftList.addAll(0, commonGiftList)
                            commonGiftCount = 6
                        }
                    }
                }
            }
            //插入轮盘礼物
            if (wheelSwitch && (liveGiftMode == MODE_SEND_GIFT || liveGiftMode == MODE_GIFT_PREVIEW)) {
                wheel?.let { wheelBody ->
                    val total = giftList.size
                    // The wheel position is 1-based and counted after the common gifts. The range
                    // test leaves out the common gifts, and the insert index adds commonGiftCount. With
                    // position 2 and three common gifts the wheel takes index 4, and the gift that
                    // was there moves to the end of the list, so no gift is dropped.
                    if (wheelBody.position - 1 in (0 until total - commonGiftCount)) {
                        //在range内
                        val has = giftList.removeAt(wheelBody.position - 1 + commonGiftCount)
                        giftList.add(
                            wheelBody.position - 1 + commonGiftCount, LiveGiftData(
                                wheelBody.id, wheelBody.price, wheelBody.name,
                                wheelBody.img, null, null
                            ).also {
                                it.isWheel = true
                            })
                        giftList.add(has)
                    }
                }
            }
            if ((liveGiftMode == MODE_SEND_GIFT || liveGiftMode == MODE_GIFT_PREVIEW) &&
                missionGiftData?.switch == 1) {
                missionGiftData?.let { missionGiftData ->
                    val total = giftList.size
                    // Same placement scheme as the wheel, applied after it, so the mission
                    // position counts the wheel item. If both share a position, the mission gift
                    // takes the cell and the wheel item moves to the end of the list. The
                    // isMission flag is set on the missionGiftData.data object itself.
                    if (missionGiftData.position - 1 in (0 until total - commonGiftCount)) {
                        //在range内
                        val has = giftList.removeAt(missionGiftData.position - 1 + commonGiftCount)
                        giftList.add(
                            missionGiftData.position - 1 + commonGiftCount, missionGiftData.data.also {
                                it.isMission = true
                            })
                        giftList.add(has)
                    }
                }
            }
            //判断扩展礼物有无，有的话加到最前面
            if (extensionSwitch && extensionPackageList != null) {
                // Extension gifts go in front of everything, so page 0 starts with them; the tab
                // buttons assume this by jumping to page 0 for extensions and page 1 for gifts.
                giftList.addAll(0, extensionPackageList!!)
            }
            //未找到对应礼物时，拓展tab选中拓展礼物的第一个，礼物tab选中非拓展礼物的第一个
            if (giftList.firstOrNull { it.id == giftId } == null) {
                checkedExtensionGift = extensionPackageList?.firstOrNull()
                //如果是已经加入了拓展礼物，checkedGift不能赋值拓展礼物的第一个
                checkedGift = giftList.firstOrNull { data: LiveGiftData -> data.extensionInfo == null }
            } else if (giftList.firstOrNull { it.id == giftId }?.extensionInfo != null) {
                //选进来的是是拓展礼物
                checkedExtensionGift = giftList.firstOrNull { it.id == giftId }
                //如果是已经加入了拓展礼物，checkedGift不能赋值拓展礼物的第一个
                checkedGift =
                    giftList.firstOrNull { data: LiveGiftData -> data.extensionInfo == null }
            } else {
                //选进来的不是拓展礼物
                checkedExtensionGift = extensionPackageList?.firstOrNull()
                checkedGift = giftList.firstOrNull { it.id == giftId }
            }
            //总数
            val total = giftList.size
            //页数
            val pages = if (total % 6 > 0) {
                total / 6 + 1
            } else {
                total / 6
            }
            // 默认选中的paperPosition
            val initPaperPosition = if (hasDefaultGift) {
                var finalIndex = -1
                for (i in (giftList.indices).reversed()) {
                    if (giftList[i].id == giftId) {
                        finalIndex = i
                        break
                    }
                }
                Timber.d("index:$finalIndex")
                if (finalIndex >= 0) {
                    finalIndex / 6
                } else {
                    0
                }
            } else {
                // Without a default gift the page remembered in the app-scoped view model is
                // reused when it lies in 0..giftList.size / 6, otherwise page 0.
                var finalIndex = giftList.size / 6
                if (viewModel.paperPosition > finalIndex || viewModel.paperPosition < 0) {
                    finalIndex = 0
                } else {
                    finalIndex = viewModel.paperPosition
                }
                finalIndex
            }
            // The slice shown first: six gifts, or whatever remains on the last page.
            val listCurrentPage = if (total > (initPaperPosition + 1) * 6) {
                giftList.subList(initPaperPosition * 6, initPaperPosition * 6 + 6)
            } else {
                giftList.subList(initPaperPosition * 6, total)
            }
            // 当前选中礼物在全部礼物中的下标
            val defaultGiftIndex =
                if (listCurrentPage.any { it.id == checkedGift?.id }) {
                    listCurrentPage.indexOfFirst { it.id == checkedGift?.id } + initPaperPosition * 6
                } else {
                    giftList.indexOfFirst { it.id == checkedGift?.id }
                }
            // Every page view is built up front and kept in the adapter's list; pages are never
            // inflated lazily.
            val giftListViews = mutableListOf<GiftListPageView>()
            for (i in 0 until pages) {
                val gifts: List<LiveGiftData> = if (total > ((i + 1) * 6)) {
                    giftList.subList(i * 6, i * 6 + 6)
                } else {
                    giftList.subList(i * 6, total)
                }
                giftListViews.add(buildGiftListPageView(gifts, i == 0, i, defaultGiftIndex))
            }
            giftListPagerAdapter = GiftListPagerAdapter(giftListViews) {
            }
            findViewById<ViewPager>(R.id.giftsPager).adapter = giftListPagerAdapter
            // Keeps up to three pages on each side of the current one attached to the pager.
            findViewById<ViewPager>(R.id.giftsPager).offscreenPageLimit = 3
            // The indicator is styled and linked only when there is more than one page; it is made
            // visible in send and preview modes or when paid live is already on, and in the ticket
            // modes the paid-live switch also changes its visibility.
            if (giftListViews.size > 1) {
                if (liveGiftMode == MODE_SEND_GIFT || liveGiftMode == MODE_GIFT_PREVIEW || paidLiveOpened) {
                    pagerIndicator.visibility = View.VISIBLE
                }
                pagerIndicator.let {
                    it.setSliderColor(Color.parseColor("#59FFFFFF"), Color.parseColor("#ffffff"))
                    it.setSliderWidth((8 * it.context.resources.displayMetrics.density).toInt())
                    it.setSliderHeight((8 * it.context.resources.displayMetrics.density).toInt())
                    it.setSliderGap((8 * it.context.resources.displayMetrics.density).toInt())
                    it.setSlideMode(2)
                    it.setIndicatorStyle(0)
                    it.setupWithViewPager(findViewById<ViewPager>(R.id.giftsPager))
                }
            }
            // 扩展礼物在第一页时默认选中扩展tab
            if (liveGiftMode == MODE_SEND_GIFT) {
                // In send mode the first shown page decides the tab: the extension tab when
                // extensions are present and the list opens on page 0, the gift tab otherwise.
                giftMode =
                    if (extensionPackageList.isNeitherNullNorEmpty() && extensionSwitch && initPaperPosition == 0) {
                        GIFT_MODE_EXTENSION
                    } else {
                        GIFT_MODE_GIFT
                    }
                extensionTapChange()
            }
            // The restored page is written back so a reopened dialog in the same conversation
            // opens on it.
            findViewById<ViewPager>(R.id.giftsPager).setCurrentItem(initPaperPosition)
            viewModel.paperPosition = initPaperPosition
        }

    }

    /**
     * Each page captures the backpack data and both selection ids as they are at build time; pages
     * added later for a wheel item pick up the selection current at that moment.
     */
    private fun buildGiftListPageView(
        gifts: List<LiveGiftData>,
        isFirstPage: Boolean,
        paperPosition: Int,
        defaultGiftIndex: Int
    ): GiftListPageView {
        val view = GiftListPageView(
            context,
            isFirstPage = isFirstPage,
            paperPosition = paperPosition,
            giftBackpackData = sharedViewModel.giftBackpackListData.value,
            gifts = gifts,
            onReset = {
                giftListPagerAdapter?.run {
                    // Clears highlights separately per tab so one highlight can stay on the
                    // extension page and one on the gift pages. In the extension tab only page 0
                    // is cleared. In the gift tab every page is cleared except page 0 when
                    // extensions are shown.
                    viewList.forEachIndexed { index, it ->
                        // 扩展礼物页与普通礼物页分开reset
                        if (giftMode == GIFT_MODE_EXTENSION) {
                            if (index == 0) {
                                it.reset()
                            }
                        } else {
                            if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty() && index == 0) {
                                //跳过拓展礼物tab
                            } else {
                                it.reset()
                            }
                        }
                    }
                }
            },
            giftId = checkedGift?.id,
            extensionGiftId = checkedExtensionGift?.id,
            defaultGiftIndex = defaultGiftIndex,
            isDefaultSelected = isDefaultSelected
        )
        // Set after construction; the page's click listeners read onChecked when tapped, so the
        // callback assigned here is the one used.
        view.onChecked = this.checkedGiftBack
        return view
    }

    private var currentLevelIcon: String? = null
    /**
     * Last known coin balance from the balance query or a send response; shown by setCoins and
     * passed to the recharge callbacks.
     */
    internal var currentBalance = 0L
    /**
     * Guards gotoDefaultRecharge against a second request while packages are loading.
     */
    private var goRecharging = false
    /**
     * Page and cell of the last tapped gift; after a send, rebuildItemUi refreshes the badge in
     * that cell.
     */
    private var paperPosition = 0
    private var position = 0
    /**
     * Blocks new sends while it is true. It is set for ticket actions, wheel gifts and gifts whose
     * special effect is shown, and cleared by a send response or an error callback; plain gifts
     * leave it false, so each tap sends again.
     */
    private var isSending = false
    /**
     * Last event built; only used to flag extension sends before the request goes out.
     */
    private var giftSent: LiveGiftEvent? = null
    // Each sent gift's event by its uuid, until the response to that send arrives.
    private val giftsSent = mutableMapOf<String, LiveGiftEvent>()

    /**
     * Ticket modes never reach the send request. Check-ticket reports the gift and closes, with
     * isSending set to keep further taps out. Check-and-open starts the ticket request. Change
     * mode asks for confirmation when a different gift is chosen and just closes when the current
     * ticket gift is chosen again. Any other mode sends the gift.
     */
    private fun sendGift(it: LiveGiftData) {
        if (isSending) {
            return
        }
        if (liveGiftMode == MODE_CHECK_TICKET) {
            isSending = true
            onSelectedGift(it)
            dismiss()
        } else if (liveGiftMode == MODE_CHECK_TICKET_AND_OPEN) {
            openOrChangePaidLiveTicket(it)
        } else if (liveGiftMode == MODE_CHANGE_TICKET_OR_OFF) {
            if (it.id != giftId) {
                //change ticket
                changePaidLiveTicketTips(it)
            } else {
                //close
                dismiss()
            }
        } else {
            // Only gifts with a shown special effect block further sends until the response;
            // others may be sent again at once.
            var showTips = it.giftInfo?.specialEffect?.show == true
            if (showTips) {
                isSending = true
            }
            // The uuid ties the request to the event kept in giftsSent, which is completed and
            // passed on when the response arrives.
            val uuid = UUID.randomUUID().toString()
            // The event is built before the request, with the user's own profile as sender, so the
            // response observer only has to fill in giftInfo and the uuid before passing it on.
            giftSent = LiveGiftEvent(
                uuid,
                liveId,
                it.id,
                1,
                0,
                1,
                LiveUserInfo(
                    SessionPreferences.getId(),
                    SessionPreferences.getUserName() ?: "",
                    SessionPreferences.getNickName() ?: "",
                    SessionPreferences.getPortrait() ?: "",
                    SessionPreferences.isVerified(),
                    SessionPreferences.getBio(),
                    sharedViewModel.meData.value?.portraitIc,
                    0,
                    0,
                    0
                ),
                it.giftInfo
            ).also { event -> giftsSent[uuid] = event }
            // Remembered app-wide; initData uses it as giftId when the next dialog is opened
            // without one.
            VenusApp.appInstance.giftId = it.id
            MyEventLogger.logFirebaseEvent(
                "send_gift",
                screenName,
                bundleOf("id" to it.id)
            )
            // The gift counts as coming from the backpack when an entry with the same id has a
            // positive count; the request then carries 1 instead of 0.
            val backpackGiftData: BackpackGiftData? =
                sharedViewModel.giftBackpackListData.value?.backpackList?.firstOrNull { data ->
                    data.giftId == it.id && data.num > 0
                }
            // Wheel sends always block further taps until the response or the error callback
            // clears isSending.
            if (it.isWheel == true) {
                isSending = true
                viewModel.sendLiveWheelGift(
                    it.id,
                    uuid,
                    liveId,
                    conversationId,
                    source,
                    { _, msg ->
                        isSending = false
                        commonToast(msg)
                    })
            } else {
                // A liveId of "-1" is sent as 1 and any other as 2, the same "-1" test that
                // liveRechargeTag uses.
                viewModel.sendGift(
                    uuid, conversationId, liveId, it,
                    if (liveId == "-1") {
                        1
                    } else {
                        2
                    },
                    if (backpackGiftData != null) {
                        1
                    } else {
                        0
                    },
                    pageFlips, isNonGifter, { _, msg ->
                        isSending = false
                        commonToast(msg)
                    }
                )
            }
            // The page-flip count belongs to the send just made and starts again from 0.
            pageFlips = 0
        }
    }

    /**
     * Works only in send mode. The event is flagged as an extension gift, which makes the response
     * observer clear RecentConversation.myLevelData so the level is fetched again on the next
     * open.
     */
    private fun sendExtensionGift(it: LiveGiftData) {
        if (isSending || liveGiftMode != MODE_SEND_GIFT) {
            return
        }

        val isShowEffect = it.giftInfo?.specialEffect?.show == true
        if (isShowEffect) {
            isSending = true
        }
        val uuid = UUID.randomUUID().toString()
        giftSent = LiveGiftEvent(
            uuid,
            liveId,
            it.id,
            1,
            0,
            1,
            LiveUserInfo(
                SessionPreferences.getId(),
                SessionPreferences.getUserName() ?: "",
                SessionPreferences.getNickName() ?: "",
                SessionPreferences.getPortrait() ?: "",
                SessionPreferences.isVerified(),
                SessionPreferences.getBio(),
                sharedViewModel.meData.value?.portraitIc,
                0,
                0,
                0
            ),
            it.giftInfo
        ).also { event -> giftsSent[uuid] = event }
        giftSent?.isLiveExtensionGift = true
        MyEventLogger.logFirebaseEvent(
            "send_extension_gift",
            screenName,
            bundleOf("id" to it.id)
        )
        VenusApp.appInstance.giftId = it.id
        viewModel.sendExtensionGift(
            it.id, uuid, liveId, source,
            { _, msg ->
                isSending = false
                commonToast(msg)
            })
    }

    /**
     * A non-empty list is posted at once; LiveData hands the latest value to the giftListObserver
     * registered later in initData. Otherwise gift sets are fetched; their success path is the
     * giftSetsLD observer, so the success lambda here is empty.
     */
    private fun onGiftData(giftData: LiveGiftListData?) {
        if (giftData != null && giftData.gifts?.isNotEmpty() == true) {
            loadingAnim.visibility = View.GONE
            viewModel.liveGiftListData.postValue(giftData)
        } else {
            viewModel.getGiftSets({
            }, { _, msg ->
                loadingAnim.visibility = View.GONE
                commonToast(msg)
            })
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_live_gifts

    /**
     * One page of up to six fixed cells (first to sixth), each showing price, image, backpack
     * badge and an audio or mission icon. Optional view parameters come before the required ones,
     * so callers pass the rest by name.
     */
    class GiftListPageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        val isFirstPage: Boolean,
        var paperPosition: Int,
        var giftBackpackData: GiftBackpackListData?,
        var gifts: List<LiveGiftData>,
        var onReset: () -> Unit,
        var giftId: String?,
        val extensionGiftId: String?,
        val defaultGiftIndex: Int,
        val isDefaultSelected: Boolean = true
    ) : FrameLayout(context, attrs, defStyleAttr) {
        var onChecked: ((LiveGiftData, paperPosition: Int, position: Int) -> Unit)? = null
        var onSendGift: ((LiveGiftData) -> Unit)? = null

        /**
         * Clears highlights on this page only; clearing across pages goes through onReset.
         */
        fun reset() {
            findViewById<ConstraintLayout>(R.id.firstContainer).background = null
            findViewById<ConstraintLayout>(R.id.secondContainer).background = null
            findViewById<ConstraintLayout>(R.id.thirdContainer).background = null
            findViewById<ConstraintLayout>(R.id.fourthContainer).background = null
            findViewById<ConstraintLayout>(R.id.fifthContainer).background = null
            findViewById<ConstraintLayout>(R.id.sixthContainer).background = null
        }

        /**
         * Constructor properties are assigned before this block runs, so initView can read gifts
         * and the selection ids.
         */
        init {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.fragment_live_gift_list_page, this)
            initView()
        }

        /**
         * Called after gifts or giftId are replaced. Selection is redrawn with the non-init rule,
         * and click listeners are not reattached because they read gifts at tap time.
         */
        fun updateView() {
            initGiftCountView()
            initSelectView(false)
            initRewardsView()
        }

        private fun initView() {
            initGiftCountView()
            initSelectView(true)
            initClickListener()
            initRewardsView()
        }

        /**
         * A page whose defaultGiftIndex test fails still matches extensionGiftId, so the extension
         * highlight is not limited by that range.
         */
        private fun initSelectView(isInit: Boolean) {
            if (!isDefaultSelected) {
                return
            }
            // On first draw the regular selection is shown only on the page whose range holds
            // defaultGiftIndex. Example: index 8 is drawn on page 1, which covers 6..11, and not
            // on page 0 even if the same gift also sits there.
            val id = if (isInit) {
                if (paperPosition * 6 <= defaultGiftIndex && defaultGiftIndex < paperPosition * 6 + 6) {
                    giftId
                } else {
                    null
                }
            } else {
                giftId
            }
            // The first cell whose id equals either selection id is highlighted; no match leaves
            // the page unhighlighted.
            if (giftId != null || extensionGiftId != null) {
                val index = gifts.indexOfFirst { gift ->
                    gift.id == id || gift.id == extensionGiftId
                }
                if (index in 0..5) {
                    when (index) {
                        0 -> findViewById<ConstraintLayout>(R.id.firstContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                        1 -> findViewById<ConstraintLayout>(R.id.secondContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                        2 -> findViewById<ConstraintLayout>(R.id.thirdContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                        3 -> findViewById<ConstraintLayout>(R.id.fourthContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                        4 -> findViewById<ConstraintLayout>(R.id.fifthContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                        5 -> findViewById<ConstraintLayout>(R.id.sixthContainer).setBackgroundResource(
                            R.drawable.bg_live_gifts_list_selected
                        )
                    }
                }
            }
        }

        /**
         * Each cell is visible only when gifts has an entry for it, so cells past the end are GONE
         * and cannot be tapped.
         */
        private fun initGiftCountView() {
            findViewById<ConstraintLayout>(R.id.firstContainer).visibility =
                if (gifts.size > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ConstraintLayout>(R.id.secondContainer).visibility =
                if (gifts.size > 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ConstraintLayout>(R.id.thirdContainer).visibility =
                if (gifts.size > 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ConstraintLayout>(R.id.fourthContainer).visibility =
                if (gifts.size > 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ConstraintLayout>(R.id.fifthContainer).visibility =
                if (gifts.size > 4) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<ConstraintLayout>(R.id.sixthContainer).visibility =
                if (gifts.size > 5) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // This clears highlights, so updateView must call initSelectView after this method.
            reset()
        }

        /**
         * Each listener clears highlights through onReset, reports the gift, then highlights its
         * own cell; highlighting before onReset would wipe the new highlight. The listeners index
         * gifts directly and rely on hidden cells not being tappable.
         */
        private fun initClickListener() {
            findViewById<ConstraintLayout>(R.id.firstContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[0], paperPosition, 0)
                findViewById<ConstraintLayout>(R.id.firstContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
            findViewById<ConstraintLayout>(R.id.secondContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[1], paperPosition, 1)
                findViewById<ConstraintLayout>(R.id.secondContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
            findViewById<ConstraintLayout>(R.id.thirdContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[2], paperPosition, 2)
                findViewById<ConstraintLayout>(R.id.thirdContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
            findViewById<ConstraintLayout>(R.id.fourthContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[3], paperPosition, 3)
                findViewById<ConstraintLayout>(R.id.fourthContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
            findViewById<ConstraintLayout>(R.id.fifthContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[4], paperPosition, 4)
                findViewById<ConstraintLayout>(R.id.fifthContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
            findViewById<ConstraintLayout>(R.id.sixthContainer).setOnClickListener {
                onReset()
                onChecked?.invoke(gifts[5], paperPosition, 5)
                findViewById<ConstraintLayout>(R.id.sixthContainer).setBackgroundResource(
                    R.drawable.bg_live_gifts_list_selected
                )
            }
        }

        /**
         * The name field shows the coin price formatted with thousands separators, not a gift
         * name.
         */
        private fun initItemUI(
            giftName: TextView,
            image: ImageView,
            audioIcon: ImageView,
            rewardsCount: TextView,
            liveGiftDetail: LiveGiftData,
            gift: BackpackGiftData?
        ) {
            context?.let {
                giftName.text =
                    it.getString(
                        R.string.fb_aos_any_coins,
                        VenusNumberFormatter.formatThousand(liveGiftDetail.coins)
                    )
                // The cell's current drawable is used as placeholder so redraws after updateView
                // keep the old image until the new one loads.
                Glide.with(context)
                    .load(liveGiftDetail.image)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(image.drawable)
                    .error(R.drawable.ic_live_gift_default)
                    .fitCenter().into(image)
                // The badge shows only for a backpack entry with a positive count.
                if (gift != null && gift.num > 0) {
                    rewardsCount.visibility = View.VISIBLE
                    rewardsCount.text = VenusApp.appInstance.getString(
                        R.string.fb_aos_x_count,
                        gift.num.toString()
                    )
                } else {
                    rewardsCount.visibility = View.GONE
                }
                // An audio icon takes precedence over the mission text icon; a gift with neither
                // hides the icon view.
                val audio = liveGiftDetail.giftInfo?.audio
                val hasAudio = audio != null && audio.show
                if (hasAudio) {
                    audioIcon.visibility = View.VISIBLE
                    audioIcon.setImageResource(R.drawable.icon_gift_audio)
                } else if (liveGiftDetail.isMission == true) {
                    audioIcon.visibility = View.VISIBLE
                    audioIcon.setImageResource(R.drawable.icon_gift_text)
                } else {
                    audioIcon.visibility = View.GONE
                }
            }
        }

        /**
         * Only the first six gifts are drawn, one per cell; any extra entries are ignored.
         */
        private fun initRewardsView() {
            val originalList = gifts
            val originalSize = originalList.size
            originalList.forEachIndexed { index, it ->
                if (originalList.size != originalSize)
                    // The captured list's size is compared on every step, and the loop throws if
                    // it changed during the iteration.
                    throw ConcurrentModificationException()
                val gift: BackpackGiftData? =
                    giftBackpackData?.backpackList?.firstOrNull { backpack -> backpack.giftId == it.id }
                when (index) {
                    0 -> {
                        initItemUI(
                            findViewById(R.id.firstGiftName),
                            findViewById(R.id.firstGiftImage),
                            findViewById(R.id.firstAudioIcon),
                            findViewById(R.id.firstRewardsCount),
                            it,
                            gift
                        )
                    }
                    1 -> {
                        initItemUI(
                            findViewById(R.id.secondGiftName),
                            findViewById(R.id.secondGiftImage),
                            findViewById(R.id.secondAudioIcon),
                            findViewById(R.id.secondRewardsCount),
                            it,
                            gift
                        )
                    }
                    2 -> {
                        initItemUI(
                            findViewById(R.id.thirdGiftName),
                            findViewById(R.id.thirdGiftImage),
                            findViewById(R.id.thirdAudioIcon),
                            findViewById(R.id.thirdRewardsCount),
                            it,
                            gift
                        )
                    }
                    3 -> {
                        initItemUI(
                            findViewById(R.id.fourthGiftName),
                            findViewById(R.id.fourthGiftImage),
                            findViewById(R.id.fourthAudioIcon),
                            findViewById(R.id.fourthRewardsCount),
                            it,
                            gift
                        )
                    }
                    4 -> {
                        initItemUI(
                            findViewById(R.id.fifthGiftName),
                            findViewById(R.id.fifthGiftImage),
                            findViewById(R.id.fifthAudioIcon),
                            findViewById(R.id.fifthRewardsCount),
                            it,
                            gift
                        )
                    }
                    5 -> {
                        initItemUI(
                            findViewById(R.id.sixthGiftName),
                            findViewById(R.id.sixthGiftImage),
                            findViewById(R.id.sixthAudioIcon),
                            findViewById(R.id.sixthRewardsCount),
                            it,
                            gift
                        )
                    }
                }
            }
        }

        /**
         * Refreshes one cell's badge after a send and stores the new backpack data so later
         * updateView calls draw the same counts.
         */
        fun initRewardsCountView(
            position: Int,
            giftBackpackData: GiftBackpackListData?,
            backpackGiftData: BackpackGiftData?
        ) {
            this.giftBackpackData = giftBackpackData
            // The text is built even when there is no entry; the view is hidden in that case, so
            // the text is not shown.
            val count = VenusApp.appInstance.getString(
                R.string.fb_aos_x_count,
                backpackGiftData?.num.toString()
            )
            val hasDisplay = backpackGiftData != null && backpackGiftData.num > 0
            val id = when (position) {
                0 -> {
                    R.id.firstRewardsCount
                }
                1 -> {
                    R.id.secondRewardsCount
                }
                2 -> {
                    R.id.thirdRewardsCount
                }
                3 -> {
                    R.id.fourthRewardsCount
                }
                4 -> {
                    R.id.fifthRewardsCount
                }
                5 -> {
                    R.id.sixthRewardsCount
                }
                else -> {
                    null
                }
            }
            // Positions outside 0..5 map to no view and change nothing.
            if (id != null) {
                findViewById<TextView>(id).let { view ->
                    view.visibility = if (hasDisplay) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    view.text = count
                }
            }
        }
    }

    /**
     * Serves the prebuilt page views. PagerAdapter's default getItemPosition is kept, so
     * notifyDataSetChanged after adding or removing a page only changes the count and leaves
     * existing pages in place.
     */
    private class GiftListPagerAdapter(
        var viewList: MutableList<GiftListPageView>,
        val onSend: (LiveGiftData) -> Unit
    ) : PagerAdapter() {

        override fun getCount(): Int = viewList.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        /**
         * The same view object is added each time and also returned as the page key, which
         * isViewFromObject compares by identity.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewList[position].apply {
                onSendGift = {
                    onSend(it)
                }
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) =
            container.removeView(item as View)

        /**
         * Takes page and cell from the last tap and refreshes that cell's badge from the new
         * backpack data, looking the gift up by id.
         */
        fun rebuildItemUi(
            paperPosition: Int,
            position: Int,
            giftBackpackData: GiftBackpackListData?
        ) {
            val view: GiftListPageView = viewList[paperPosition]
            val gift = view.gifts[position]
            val backpackGiftData =
                giftBackpackData?.backpackList?.firstOrNull { it.giftId == gift.id }
            view.initRewardsCountView(position, giftBackpackData, backpackGiftData)
        }
    }

    private var bonusTimeJob: Job? = null

    /**
     * The end time is in seconds and compared with System.currentTimeMillis() after multiplying by
     * 1000. Any earlier countdown is cancelled first, and onDismiss cancels this one.
     */
    private fun startBonusTimeJob(time: Long, text: String?) {
        bonusTimeJob?.cancel()
        bonusTimeJob = lifecycleScope.launch(Dispatchers.IO) {
            var updateTime = System.currentTimeMillis()
            var waitTime = 1000L
            // Polls every 100 ms and refreshes the scrolling text first after more than 1 s, then
            // after every further 3 s, until the end time. A time already in the past skips the
            // loop and leaves only the final refresh.
            while (System.currentTimeMillis() < time * 1000) {
                if (System.currentTimeMillis() - updateTime > waitTime) {
                    waitTime = 3000L
                    updateTime = System.currentTimeMillis()
                    withContext(Dispatchers.Main) {
                        txtMarketing?.setScrollText(text)
                    }
                } else {
                    delay(100)
                }
            }
            withContext(Dispatchers.Main) {
                txtMarketing?.setScrollText(text)
            }
        }
    }

    /**
     * Top of the progress bar. The level formula maps amounts to 5 + fraction × 500, so targets
     * run from 5 to 505.
     */
    internal val MAX_PROGRESS = 505

    /**
     * Animates the bar in steps of 5 every 10 ms, doing each UI change on the main thread. On a
     * level-up the bar first runs to MAX_PROGRESS, drops to 0 and shows the new level, then climbs
     * to the target; otherwise it climbs straight to the target. Example: from 300 to target 105
     * with a level-up, 41 steps reach 505, then 21 steps from 0 reach 105. The description text is
     * set only when the target is reached.
     */
    private fun updateLevelProgress(
        targetProgress: Int,
        isUpLevel: Boolean,
        desc: String = "",
        mLevel: Int
    ) {
        var isFirst = true
        var levelPassed = false
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val finished = withContext(Dispatchers.Main) {
                    // If the bar view is gone, the step reports finished and the loop ends.
                    val bar = progressBarLevel ?: return@withContext true
                    if (isFirst) {
                        isFirst = false
                        if (!isUpLevel) {
                            levelPassed = true
                        }
                    }
                    if (!levelPassed) {
                        // 升级时先走满进度条，再从头走到目标进度
                        bar.progress = min(bar.progress + 5, MAX_PROGRESS)
                        if (bar.progress >= MAX_PROGRESS) {
                            levelPassed = true
                            bar.progress = 0
                            levelTextView?.text = mLevel.toString()
                        }
                        false
                    } else {
                        // Without a level-up, a bar already above the target is set to the target
                        // in one step, because min takes the smaller value.
                        bar.progress = min(bar.progress + 5, targetProgress)
                        if (bar.progress >= targetProgress) {
                            levelDesc?.textSize = 10.toFloat()
                            levelDesc?.text = desc
                            true
                        } else {
                            false
                        }
                    }
                }
                if (finished) {
                    break
                }
                delay(10)
            }
        }
    }

    private fun stopBonusTimeJob() {
        bonusTimeJob?.cancel()
        bonusTimeJob = null
    }

    /**
     * Sets the layout for the mode, wires the buttons and registers every observer. The page
     * listener is attached before the gift list is posted, so the first page change is counted and
     * syncs the tab.
     */
    override fun initData() {
        screenName = "live_view"
        Timber.d("giftId:$giftId")

        // Preview never has a default gift. In other modes an explicit giftId becomes the default;
        // without one the last sent gift is only preselected, and the page is restored from the
        // view model instead.
        if (liveGiftMode == MODE_GIFT_PREVIEW) {
            hasDefaultGift = false
        } else {
            hasDefaultGift = giftId != null
            if (giftId == null) {
                giftId = VenusApp.appInstance.giftId
            }
        }
        if (liveGiftMode == MODE_GIFT_PREVIEW) {
            rechargeContainer.visibility = View.GONE
            sendGiftText.visibility = View.GONE
            selected.visibility = View.VISIBLE
            selected.setText(R.string.fb_gift_view_title)
            val set = ConstraintSet()
            set.clone(subContainer)
            set.setMargin(
                R.id.txtMarketing,
                ConstraintSet.TOP,
                (12 * context.resources.displayMetrics.density).toInt()
            )
            set.applyTo(subContainer)
        } else if (liveGiftMode == MODE_SEND_GIFT) {
            // The view model is app-scoped, so the remembered page survives between dialogs;
            // switching to another conversation resets it to page 0.
            if (conversationId != viewModel.conversationId) {
                viewModel.conversationId = conversationId
                viewModel.paperPosition = 0
            }
            updateLevel()
            titleContainer.visibility = if (isShowLevel && level > -1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            levelTextView?.text = level.toString()
            selected.visibility = View.GONE
            rechargeContainer.visibility = View.VISIBLE
            sendGiftText.setText(R.string.fb_send)
            // Level before any send from this dialog; send responses compare against it to tell
            // whether a level-up happened.
            prevLevel = RecentConversation.conversationsEntity.level
        } else {
            // The ticket modes: the pager, indicator and confirm button are hidden until paid live
            // is switched on, and the rules panel shows while it is off.
            selected.visibility = View.VISIBLE
            paidLiveSwitch.isChecked = paidLiveOpened
            paidLiveSwitch.visibility = View.VISIBLE
            rechargeContainer.visibility = View.INVISIBLE
            sendGiftText.visibility = if (paidLiveOpened) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            paidLiveRuleContainer.visibility = if (paidLiveOpened) {
                View.GONE
            } else {
                View.VISIBLE
            }
            pagerIndicator.visibility = if (paidLiveOpened) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            findViewById<ViewPager>(R.id.giftsPager).visibility = if (paidLiveOpened) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            sendGiftText.setText(R.string.fb_confirm)
            // Only the first two lines of the description are used; any further lines are dropped.
            paidLiveTipsDesc?.let { it ->
                val tips = it.split("\n")
                findViewById<TextView>(R.id.paidLiveDesc1).text = tips[0]
                if (tips.size > 1) {
                    findViewById<TextView>(R.id.paidLiveDesc2).text = tips[1]
                }
            }
            paidLiveTipsTitle?.let { it ->
                selected.text = it
            }
        }

        addGiftPageListener()

        if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) {
            extensionTap.visibility = View.VISIBLE
            giftTap.visibility = View.VISIBLE
        }

        // The view model is reset before the bonus tips and gift data are requested, so their
        // results are not mixed with state left from an earlier dialog.
        viewModel.reset()
        viewModel.showBonusTips(source)
        onGiftData(giftData)

        // Top-bar recharge uses entry "gift_topbar" and reports whether the bonus bar was shown;
        // the dialog closes once packages arrive.
        marketingRecharge.setOnClickListener {
            // 充值曝光
            CollectHelper.collectUV(1004)
            viewModel.getRechargePackages(
                2,
                null,
                "gift_topbar",
                liveRechargeTag,
                { packages, bonusTipsInfo: LivePackageExt? ->
                    onRecharge(
                        source,
                        currentBalance,
                        "gift_topbar",
                        viewModel.rechargeBonusData.value?.first?.show == 1,
                        packages,
                        bonusTipsInfo
                    )
                    dismiss()
                },
                true, { loading ->
                    loadingAnim?.visibility = if (loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }, { _, msg ->
                    commonToast(msg)
                }
            )
        }

        rechargeContainer.setOnClickListener {
            gotoDefaultRecharge("giftpop_coinbalance")
        }
        // Acts on the selection of the active tab; nothing happens while that selection is null. A
        // mission gift is handed to gotoMissionGift instead of being sent.
        sendGiftText.setOnClickListener {
            if (giftMode == GIFT_MODE_GIFT) {
                checkedGift.let {
                    if (it != null) {
                        if (it.isMission == true) {
                            gotoMissionGift?.invoke(it, source)
                            dismiss()
                        } else {
                            sendGift(it)
                        }
                    }
                }
            } else {
                checkedExtensionGift.let {
                    if (it != null) {
                        sendExtensionGift(it)
                    }
                }
            }
        }

        titleContainer.setOnClickListener {
            if (liveGiftMode == MODE_SEND_GIFT) {
                showLevelDialog()
            }
        }

        // Tabs are visible only when extensions are shown; the extension tab jumps to page 0, and
        // the gift tab to page 1 where regular gifts start.
        extensionTap.setOnClickListener {
            if (giftMode == GIFT_MODE_GIFT) {
                giftMode = GIFT_MODE_EXTENSION
                extensionTapChange()
                findViewById<ViewPager>(R.id.giftsPager).setCurrentItem(0)
            }
        }
        giftTap.setOnClickListener {
            if (giftMode == GIFT_MODE_EXTENSION) {
                giftMode = GIFT_MODE_GIFT
                extensionTapChange()
                findViewById<ViewPager>(R.id.giftsPager).setCurrentItem(1)
            }
        }
        // isPressed tells user toggles from code setting isChecked, so the programmatic resets
        // below do not run this branch again.
        paidLiveSwitch.setOnCheckedChangeListener { v, isChecked ->
            if (v.isPressed) {
                //主动操作触发
                if (liveGiftMode == MODE_CHANGE_TICKET_OR_OFF && !isChecked) {
                    // In change mode switching off is undone at once and a confirmation is shown;
                    // only a confirmed closePaidLiveTicket unchecks the switch.
                    paidLiveSwitch.isChecked = true
                    //close states
                    closePaidLiveTicketTips()
                } else {
                    //open
                    pagerIndicator.visibility = if (isChecked) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    sendGiftText.visibility = if (isChecked) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    findViewById<ViewPager>(R.id.giftsPager).visibility = if (isChecked) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    paidLiveRuleContainer.visibility = if (isChecked) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }

        }
        viewModel.liveGiftListData.observe(this, giftListObserver)

        // The pair carries the response and the uuid of the send it answers.
        viewModel.sendGiftLiveData.observe(this) { pair: Pair<LiveSendGiftResponse, String?> ->
            val sendGiftResult = pair.first
            val giftUUId = pair.second
            // Removing the entry ends its pending state; an unknown uuid still updates balance,
            // badges and level but calls no onGiftSent.
            val sentGift = giftsSent.remove(giftUUId)
            isSending = false
            currentBalance = sendGiftResult.balance
            setCoins()
            val backpackListData = sharedViewModel.giftBackpackListData.value
            val backpackGiftIndex: Int? =
                backpackListData?.backpackList?.indexOfFirst { it.giftId == sentGift?.giftId }
            // The backpack count of the sent gift is lowered by one locally and reposted, and the
            // badge of the last tapped cell is redrawn.
            if (backpackListData != null && backpackGiftIndex != null && backpackGiftIndex != -1) {
                val fromBackpackGiftData = backpackListData.backpackList!![backpackGiftIndex]
                fromBackpackGiftData.num = fromBackpackGiftData.num - 1
                sharedViewModel.giftBackpackListData.postValue(backpackListData)
                (findViewById<ViewPager>(R.id.giftsPager).adapter as GiftListPagerAdapter).rebuildItemUi(
                    paperPosition,
                    position,
                    backpackListData
                )
            }
            // The level is stored in every mode, but the progress bar is animated only for
            // non-owners in send mode, comparing against prevLevel.
            sendGiftResult.level?.let { it ->
                level = it
                RecentConversation.conversationsEntity.level = it
                if (!isGroupOwner && liveGiftMode == MODE_SEND_GIFT) {
                    setLevelProgress(sendGiftResult.toMyLevelData(prevLevel), true)
                }
            }

            sentGift?.let {
                if (sendGiftResult.giftInfo != null) {
                    it.giftInfo = sendGiftResult.giftInfo
                }

                // The server's giftInfo and the request uuid replace the placeholder values before
                // the event leaves the dialog.
                if (giftUUId.isNeitherNullNorEmpty()) {
                    it.uuid = giftUUId ?: ""
                }
                onGiftSent(it, this)
                if (it.isLiveExtensionGift) {
                    RecentConversation.myLevelData = null
                }
            }
        }
        // Error codes 6601 and 6602 are handled the same way: the wheel state carried in extData
        // is applied and reported to the caller.
        viewModel.sendWheelErrorLiveData.observe(this) { result ->
            result?.let {
                if (result.error?.code == 6601) {
                    setWheelEvent(result.extData?.toLiveWheelEvent(liveId), true)
                } else if (result.error?.code == 6602) {
                    setWheelEvent(result.extData?.toLiveWheelEvent(liveId), true)
                }
            }
        }

        // The set at the conversation's giftListIndex is posted as the list, which runs
        // giftListObserver.
        viewModel.giftSetsLD.observe(this) { result: GiftSetsResponse ->
            // 默认set
            viewModel.liveGiftListData.postValue(
                LiveGiftListData(
                    0,
                    result.giftSets[RecentConversation.conversationsEntity.giftListIndex]
                )
            )
        }

        viewModel.myLevelLiveData.observe(this, myLevelObserver)

        // Error code 6301 opens the default recharge flow with entry "send_gift".
        viewModel.errorInfo.observe(this, Observer { pair ->
            if (pair.first == 6301) {
                gotoDefaultRecharge("send_gift")
            }
        })
        // Balance is fetched and shown only in send mode; other modes hide or blank the recharge
        // area.
        if (liveGiftMode == MODE_SEND_GIFT) {
            sharedViewModel.getAccountBalance("gift")
            sharedViewModel.accountBalanceData.observe(this) {
                currentBalance =
                    it.coinBalance.balance.toLong()
                setCoins()
            }
        }
        viewModel.rechargeBonusData.observe(this, rechargeBonusObserver)
        viewModel.turnOnPayLiveData.observe(this, turnOnPayLiveObserver)
        // Live state 2 for this live closes the dialog; wheel events for other lives are ignored.
        LiveEventBus.get<Any>("event_bus_live").observe(this) {
            if (it is LiveStateEvent) {
                if (it.liveState == 2 && it.liveId == liveId) {
                    dismiss()
                }
            } else if (it is LiveWheelEvent) {
                if (it.liveId != liveId) {
                    return@observe
                }
                setWheelEvent(it, false)
            }
        }

        // Non-owners in send mode reuse the cached level data when present; otherwise it is
        // fetched for the conversation owner and drawn by myLevelObserver.
        if (!isGroupOwner && liveGiftMode == MODE_SEND_GIFT) {
            if (RecentConversation.myLevelData == null) {
                RecentConversation.conversationsEntity.ownerId?.let {
                    viewModel.getMyLevel(it)
                }
            } else {
                RecentConversation.myLevelData?.let {
                    levelTextView?.text = it.level.toString()
                    setLevelProgress(it, false)
                }
            }

        }
    }

    /**
     * A zero balance shows the recharge label instead of the number.
     */
    private fun setCoins() {
        if (currentBalance == 0L) {
            txtRechargeAmount.setText(R.string.fb_recharge)
        } else {
            txtRechargeAmount.text = VenusNumberFormatter.formatThousand(currentBalance)
        }
    }

    /**
     * Only send mode reacts. When the switch flips, the wheel cell is inserted or removed;
     * otherwise the existing cell is refreshed. isCallOuter is true only for send errors, and then
     * passes 1 with the wheel, or 0 with null, to gotoWheelSwitchChanged.
     */
    private fun setWheelEvent(it: LiveWheelEvent?, isCallOuter: Boolean) {
        if (it == null) {
            return
        }
        if (liveGiftMode == MODE_SEND_GIFT) {
            val isChanged = (wheelSwitch != it.wheelSwitch)
            wheelSwitch = it.wheelSwitch
            // Removal runs before the new wheel is stored because it needs the old wheel's
            // position to find the cell.
            if (isChanged) {
                if (it.wheelSwitch) {
                    wheel = it.wheel
                    giftListInsertWheelItem()
                } else {
                    giftListRemoveWheelItem()
                    wheel = it.wheel
                }
            } else {
                wheel = it.wheel
                giftListUpdateWheelItem()
            }
            if (isCallOuter) {
                if (it.wheelSwitch) {
                    gotoWheelSwitchChanged?.invoke(if (it.wheelSwitch) 1 else 0, it.wheel)
                } else {
                    gotoWheelSwitchChanged?.invoke(0, null)
                }

            }
        }
    }

    /**
     * Uses the same index arithmetic as giftListObserver: global index = position − 1 +
     * commonGiftCount, split into page and cell by six. Example: position 5 with three common
     * gifts gives index 7, page 1, cell 1, or page 2 when extension gifts fill page 0. The gift
     * displaced by the wheel moves to the end.
     */
    private fun giftListInsertWheelItem() {
        if (wheel == null) {
            return
        }
        val paperIndex =
            (wheel!!.position - 1 + commonGiftCount) / 6
        val position =
            (wheel!!.position - 1 + commonGiftCount) % 6
        if (giftListPagerAdapter == null) {
            return
        }
        val giftList = giftListPagerAdapter!!.viewList
        val lastPage = giftList.last()
        val pageIndex =
            if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) paperIndex + 1 else paperIndex
        // Returns without changes when the target page or cell does not exist.
        if (giftList.getOrNull(pageIndex)?.gifts?.let { position in it.indices } != true) {
            return
        }
        if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) {
            val currentPage = giftList[paperIndex + 1]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            val has =
                mutableListCurrentPage.removeAt(position)
            Timber.d("checkedGift?.id 01:${has.id}")
            mutableListCurrentPage.add(
                position, LiveGiftData(
                    wheel!!.id, wheel!!.price, wheel!!.name,
                    wheel!!.img, null, null
                ).also {
                    it.isWheel = true
                }
            )
            Timber.d("checkedGift?.id 02:${wheel!!.id}")
            // The current page is updated before the last page is read, so when both are the same
            // page the displaced gift is appended to the already updated list.
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id
            Timber.d("checkedGift?.id 1:${checkedGift?.id}")
            // A full last page gets a new page holding only the displaced gift, indexed by the
            // current page count and reusing the first page's defaultGiftIndex; otherwise the gift
            // is appended to the last page.
            if (lastPage.gifts.size >= 6) {
                //新增加一页
                giftListPagerAdapter!!.viewList.add(
                    buildGiftListPageView(
                        listOf(has),
                        false,
                        giftListPagerAdapter!!.count,
                        giftListPagerAdapter!!.viewList.first().defaultGiftIndex
                    )
                )
                giftListPagerAdapter!!.notifyDataSetChanged()
            } else {
                //直接在最后一页加上被替换的礼物
                val mutableListLastPage = lastPage.gifts.toMutableList()
                mutableListLastPage.add(has)
                lastPage.gifts = mutableListLastPage.toList()
                lastPage.giftId = checkedGift?.id
                Timber.d("checkedGift?.id 2:${checkedGift?.id}")
                lastPage.updateView()
            }
            currentPage.updateView()
        } else {
            val currentPage = giftList[paperIndex]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            val has = mutableListCurrentPage.removeAt(position)
            Timber.d("checkedGift?.id 01:${has.id}")
            mutableListCurrentPage.add(
                position, LiveGiftData(
                    wheel!!.id, wheel!!.price, wheel!!.name,
                    wheel!!.img, null, null
                ).also {
                    it.isWheel = true
                }
            )
            Timber.d("checkedGift?.id 02:${wheel!!.id}")
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id
            Timber.d("checkedGift?.id 1:${checkedGift?.id}")
            if (lastPage.gifts.size >= 6) {
                //新增加一页
                giftListPagerAdapter!!.viewList.add(
                    buildGiftListPageView(
                        listOf(has),
                        false,
                        giftListPagerAdapter!!.count,
                        giftListPagerAdapter!!.viewList.first().defaultGiftIndex
                    )
                )
                giftListPagerAdapter!!.notifyDataSetChanged()
            } else {
                //直接在最后一页加上被替换的礼物
                val mutableListLastPage = lastPage.gifts.toMutableList()
                mutableListLastPage.add(has)
                lastPage.gifts = mutableListLastPage.toList()
                lastPage.giftId = checkedGift?.id
                Timber.d("checkedGift?.id 2:${checkedGift?.id}")
                lastPage.updateView()
            }
            currentPage.updateView()
        }
    }

    /**
     * Reverse of the insert: the last gift of the last page fills the wheel's cell, and that gift
     * is taken off the last page, or the whole page is dropped if it held only that gift. Whatever
     * sits in the computed cell is replaced. Example on one page: [a, W, b, c] becomes [a, c, b,
     * c], then removing the last entry leaves [a, c, b].
     */
    private fun giftListRemoveWheelItem() {
        if (wheel == null) {
            return
        }
        val paperIndex =
            (wheel!!.position - 1 + commonGiftCount) / 6
        val position =
            (wheel!!.position - 1 + commonGiftCount) % 6
        if (giftListPagerAdapter == null) {
            return
        }
        val giftList = giftListPagerAdapter!!.viewList
        val pageIndex =
            if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) paperIndex + 1 else paperIndex
        if (giftList.getOrNull(pageIndex)?.gifts?.let { position in it.indices } != true) {
            return
        }
        val lastPage = giftList.last()
        val lastGift = lastPage.gifts.lastOrNull() ?: return
        // A selected wheel item passes the selection to the gift that takes its cell.
        if (checkedGift?.isWheel == true) {
            checkedGift = lastGift
        }
        if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) {
            //最后一页取最后一个放到paperIndex+1页中去
            val currentPage = giftList[paperIndex + 1]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            mutableListCurrentPage.removeAt(position)
            mutableListCurrentPage.add(position, lastGift)
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id
            //判断最后一页是否为空
            if (lastPage.gifts.size < 2) {
                //删除最后一页
                giftListPagerAdapter!!.viewList.removeLast()
                giftListPagerAdapter!!.notifyDataSetChanged()
            } else {
                val mutableListLastPage = lastPage.gifts.toMutableList()
                mutableListLastPage.removeLast()
                //直接去掉最后一条
                lastPage.gifts = mutableListLastPage.toList()
                lastPage.giftId = checkedGift?.id
                Timber.d("checkedGift?.id 2:${checkedGift?.id}")
                lastPage.updateView()
            }
            currentPage.updateView()
        } else {
            //最后一页取最后一个放到paperIndex页中去
            val currentPage = giftList[paperIndex]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            mutableListCurrentPage.removeAt(position)
            mutableListCurrentPage.add(position, lastGift)
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id
            //判断最后一页是否为空
            if (lastPage.gifts.size < 2) {
                //删除最后一页
                giftListPagerAdapter!!.viewList.removeLast()
                giftListPagerAdapter!!.notifyDataSetChanged()
            } else {
                val mutableListLastPage = lastPage.gifts.toMutableList()
                mutableListLastPage.removeLast()
                //直接去掉最后一条
                lastPage.gifts = mutableListLastPage.toList()
                lastPage.giftId = checkedGift?.id
                Timber.d("checkedGift?.id 2:${checkedGift?.id}")
                lastPage.updateView()
            }
            currentPage.updateView()
        }
    }

    /**
     * Replaces the item in the computed cell with a new wheel item built from the current wheel; a
     * selected wheel item is switched to the new object so the next send uses the new data.
     */
    private fun giftListUpdateWheelItem() {
        if (wheel == null) return
        val paperIndex =
            (wheel!!.position - 1 + commonGiftCount) / 6
        val position =
            (wheel!!.position - 1 + commonGiftCount) % 6
        if (giftListPagerAdapter == null) {
            return
        }
        val giftList = giftListPagerAdapter!!.viewList
        val pageIndex =
            if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) paperIndex + 1 else paperIndex
        if (giftList.getOrNull(pageIndex)?.gifts?.let { position in it.indices } != true) {
            return
        }
        if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) {
            val currentPage = giftList[paperIndex + 1]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            val gift =
                LiveGiftData(
                    wheel!!.id, wheel!!.price, wheel!!.name,
                    wheel!!.img, null, null
                ).also {
                    it.isWheel = true
                }
            mutableListCurrentPage.removeAt(position)
            mutableListCurrentPage.add(position, gift)
            if (checkedGift?.isWheel == true) {
                checkedGift = gift
            }
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id
            currentPage.updateView()
        } else {
            val currentPage = giftList[paperIndex]
            //校准当前页
            val mutableListCurrentPage = currentPage.gifts.toMutableList()
            val gift =
                LiveGiftData(
                    wheel!!.id, wheel!!.price, wheel!!.name,
                    wheel!!.img, null, null
                ).also {
                    it.isWheel = true
                }
            mutableListCurrentPage.removeAt(position)
            mutableListCurrentPage.add(position, gift)
            if (checkedGift?.isWheel == true) {
                checkedGift = gift
            }
            currentPage.gifts = mutableListCurrentPage.toList()
            currentPage.giftId = checkedGift?.id

            currentPage.updateView()
        }
    }

    /**
     * The active tab is white and bold, the other gray and normal.
     */
    private fun extensionTapChange() {
        if (giftMode == GIFT_MODE_EXTENSION) {
            extensionTap.setTextColor(
                extensionTap.context.color(R.color.white)
            )
            findViewById<TextView>(R.id.extensionTap).setTypeface(null, Typeface.BOLD)
            giftTap.setTextColor(
                giftTap.context.color(R.color.text_gray_color_2)
            )
            findViewById<TextView>(R.id.giftTap).setTypeface(null, Typeface.NORMAL)
        } else {
            extensionTap.setTextColor(
                extensionTap.context.color(R.color.text_gray_color_2)
            )
            findViewById<TextView>(R.id.extensionTap).setTypeface(null, Typeface.NORMAL)
            giftTap.setTextColor(
                giftTap.context.color(R.color.white)
            )
            findViewById<TextView>(R.id.giftTap).setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * The id is recipientId when the conversation type is 1 and ownerId otherwise; the page opens
     * in LiveWebUrlDialog, at most 480 dp tall.
     */
    private fun showLevelDialog() {
        val url = "https://level.host.example/account/level/main?id=${
            if (RecentConversation.conversationsEntity.type == 1) {
                RecentConversation.conversationsEntity.recipientId
            } else {
                RecentConversation.conversationsEntity.ownerId
            }
        }"
        context?.let { context ->
            XPopup.Builder(context)
                .maxHeight((480 * context.resources.displayMetrics.density).toInt())
                .isDestroyOnDismiss(true)
                .asCustom(LiveWebUrlDialog(context, url, 1))
                .show()
        }
    }

    /**
     * Entry point for balance taps and error 6301.
     */
    private fun gotoDefaultRecharge(from: String) {
        //打开默认充值
        if (goRecharging) {
            return
        }
        goRecharging = true
        // When bonus data exists and does not say recharged, the first-recharge flow replaces the
        // package list and the dialog closes, leaving goRecharging set.
        if (viewModel.rechargeBonusData.value != null && viewModel.rechargeBonusData.value?.first?.recharged != true) {
            gotoFirstRecharge?.invoke(
                currentBalance,
                false,
                from
            )
            dismiss()
            return
        }
        viewModel.getRechargePackages(
            0,
            null,
            null,
            liveRechargeTag,
            { packages, bonusTipsInfo: LivePackageExt? ->
                CollectHelper.collectUV(1005)
                val rechargeBonusInfo = viewModel.rechargeBonusData.value
                onRecharge(
                    source,
                    currentBalance,
                    from,
                    rechargeBonusInfo?.first?.show == 1,
                    packages,
                    bonusTipsInfo
                )
                dismiss()
            },
            true,
            {
                loadingAnim?.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The guard follows the loading state, so another tap is accepted once loading
                // ends.
                goRecharging = it
            }, { _, msg ->
                commonToast(msg)
            }
        )
    }

    /**
     * The selection is reported before the request. Success reaches turnOnPayLiveObserver, which
     * closes the dialog; failure clears isSending. While loading, the button text turns
     * transparent and a spinner shows.
     */
    private fun openOrChangePaidLiveTicket(it: LiveGiftData) {
        onSelectedGift(it)
        isSending = true
        viewModel.turnOnPayLive(liveId,
            it.id,
            { _, message ->
                commonToast(message)
                isSending = false
            },
            { loading ->
                sendGiftText.setTextColor(
                    sendGiftText.context.color(
                        if (loading) {
                            R.color.transparent
                        } else {
                            R.color.black
                        }
                    )
                )
                sendGiftProgress.visibility = if (loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            })
    }

    /**
     * On success the paid-live UI goes back to its off state, 0 is posted on "event_pay_live" and
     * the dialog closes; failure clears isSending.
     */
    private fun closePaidLiveTicket() {
        isSending = true
        viewModel.turnOffPayLive(liveId, {
            loadingAnim?.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }, { _, message ->
            commonToast(message)
            isSending = false
        }, {
            paidLiveSwitch.isChecked = false
            pagerIndicator.visibility = View.INVISIBLE
            sendGiftText.visibility = View.INVISIBLE
            findViewById<ViewPager>(R.id.giftsPager).visibility = View.INVISIBLE
            paidLiveRuleContainer.visibility = View.VISIBLE
            LiveEventBus.get<Any>("event_pay_live").post(0)
            dismiss()
        })
    }

    /**
     * Needs liveInitInfo for the texts; without it the return ends the method and nothing is
     * shown. Confirming runs openOrChangePaidLiveTicket with the chosen gift.
     */
    private fun changePaidLiveTicketTips(data: LiveGiftData) {
        context?.let {
            val liveInitInfo = sharedViewModel.liveInitInfo.value ?: return
            XPopup.Builder(it)
                .isDestroyOnDismiss(true)
                .maxWidth(ScreenUtils.getScreenWidth(it) - (32 * it.resources.displayMetrics.density).toInt())
                .asCustom(
                    VenusSystemTwoDialog(
                        it,
                        liveInitInfo.midwayPaidLiveChangeTitle,
                        liveInitInfo.midwayPaidLiveChangeDesc,
                        it.getString(R.string.fb_confirm),
                        it.getString(R.string.fb_cancel),
                        { openOrChangePaidLiveTicket(data) }, {
                            //cancel so nothing
                        }
                    )
                )
                .show()
        }
    }

    /**
     * Same pattern as the change prompt, with close texts; confirming runs closePaidLiveTicket.
     */
    private fun closePaidLiveTicketTips() {
        context?.let {
            val liveInitInfo = sharedViewModel.liveInitInfo.value ?: return
            XPopup.Builder(it)
                .isDestroyOnDismiss(true)
                .maxWidth(ScreenUtils.getScreenWidth(it) - (32 * it.resources.displayMetrics.density).toInt())
                .asCustom(
                    VenusSystemTwoDialog(
                        it,
                        liveInitInfo.midwayPaidLiveCloseTitle,
                        liveInitInfo.midwayPaidLiveCloseDesc,
                        it.getString(R.string.fb_confirm),
                        it.getString(R.string.fb_cancel),
                        { closePaidLiveTicket() }, {
                            //cancel so nothing
                        }
                    )
                )
                .show()
        }
    }

    /**
     * Keeps the view model's page and the flip count current, and keeps the tab in step with the
     * page when extensions are shown.
     */
    private fun addGiftPageListener() {
        findViewById<ViewPager>(R.id.giftsPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // With extensions shown, page 0 means the extension tab and every other page the gift
            // tab; without them the mode is always GIFT_MODE_GIFT.
            override fun onPageSelected(position: Int) {
                this@LiveGiftDialog.viewModel.paperPosition = position
                pageFlips++
                if (extensionSwitch && extensionPackageList.isNeitherNullNorEmpty()) {
                    if (position == 0) {
                        if (giftMode != GIFT_MODE_EXTENSION) {
                            giftMode = GIFT_MODE_EXTENSION
                            extensionTapChange()
                        }
                    } else {
                        if (giftMode != GIFT_MODE_GIFT) {
                            giftMode = GIFT_MODE_GIFT
                            extensionTapChange()
                        }
                    }
                } else {
                    giftMode = GIFT_MODE_GIFT
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * liveRechargeTag is "HLGP" for a real liveId and "HHGP" for an empty one or "-1".
     */
    private val liveRechargeTag: String
        get() {
            return if (liveId.isNotEmpty() && liveId != "-1") {
                "HLGP"
            } else {
                "HHGP"
            }
        }

    /**
     * Unless forceDismiss is set, ticket modes with the switch off report a null selection and
     * onDismiss is called before the popup closes.
     */
    override fun dismiss() {
        if (!forceDismiss) {
            if (liveGiftMode != MODE_SEND_GIFT && !paidLiveSwitch.isChecked) {
                onSelectedGift(null)
            }
            onDismiss.invoke()
        }
        super.dismiss()
    }

    override fun initViewModel(): LiveGiftViewModel {
        return VenusApp.appInstance
            .appViewModelProvider[LiveGiftViewModel::class.java]
    }

    /**
     * Stops the countdown and clears the billing callback before the base class finishes
     * dismissing.
     */
    override fun onDismiss() {
        stopBonusTimeJob()
        BillingHelper.billingCallback = null
        super.onDismiss()
    }

    /**
     * Level from the latest level data; setLevelProgress updates it after drawing, so the next
     * response is compared with this value.
     */
    private var prevLevel = 0
    /**
     * Only runs when the level is shown and not negative, and returns early without level data.
     * The bar is shown only for levels above 0, and every level element is hidden for group
     * owners.
     */
    private fun updateLevel() {
        if (isShowLevel && level > -1) {
            val levelData = VenusLevelData.levelData ?: return
            progressBarContainer?.visibility =
                if (level > -1 && !isGroupOwner) View.VISIBLE else View.GONE
            levelIconContainer?.visibility =
                if (level > -1 && !isGroupOwner) View.VISIBLE else View.GONE
            progressBarLevel?.visibility =
                if (level > 0 && !isGroupOwner) View.VISIBLE else View.GONE
            gotoLevel?.visibility =
                if (level > -1 && !isGroupOwner) View.VISIBLE else View.GONE
            // Walks levelIcons in list order, taking an exact level match or else the last entry
            // below the level once a higher entry is met. Example: icons at 0, 10 and 20 with
            // level 15 picks the icon for 10.
            var prevIcon: LevelIconData? = null
            for (it in levelData.levelIcons) {
                if (level == it.level) {
                    updateLevelIcon(it.icon)
                    return
                } else if (level > it.level) {
                    prevIcon = it
                } else {
                    prevIcon?.icon?.let { it1 ->
                        updateLevelIcon(it1)
                        return
                    }
                    return
                }
            }
        }
    }

    /**
     * Loads only when the icon changes, so repeated level updates do not reload the same image.
     */
    private fun updateLevelIcon(icon: String?) {
        if (currentLevelIcon != icon) {
            currentLevelIcon = icon
            context?.let {
                Glide.with(it)
                    .load(icon)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(levelIconView)
            }
        }
    }

    /**
     * Level 0 skips the bar. A level-up is detected when the data's prevLevel is lower than its
     * level. The data is then cached in RecentConversation.myLevelData for the next dialog.
     */
    private fun setLevelProgress(myLevelData: MyLevelData, animation: Boolean) {
        if (myLevelData.level > 0) {
            if (progressBarLevel.visibility != View.VISIBLE) {
                progressBarLevel.visibility = View.VISIBLE
            }
            goLevelProgress(
                myLevelData.prevLevel < myLevelData.level,
                animation,
                myLevelData
            )
        }
        level = myLevelData.level
        updateLevel()
        RecentConversation.myLevelData = myLevelData
        prevLevel = myLevelData.level
    }

    /**
     * A nextLevelAmount of 0 shows the full-level text and hides the bar, and -1 leaves everything
     * unchanged. Otherwise the target is (valid − levelAmount) / (next − levelAmount) × 500 + 5.
     * Example: 1000, 3000 and 2000 give 0.5 × 500 + 5 = 255, and the text asks for 1000 more
     * coins.
     */
    private fun goLevelProgress(isUpLevel: Boolean, animation: Boolean, myLevelData: MyLevelData) {
        if (myLevelData.nextLevelAmount == 0L) {
            levelDesc?.textSize = 13.toFloat()
            levelDesc?.setText(R.string.fb_full_level_tip)
            progressBarLevel?.visibility = View.GONE
        } else if (myLevelData.nextLevelAmount != -1L) {
            // With animation, only a level-up waits for the animation to set the text; otherwise
            // the text and level number are set right away while the bar moves.
            if (animation) {
                updateLevelProgress(
                    ((myLevelData.validAmount - myLevelData.levelAmount).toFloat() / (myLevelData.nextLevelAmount - myLevelData.levelAmount) * 500 + 5).toInt(),
                    isUpLevel,
                    context?.getString(
                        R.string.fb_aos_send_coins_to_level_up,
                        VenusNumberFormatter.format(myLevelData.nextLevelAmount - myLevelData.validAmount)
                    ) ?: "",
                    mLevel = myLevelData.level
                )

                if (!isUpLevel) {
                    levelDesc?.textSize = 10.toFloat()
                    levelDesc?.text = context?.getString(
                        R.string.fb_aos_send_coins_to_level_up,
                        VenusNumberFormatter.format(myLevelData.nextLevelAmount - myLevelData.validAmount)
                    ) ?: ""
                    levelTextView?.text = myLevelData.level.toString()
                }
            } else {
                progressBarLevel?.progress =
                    ((myLevelData.validAmount - myLevelData.levelAmount).toFloat() / (myLevelData.nextLevelAmount - myLevelData.levelAmount) * 500 + 5).toInt()
                levelDesc?.textSize = 10.toFloat()
                levelDesc?.text = context?.getString(
                    R.string.fb_aos_send_coins_to_level_up,
                    VenusNumberFormatter.format(myLevelData.nextLevelAmount - myLevelData.validAmount)
                ) ?: ""
            }
        }
    }
}
