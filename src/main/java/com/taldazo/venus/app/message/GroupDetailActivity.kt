/*
 * Shows the detail screen of one conversation as a single RecyclerView: a header row followed by
 * member rows. A group (type 2) loads group info and pages its members, while any other type loads
 * chat info and one member list. initData wires ViewModel LiveData and event-bus observers to the
 * nested GroupMemberAdapter, whose row 0 is the header and whose row n shows items[n - 1]. Member
 * pages go through loadMemberList, which allows one request at a time and queues the same request
 * again through mHandler 2 seconds after each finishes. Recharge, profile, call and live actions
 * are lambdas handed to the adapter and to XPopup dialogs.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.content.Intent
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taldazo.venus.R
import com.taldazo.venus.api.ApiConstant
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.RecentConversation.conversationsEntity
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.ConnectCallReviewDialog
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.main.MeProfileDialog
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.ProfileMoreData
import com.taldazo.venus.app.main.ScrollBaseActivity
import com.taldazo.venus.app.main.SearchMemberActivity
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityMessageGroupDetailBinding
import com.taldazo.venus.databinding.ItemGroupMemberBinding
import com.taldazo.venus.databinding.ItemGroupMemberHeaderLayoutBinding
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ShareUtility
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.onLinearTaldazoLoadMore
import com.taldazo.venus.utils.requestLivePermission
import com.taldazo.venus.utils.requestMicrophonePermission
import com.taldazo.venus.utils.setUserRoleIcon
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.android.synthetic.main.activity_message_group_detail.*
import splitties.activities.start
import splitties.intents.start
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.title
import splitties.mainhandler.mainHandler
import timber.log.Timber

/**
 * Relies on the shared RecentConversation.conversationsEntity for type, role, mute and
 * disableSend; conId comes only from the intent, so the two are not checked against each other.
 */
class GroupDetailActivity : ScrollBaseActivity<GroupDetailViewModel, ActivityMessageGroupDetailBinding>() {

    /**
     * Joins the member adapter and, once the first non-empty member list arrives, the FootAdapter,
     * so the footer row always sits after the last member.
     */
    private val cAdapter = ConcatAdapter()
    /**
     * Stays null until initMemberListData receives a non-empty list; every use goes through ?., so
     * footer loading or no-more updates sent before then are dropped.
     */
    private var footAdapter: FootAdapter? = null
    /**
     * Set in initData from the "conversation_id" extra and passed to every member, detail and
     * removal request made here.
     */
    lateinit var conId: String
    var showInviteFriends = false
    /**
     * Copied from each group detail info and forwarded to GroupSettingActivity as the
     * "show_wallpaper_url" extra.
     */
    var showWallpaperUrl = false
    /**
     * Guard that lets only one member-page request run at a time; set in loadMemberList, cleared
     * by that request's completion lambda and when a non-empty member list arrives.
     */
    var memberListRefreshing = false

    /**
     * Kept so showLiveRechargeDialog can skip building a second recharge popup while this one is
     * still showing.
     */
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    /**
     * Nickname of the member most recently passed to a call attempt; used as the format argument
     * of the 8002 error dialog title.
     */
    private var nickname: String? = ""

    override fun initData(savedInstanceState: Bundle?) {
        // Passed to MyEventLogger when the live action is logged in livePermission.
        screenName = "group_detail_view"

        BarUtils.setStatusBarLightMode(this, false)

        // Adds the status bar height as a top margin on toolbarRL inside the constraint layout, so
        // the toolbar sits below the status bar.
        val set = ConstraintSet()
        set.clone(container)
        set.setMargin(R.id.toolbarRL, ConstraintSet.TOP, BarUtils.getStatusBarHeight())
        set.applyTo(container)

        // Without the extra the method returns here, before any loading starts or any observer or
        // click listener is registered.
        conId = intent.getStringExtra("conversation_id") ?: return

        // Type 2 takes the group path, the same check the adapter uses for its isGroup flag; both
        // loaders report progress by toggling loadingAnimContainer.
        if (conversationsEntity.type == 2) {
            viewModel.getGroupDetailInfo(conId) { loading ->
                loadingAnimContainer?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        } else {
            // Hidden at first for non-groups; the chatDetailInfo observer below shows it again
            // only when showWallpaperUrl is true.
            groupEditor.visibility = View.GONE

            viewModel.getChatDetailInfo(conId) { loading ->
                loadingAnimContainer?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }
        // Must run before the observers below, because they use the lateinit adapter and would
        // throw if a value were delivered before it exists.
        initMembersList(conversationsEntity.role)

        viewModel.errorInfo.observe(this) {
            commonToast(this, it.second)
        }
        viewModel.groupDetailInfo.observe(this) {
            // A role that differs from the cached entity's role means the member list may need
            // other controls, so a fresh page is requested; it is ignored while another member
            // request is still running.
            if (it.role != conversationsEntity.role) {
                loadMemberList(true)
            }
            showInviteFriends = it.showInviteFriends
            showWallpaperUrl = it.showWallpaperUrl

            // Updates the header only if it has been bound already; otherwise the header is later
            // bound from conversationsEntity instead.
            adapter.refreshHeaderUi(it)
            // Posts the same info object on defaultEventBus so its subscribers receive the latest
            // group details.
            defaultEventBus.post(it)
        }
        viewModel.chatDetailInfo.observe(this) {
            groupEditor?.visibility = if (it.showWallpaperUrl) View.VISIBLE else View.GONE
        }
        viewModel.muteData.observe(this) {
            // Stored in the adapter's entity so a later rebind of the header draws the new state,
            // then the icon is swapped at once.
            adapter.conversationsEntity.mute = it
            adapter.refreshGroupMute(it)

            // Four toasts, picked by type and mute: a group with mute 1 shows the group muted
            // text, a single chat with mute 0 shows the single unmuted text.
            commonToast(this, if (conversationsEntity.type == 2) (if (it == 0) R.string.fb_chat_setting_ummuted_toast else R.string.fb_chat_setting_muted_toast) else (if (it == 0) R.string.fb_signle_chat_setting_ummuted_toast else R.string.fb_signle_chat_setting_muted_toast))
        }
        viewModel.loadingStatsLiveData.observe(this) {
            // Every status other than LOADING, success or failure, hides the common progress.
            if (it != StatusEvent.LOADING) {
                hideCommonProgress()
            }
        }
        viewModel.rechargeBonusData.observe(this) {
            // The pair holds recharge info first and a source value second; a user who has
            // recharged gets the package list and then the recharge popup with balance 0, anyone
            // else gets the welcome bonus popup.
            if (it.first.recharged) {
                // Packages are fetched first because goRecharge needs the list and ext to build
                // the dialog; the same rfSource string is used for the fetch and the dialog.
                viewModel.getRechargePackages(
                    0, null, "HHGP",
                    { livePackageList, livePackageExt ->
                        goRecharge(it.second, 0, null, livePackageList, livePackageExt, "HHGP")
                    }, true, { loading ->
                        loadingAnimContainer?.visibility = if (loading) View.VISIBLE else View.GONE
                    }
                )
            } else {
                showWelcomeRechargeBonusDialog(0, it.second, true, false, "HHGP")
            }
        }
        viewModel.errorInfo.observe(this) {
            // Code 6301 shows the message and then calls showBonusTips(3), code 8002 shows an
            // upgrade dialog titled with the last call target's nickname, and any other code only
            // shows the message.
            when (it.first) {
                6301 -> {
                    commonToast(this, it.second)
                    viewModel.showBonusTips(3)
                }
                8002 -> {
                    AlertDialog.Builder(this).apply {
                        title = getString(
                            R.string.fb_live_private_call_need_upgrade_title,
                            nickname
                        )
                        messageResource = R.string.fb_live_private_call_need_upgrade_message
                        setPositiveButton(android.R.string.ok, null)
                        show()
                    }
                }
                else -> {
                    commonToast(this, it.second)
                }
            }
        }
        viewModel.conversationInviteData.observe(this) {
            // A present link is passed to ShareUtility.shareCopy; a present message opens the
            // system share chooser as plain text. Either, both or neither may happen for one
            // value.
            it.inviteLink?.let { link ->
                ShareUtility.shareCopy(link)
            }
            if (it.inviteMessage != null) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, it.inviteMessage)
                }
                startActivity(Intent.createChooser(sendIntent, getString(R.string.fb_aos_share)))
            }
        }

        LiveEventBus.get<EditGroupEvent>("event_group_edit").observe(this) {
            if (it.type == 1) {
                // Only type 1 edits for this screen's conversation count: the adapter is pointed
                // at the shared entity again and row 0, the header, is redrawn.
                if (conversationsEntity.conversationId == conId) {
                    adapter.conversationsEntity = conversationsEntity
                    adapter.notifyItemChanged(0)
                }
            }
        }

        LiveEventBus.get<Any>("event_profile_more").observe(this) {
            if (it is ProfileMoreData) {
                // indexOfFirst gives -1 when the member is not in the list, and the indices check
                // below then skips the event.
                var index = adapter.items.indexOfFirst { member ->
                    member.userId == it.userId
                }
                // Row numbers are index + 1 because the header holds row 0; a member at items[3]
                // is redrawn as row 4.
                if (index in adapter.items.indices) {
                    val newItems = adapter.items.toMutableList()
                    when (it.type) {
                        "block", "remove_from_group" -> {
                            newItems.removeAt(index)
                            adapter.items = newItems
                            adapter.notifyItemRemoved(index + 1)
                        }
                        "make_performer" -> {
                            adapter.items[index].isPerformer = true
                            adapter.notifyItemChanged(index + 1)
                        }
                        "remove_performer" -> {
                            adapter.items[index].isPerformer = false
                            adapter.notifyItemChanged(index + 1)
                        }
                        "make_moderator" -> {
                            // Role values written here are 2 for moderator, 9 after removing admin
                            // or moderator, and 3 for admin; the adapter's role icon is redrawn
                            // from userRole.
                            adapter.items[index].userRole = 2
                            adapter.notifyItemChanged(index + 1)
                        }
                        "remove_admin", "remove_moderator" -> {
                            adapter.items[index].userRole = 9
                            adapter.notifyItemChanged(index + 1)
                        }
                        "make_admin" -> {
                            adapter.items[index].userRole = 3
                            adapter.notifyItemChanged(index + 1)
                        }
                    }
                }
            }
        }

        LiveEventBus.get<Any>("event_leave_group").observe(this) {
            // Leaving the group closes this screen, since its data no longer applies.
            groupEditor.visibility = View.GONE
            onBackPressed()
        }
        groupEditor.setOnClickListener {
            startActivity(Intent(this, GroupSettingActivity::class.java).apply {
                putExtra("conversation_id", conId)
                putExtra("show_wallpaper_url", showWallpaperUrl)
                // True only for a group whose detail info has not arrived yet, so the settings
                // screen knows the data is still loading.
                putExtra(
                    "is_loading",
                    viewModel.groupDetailInfo.value == null && conversationsEntity.type == 2
                )//群组，并且info为空
            })
        }

        back.setOnClickListener {
            onBackPressed()
        }

        // Let the member list take touch events back from the description scroll view
        membersList.setOnTouchListener { _, _ ->
            findViewById<ScrollView>(R.id.groupDescScroll)?.parent?.requestDisallowInterceptTouchEvent(false)
            // Returning false leaves the touch to the RecyclerView's own handling after the parent
            // is allowed to intercept again.
            false
        }
    }

    /**
     * Starts one member page request; isRefresh is passed unchanged to the ViewModel and to the
     * delayed repeat.
     */
    private fun loadMemberList(isRefresh: Boolean) {
        if (!memberListRefreshing) {
            memberListRefreshing = true
            // The first lambda clears the footer spinner; the last lambda clears the guard and
            // queues the same call again after 2000 ms. For example, a refresh sent at 0 s that
            // finishes at 1 s runs again at 3 s, and the cycle continues until onDestroy clears
            // the handler.
            viewModel.getGroupMemberList(conId, isRefresh, {
                footAdapter?.isLoading = false
                footAdapter?.notifyItemChanged(0)
            }) {
                memberListRefreshing = false
                mHandler.sendMessageDelayed(mHandler.obtainMessage(REFRESH_MEMBER_LIST, isRefresh), 2000)
            }
        }
    }

    /**
     * Runs on the main looper, so the queued reload touches views and adapters on the UI thread;
     * msg.obj carries the isRefresh Boolean that loadMemberList queued.
     */
    private val mHandler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                REFRESH_MEMBER_LIST -> {
                    loadMemberList(msg.obj as Boolean)
                }
            }
        }
    }

    companion object {
        /**
         * Message what value for the delayed member-list reload.
         */
        const val REFRESH_MEMBER_LIST = 1
    }

    /**
     * Public entry to the recharge popup; it only changes the order of source and balance before
     * calling showLiveRechargeDialog.
     */
    fun goRecharge(
        source: Int, balance: Long, position: String?,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?, rfSource: String,
        isFirstRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null
    ) {
        showLiveRechargeDialog(
            balance, position, source, livePackageList,
            livePackageExt, rfSource, isFirstRecharge, isPaymentByCard, rewardsGiftId
        )
    }

    private fun showLiveRechargeDialog(
        balance: Long, position: String?, source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?, rfSource: String,
        isFirstRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null
    ) {
        // A new popup is built only when none exists or the last one is no longer shown; while one
        // is visible the call does nothing.
        if (liveRechargeDialog == null || !liveRechargeDialog!!.isShow()) {
            liveRechargeDialog = LiveRechargeDialog(
                this,
                livePackageList, livePackageExt, balance, SessionPreferences.recentConversationID, position,
                source, "-1", isFirstRecharge, isPaymentByCard, rewardsGiftId, rfSource,
                { isFixed, _, isPaymentByCardOnPause ->
                    if (isFixed) {
                        showWelcomeRechargeBonusDialog(
                            balance, source, isPaymentByCardOnPause,
                            isFirstRecharge, rfSource
                        )
                    }
                }
            )
            // The popup is destroyed on dismiss and has no dimmed background.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(liveRechargeDialog)
                .show()
        }
    }

    private fun showWelcomeRechargeBonusDialog(
        balance: Long, source: Int, isPaymentByCard: Boolean,
        isPaymentFixed: Boolean, rfSource: String
    ) {
        // The second lambda loops back into goRecharge with position "welcome_recharge_bonus",
        // isFirstRecharge true and the package data chosen in this popup.
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(
            this, balance, isPaymentByCard, isPaymentFixed, source, conId, rfSource,
            {},
            { livePackageList, livePackageExt, isPaymentByCard, rewardsGiftId ->
                goRecharge(
                    source, balance, "welcome_recharge_bonus",
                    livePackageList, livePackageExt, rfSource,
                    isFirstRecharge = true, isPaymentByCard = isPaymentByCard, rewardsGiftId = rewardsGiftId
                )
            }
        )

        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    /**
     * Built in initMembersList; observers in initData and initMemberListData use it directly.
     */
    lateinit var adapter: GroupMemberAdapter
    private fun initMembersList(role: Int) {
        val con = conversationsEntity
        // The lambdas are positional and must match the adapter's parameter order: remove, item
        // click, call, invite, diamond, QR code, mute, live, search.
        adapter = GroupMemberAdapter(
            role,
            con,
            arrayListOf(),
            { data, pos ->
                confirmRemoveMember(data, conId, pos)
            }, { data, location ->
                if (data.userId == SessionPreferences.id) {
                    // If retrieveMeInfo returns null, no popup is shown.
                    SESSION.retrieveMeInfo()?.let { me ->
                        showMeProfileDialog(me)
                    }
                } else {
                    showOtherProfileDialog(
                        data.userId, data.username, data.nickname, data.portrait, data.userRole, data.isPerformer
                    )
                }
            }, { member ->
                startCallV2(member.userId, member.nickname, member.portrait, "group", null)
            }, InviteMembersAction(con, this, role), {
                val feature = VenusApp.appInstance.appInitData.value?.appFeature
                var groupCrmLink = feature?.groupCrmLink
                // Nothing happens when the configured link is null or empty.
                if (groupCrmLink.isNeitherNullNorEmpty()) {
                    // Removes one leading slash so the link joins the URL path without a double
                    // slash: "/crm" becomes "crm".
                    if (groupCrmLink?.first() == '/') {
                        groupCrmLink = groupCrmLink!!.replaceFirst("/", "")
                    }
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = "https://web.example/$groupCrmLink/?id=${con.conversationId}"
                    }
                }
            }, {
                // The invite link result comes back through the conversationInviteData observer in
                // initData.
                viewModel.createGroupConversationInviteLink(con.conversationId, 1)
            }, {
                val mute = con.mute
                // Mute 1 asks for 0 (unmute); null, 0 or any other value asks for 1.
                viewModel.muteOrUnmute(con.conversationId, if (mute != null && mute == 1) 0 else 1)
            }, {
                livePermission()
            }, {
                startActivity(Intent(this, SearchMemberActivity::class.java).apply {
                    putExtra("search_type", 1)
                })
                // Slides the search screen up while this activity stays in place.
                overridePendingTransition(R.anim.fb_dialog_fragment_slide_up, R.anim.anim_activity_stay)
            }
        )

        val layoutManager = LinearLayoutManager(this)
        membersList.layoutManager = layoutManager
        // With no item animator, the insert, remove and change notifications update rows at once.
        membersList.itemAnimator = null
        cAdapter.addAdapter(adapter)
        membersList.adapter = cAdapter
        // Must follow the adapter setup, since its observer reads and appends to adapter.items.
        initMemberListData()
    }

    fun livePermission() {
        MyEventLogger.logFirebaseEvent("start_live", screenName)
        // startLive runs only when requestLivePermission calls back.
        requestLivePermission {
            startLive(null, false)
        }
    }

    private fun startLive(eventId: String?, isLiveNeedResume: Boolean = false) {
        // A disableSend value of 1 blocks going live and shows a toast.
        if (conversationsEntity.disableSend == 1) {
            commonToast(this, R.string.fb_dm_disable_open_live_error)
            return
        }
        // A process-wide flag stops a second tap from opening another record screen; it is not
        // reset anywhere in this file.
        if (!RecentConversation.isStartLiveButtonClick) {
            RecentConversation.isStartLiveButtonClick = true
            RecentConversation.isLiving = true
            start(RecordActivity) { _, extrasSpec ->
                extrasSpec.canLive = true
                extrasSpec.liveNeedResume = isLiveNeedResume
                extrasSpec.conversationsEntity = RecentConversation.conversationsEntity
                extrasSpec.createLiveType = "dm_create_video_live"
                extrasSpec.eventId = eventId
            }
        }
    }

    private fun initMemberListData() {
        // Each new member list is merged into the adapter: members already shown are skipped, the
        // rest are appended, and the footer is added on first use.
        viewModel.memberList.observe(this) {
            val newList = it
            val startPos = adapter.items.size
            if (it.size > adapter.items.size) {
                var endPos = it.size
                newList.subList(startPos, endPos)
            }
            footAdapter?.isLoading = false

            if (it.isEmpty()) {
                // An empty list turns off the no-more state and redraws the footer; no rows
                // change.
                footAdapter?.hasNoMore = false
                footAdapter?.notifyItemChanged(0)
            } else {
                val newList = it.toMutableList()
                // Existing rows are never cleared here, so a refresh appends only members whose
                // userId is not yet shown.
                newList.removeAll { member -> adapter.items.any { item -> item.userId == member.userId } }
                adapter.items.addAll(newList)
                if (footAdapter == null) {
                    // The footer starts with no-more set only when meta already reports hasNext
                    // false; a null meta counts as more pages.
                    footAdapter = FootAdapter(false, viewModel.meta.value?.hasNext == false)
                    cAdapter.addAdapter(footAdapter!!)
                }
                // The + 1 skips the header row: with 10 rows shown and 5 new members, items grows
                // to 15 and rows 11 to 15 are inserted.
                adapter.notifyItemRangeInserted(
                    adapter.items.size - newList.size + 1, newList.size
                )
                memberListRefreshing = false
            }
        }
        // Both meta and searchMeta drive the footer's no-more state, so whichever arrives last
        // wins.
        viewModel.meta.observe(this) {
            footAdapter?.hasNoMore = !it.hasNext
            footAdapter?.notifyItemChanged(0)
        }
        viewModel.searchMeta.observe(this) {
            footAdapter?.hasNoMore = !it.hasNext
            footAdapter?.notifyItemChanged(0)
        }
        // Type 1 loads one member list without paging; any other type registers load-more at the
        // list end and starts the first refresh.
        if (conversationsEntity.type == 1) {
            viewModel.getSingleMemberList(conId) { loading ->
                footAdapter?.isLoading = loading
                footAdapter?.notifyItemChanged(0)
            }
        } else {
            membersList.onLinearTaldazoLoadMore {
                loadMemberList(isRefresh = false)
            }
            loadMemberList(isRefresh = true)
        }
    }

    /**
     * Calls another member only when the check returns switch 1: price 0 goes straight to the
     * call, a positive price opens the review popup, a negative price does nothing. Tapping
     * yourself opens a web page instead.
     */
    private fun startCall(memberUserId: String, memberNickname: String?, memberPortrait: String?, source: String, conId: String?) {
        if (memberUserId != SessionPreferences.id) {
            // isCalling blocks a second call and shows a toast.
            if (isCalling) {
                commonToast(this, R.string.fb_private_call_received_ban_live)
                return
            }
            nickname = memberNickname

            viewModel.privateCallCheck(memberUserId, source, { data ->
                if (data.switch == 1) {
                    if (data.price == 0) {
                        callPre(memberUserId, data.price)
                    } else if (data.price > 0) {
                        //显示review弹窗
                        XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .asCustom(ConnectCallReviewDialog(this, memberUserId, memberNickname ?: "", memberPortrait ?: "", data, conId))
                            .show()
                    }
                }
            }) { loading ->
                loadingAnimContainer?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        } else {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/private-video-call/newPage"
            }
        }
    }

    /**
     * Same flow as startCall, but it skips the switch check and uses the V2 review dialog and call
     * activity.
     */
    fun startCallV2(memberUserId: String, memberNickname: String?, memberPortrait: String?, source: String, conId: String?) {
        if (memberUserId != SessionPreferences.id) {
            if (isCalling) {
                commonToast(this, R.string.fb_private_call_received_ban_live)
                return
            }
            nickname = memberNickname
            viewModel.privateShowCheck(memberUserId, source, { data ->
                if (data.price == 0) {
                    callPre(memberUserId, data.price, isCallV2 = true)
                } else if (data.price > 0) {
                    //显示review弹窗
                    XPopup.Builder(this)
                        .isDestroyOnDismiss(true)
                        .asCustom(ConnectCallReviewV2Dialog(this, memberUserId, memberNickname ?: "", memberPortrait ?: "", data, conId))
                        .show()
                }
            }) { loading ->
                loadingAnimContainer?.visibility = if (loading) View.VISIBLE else View.GONE
            }
        } else {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/private-video-call/timeToll"
            }
        }
    }

    /**
     * The call activity starts only after the microphone permission is granted; refusal shows a
     * toast. The extras carry the target user id and price.
     */
    private fun callPre(recipientId: String?, price: Int, isCallV2: Boolean = false) {
        this.requestMicrophonePermission({
            startActivity(Intent(this, if (isCallV2) PrivateCallV2Activity::class.java else PrivateCallActivity::class.java)
                .putExtra("target_user_id", recipientId).putExtra("call_price", price))
        }) {
            commonToast(this, R.string.fb_live_private_call_microphone_refuse_toast)
        }
    }

    private var meProfileDialog: MeProfileDialog? = null
    private fun showMeProfileDialog(userData: UserData) {
        // Only one own-profile popup at a time, and none once the activity is finishing.
        if (meProfileDialog != null && meProfileDialog!!.isShow()) {
            return
        }

        if (isFinishing) return
        meProfileDialog = MeProfileDialog(this, userData, { true }, {
            // An empty string from the popup opens profile editing; any other string is parsed as
            // a URI and opened with ACTION_VIEW in a new task.
            if (it.isEmpty()) {
                startActivity(Intent(this, EditProfileActivity::class.java))
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        })
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .asCustom(meProfileDialog)
            .show()
    }

    private var otherProfileDialog: OtherProfileDialog? = null
    private fun showOtherProfileDialog(
        userId: String, username: String, nickname: String,
        portrait: String, targetUserRole: Int, isPerformer: Boolean
    ) {
        // Same single-popup and finishing checks as the own-profile popup.
        if (otherProfileDialog != null && otherProfileDialog!!.isShow()) {
            return
        }

        if (isFinishing) return
        // The viewer's role comes from the shared entity and the target's role from the tapped
        // row; the remaining flags are passed as fixed values.
        otherProfileDialog = OtherProfileDialog(
            this, userId, username, nickname, portrait,
            conversationsEntity.role,
            targetUserRole,
            this.conId,
            false, false, false, false, 0, null, 2, false, null,
            { url ->
                start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = url
                }
            },
            isPerformer
        )
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(otherProfileDialog)
            .show()
    }

    /**
     * pos is passed to notifyItemRemoved as is, so it must already be an adapter row that counts
     * the header.
     */
    private fun confirmRemoveMember(data: GroupMember, conId: String, pos: Int) {
        AlertDialog.Builder(this).apply {
            title = getString(R.string.fb_profile_remove_group_confirm, data.nickname)
            message = getString(R.string.fb_members_remove_from_group_message, data.nickname)
            setPositiveButton(R.string.fb_remove) { dialog, _ ->
                viewModel.removeGroupMember(conId, data.userId) {
                    // Runs only when the ViewModel reports a removal; the member is matched by
                    // equality with the tapped object.
                    adapter.items.remove(data)
                    adapter.notifyItemRemoved(pos)
                }
                dialog.dismiss()
            }
            negativeButton(R.string.fb_cancel) {}
            show()
        }
    }

    /**
     * Row 0 is always the header, built from conversationsEntity and later refreshed from group
     * info; rows 1 and up show items.
     */
    class GroupMemberAdapter(
        val role: Int,
        var conversationsEntity: ConversationsEntity,
        var items: MutableList<GroupMember>,
        val onRemove: (GroupMember, Int) -> Unit,
        val onItemClick: (GroupMember, Int) -> Unit,
        val onCallClick: (GroupMember) -> Unit,
        val inviteMembersClick: () -> Unit,
        val diamondClick: () -> Unit,
        val groupQRCodeClick: () -> Unit,
        val groupMuteClick: () -> Unit,
        val groupLiveClick: () -> Unit,
        val toSearchMember: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Saved when the header is bound so refreshGroupMute and refreshHeaderUi can update it
         * without rebinding.
         */
        private var groupHeaderViewHolder: GroupHeaderViewHolder? = null
        /**
         * Saved from group info so a later header rebind keeps the invite and QR code buttons
         * visible.
         */
        private var showInvite = false

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is GroupMemberViewHolder) {
                val data = VenusApp.appInstance.appInitData.value
                val feature = data?.appFeature

                // Shifted by one because the header takes row 0.
                val member = items[position - 1]
                // The call button is enabled only when the PCALL feature value is 1; isGroup
                // follows type 2.
                holder.bind(member, feature?.PCALL == 1, conversationsEntity.type == 2)
                holder.itemView.setOnClickListener {
                    // The position captured at bind time is passed on, so it is the adapter row,
                    // header included.
                    onItemClick(member, position)
                }
                setUserRoleIcon(holder.binding.roleIcon, member.userRole, member.isPerformer, member.portraitIc == "new_gifter")
                //vUserIDs添加官方账号标志
                val isVUser = feature?.vUserIDs?.contains(member.userId) == true
                // The official badge goes on the end side of the name: the right drawable in
                // left-to-right layouts and the left drawable otherwise.
                if (isVUser) {
                    val isLtr = holder.binding.name.layoutDirection == View.LAYOUT_DIRECTION_LTR
                    holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(if (isLtr) 0 else R.drawable.icon_taldazo_official_16, 0, if (isLtr) R.drawable.icon_taldazo_official_16 else 0, 0)
                } else {
                    holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                holder.binding.call.setOnClickListener {
                    // onCallClick runs only when Utils.isFastClick() returns true.
                    if (Utils.isFastClick())
                        onCallClick(member)
                }
            } else if (holder is GroupHeaderViewHolder) {
                groupHeaderViewHolder = holder
                adjustUI(holder)
                val data = VenusApp.appInstance.appInitData.value
                val feature = data?.appFeature

                // When no list is configured, only role 1 sees the member search box.
                val groupSearchRoleList = VenusApp.appInstance.appInitData.value?.appFeature?.groupSearchRoleList ?: listOf(1)
                Timber.d("groupSearchRoleList = $groupSearchRoleList, role = $role")

                if (conversationsEntity.type == 2) {
                    Glide.with(holder.itemView.context)
                        .load(conversationsEntity.recipientPortrait)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(holder.binding.ivBackground.drawable)
                        .into(holder.binding.ivBackground)
                    val performers = RecentConversation.performerList

                    // Invite and QR code show for role 1 or when the last group info allowed
                    // invites; live shows for role 1 or when the current user is in the shared
                    // performer list; diamond shows only for role 1.
                    holder.binding.groupQRCodeFl.visibility = if (conversationsEntity.role == 1 || showInvite) View.VISIBLE else View.GONE
                    holder.binding.inviteMembers.visibility = if (conversationsEntity.role == 1 || showInvite) View.VISIBLE else View.GONE
                    holder.binding.groupLiveFL.visibility = if (conversationsEntity.role == 1 || performers.any { it.userId == SessionPreferences.id }) View.VISIBLE else View.GONE
                    holder.binding.diamond.visibility = if (conversationsEntity.role == 1) View.VISIBLE else View.GONE
                    holder.binding.txtGroupName.setText(conversationsEntity.recipientName)
                    // Set only when non-null, so a null announcement leaves the text the view
                    // already holds.
                    if (conversationsEntity.announcement != null) {
                        holder.binding.groupDesc.setText(conversationsEntity.announcement)
                    }
                    // Keep the list from intercepting touches on the description scroll view
                    holder.binding.groupDescScroll.setOnTouchListener { it, _ ->
                        it.parent.requestDisallowInterceptTouchEvent(true)
                        // Returning false lets the scroll view handle the touch itself.
                        false
                    }
                    holder.binding.searchEdt.visibility = if (groupSearchRoleList.contains(role)) View.VISIBLE else View.GONE
                    holder.binding.searchEdt.setOnClickListener { toSearchMember() }
                } else {
                    holder.binding.groupQRCodeFl.visibility = View.GONE
                    holder.binding.inviteMembers.visibility = View.VISIBLE
                    holder.binding.ivBackground.visibility = View.GONE
                    holder.binding.groupLiveFL.visibility = View.VISIBLE
                    holder.binding.diamond.visibility = View.GONE
                    if (feature?.PCALL == 1) {
                        // With PCALL set to 1 the live button shows a call icon instead.
                        holder.binding.groupLive.setImageResource(R.drawable.icon_call_con_detail)
                    }

                    Glide.with(holder.itemView.context)
                        .load(SessionPreferences.portrait)//me
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(holder.binding.ivBackground1.drawable)
                        .into(holder.binding.ivBackground1)

                    Glide.with(holder.itemView.context)
                        .load(conversationsEntity.recipientPortrait)//other
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(holder.binding.ivBackground2.drawable)
                        .into(holder.binding.ivBackground2)

                    holder.binding.txtGroupName.setText("${SessionPreferences.nickName},${conversationsEntity.recipientName}")
                }
                // The open icon shows only when mute is exactly 0; null or any other value shows
                // the closed icon.
                holder.binding.groupMute.setImageResource(
                    if (conversationsEntity.mute != null && conversationsEntity.mute == 0) {
                        R.drawable.icon_mute_open_group_detail
                    } else {
                        R.drawable.icon_mute_close_group_detail
                    }
                )
                holder.binding.inviteMembers.setOnClickListener {
                    inviteMembersClick()
                }
                holder.binding.diamond.setOnClickListener {
                    diamondClick()
                }
                holder.binding.groupQRCode.setOnClickListener {
                    groupQRCodeClick()
                }
                holder.binding.groupMute.setOnClickListener {
                    groupMuteClick()
                }
                holder.binding.groupLive.setOnClickListener {
                    groupLiveClick()
                }
            }
        }

        /**
         * Swaps only the mute icon, using the same 0 rule as the full bind; nothing happens before
         * the header is bound.
         */
        fun refreshGroupMute(mute: Int) {
            groupHeaderViewHolder?.binding?.apply {
                groupMute.setImageResource(
                    if (mute == 0) {
                        R.drawable.icon_mute_open_group_detail
                    } else {
                        R.drawable.icon_mute_close_group_detail
                    }
                )
            }
        }

        /**
         * Applies fresh group info to the bound header and stores showInvite for later binds; it
         * does nothing before the header is bound.
         */
        fun refreshHeaderUi(info: GroupDetailInfoExt) {
            groupHeaderViewHolder?.also {
                Glide.with(it.itemView.context)
                    .load(info.portrait)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(it.binding.ivBackground.drawable)
                    .into(it.binding.ivBackground)

                it.binding.diamond.visibility = if (info.role == 1) View.VISIBLE else View.GONE
                it.binding.txtGroupName.setText(info.groupName)
                it.binding.groupDesc.setText(info.announcement)

                showInvite = info.showInvite
                it.binding.inviteMembers.visibility = if (info.showInvite) View.VISIBLE else View.GONE
                it.binding.groupQRCodeFl.visibility = if (info.showInvite) View.VISIBLE else View.GONE
                // Shows online and total members, for example "(5/20)".
                it.binding.onlineCount.text = "(${info.onlineCount}/${info.memberCount})"
            }
        }

        /**
         * Same status bar top margin as the activity toolbar, applied to the header's own toolbar
         * view.
         */
        private fun adjustUI(holder: GroupHeaderViewHolder) {
            val set = ConstraintSet()
            set.clone(holder.binding.groupHeaderContainer)
            set.setMargin(R.id.toolbarView, ConstraintSet.TOP, BarUtils.getStatusBarHeight())
            set.applyTo(holder.binding.groupHeaderContainer)
        }

        /**
         * The view type is the layout id from getItemViewType; any other value falls back to a
         * member row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_group_member ->
                    GroupMemberViewHolder(
                        DataBindingUtil.inflate<ItemGroupMemberBinding>(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_group_member, parent, false)
                    )
                R.layout.item_group_member_header_layout ->
                    GroupHeaderViewHolder(
                        DataBindingUtil.inflate<ItemGroupMemberHeaderLayoutBinding>(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_group_member_header_layout, parent, false)
                    )
                else -> {
                    GroupMemberViewHolder(
                        DataBindingUtil.inflate<ItemGroupMemberBinding>(parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.item_group_member, parent, false)
                    )
                }
            }
        }

        /**
         * The header row is counted even when items is empty, so the header always shows.
         */
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) R.layout.item_group_member_header_layout else R.layout.item_group_member
        }
    }

    class GroupMemberViewHolder(val binding: ItemGroupMemberBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Marks your own row as online on the shared GroupMember object, whatever the server
         * reported.
         */
        fun bind(groupMember: GroupMember, callEnable: Boolean, isGroup: Boolean) {
            groupMember.apply {
                if (userId == SessionPreferences.id && online != true) {
                    online = true
                }
            }
            binding.groupMember = groupMember
            binding.level = groupMember.level
            binding.callEnable = callEnable
            binding.showVipBadge = groupMember.showVipBadge
            binding.isGroup = isGroup
            // Applies the bindings now, so a recycled row shows its new member in this frame.
            binding.executePendingBindings()
        }
    }

    class GroupHeaderViewHolder(val binding: ItemGroupMemberHeaderLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun initViewModel(): GroupDetailViewModel {
        return getActivityViewModel(GroupDetailViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_message_group_detail, viewModel)
    }

    /**
     * Screenshots are reported for the current conversation only while the other-profile popup is
     * not showing; the event payload is cast to Int.
     */
    private val screenshotObserver = Observer<Any> {
        if (otherProfileDialog == null || !otherProfileDialog!!.isShow()) {
            viewModel.screenshot(SessionPreferences.recentConversationID, it as Int, ApiConstant.SCREENSHOT_SOURCE_DETAIL, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is added in onResume and removed in onPause, so screenshots count only
        // while this screen is in front.
        LiveEventBus.get<Any>("event_screenshot").observe(this, screenshotObserver)
    }

    override fun onPause() {
        super.onPause()
        LiveEventBus.get<Any>("event_screenshot").removeObserver(screenshotObserver)
    }

    override fun screenScrollToLeft() {
    }

    /**
     * A swipe to the right closes the screen; a swipe to the left does nothing.
     */
    override fun screenScrollToRight() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Plays the slide-right exit each time the activity finishes, back press included.
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.fb_dialog_fragment_slide_right)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued member reload, which ends the 2-second repeat loop.
        mHandler.removeCallbacksAndMessages(null)
    }
}
