/*
 * Shows the detail panel of one conversation: a header with group or chat info and actions, then a
 * paged member list, plus entry points for profiles, calls, live streaming, recharge and invites.
 * The view model is looked up from the view tree in onAttachedToWindow, and every call reaches it
 * through a safe call, so requests made before the view is attached do nothing.
 * showConversationDetail starts the loads, and LiveData observers feed the results into
 * GroupMemberAdapter. That adapter sits in a ConcatAdapter, and a FootAdapter is appended after
 * the first non-empty page. Most decisions read the shared RecentConversation.conversationsEntity,
 * while the adapter keeps its own entity reference for header binding and mute state.
 */
package com.taldazo.venus.app.main

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.api.ApiConstant
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.ConnectCallReviewDialog
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.main.me.InviteFriendsActivity
import com.taldazo.venus.app.message.GroupDetailViewModel
import com.taldazo.venus.app.message.GroupSettingActivity
import com.taldazo.venus.app.personal.SelectFriendsActivity
import com.taldazo.venus.app.ui.FootAdapter
import com.taldazo.venus.app.ui.NoScrollLinearLayoutManager
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.SharedViewModel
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
import com.taldazo.venus.utils.BlurTransformation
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
import splitties.activities.start
import splitties.intents.start
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.negativeButton
import splitties.alertdialog.appcompat.okButton
import splitties.alertdialog.appcompat.positiveButton
import splitties.alertdialog.appcompat.title
import splitties.mainhandler.mainHandler
import timber.log.Timber
import kotlin.math.sqrt

/**
 * Hosts the conversation detail panel inside a ConstraintLayout. The host supplies closeViewFun to
 * dismiss it and calls showConversationDetail and hideConversationDetail to switch conversations.
 */
class ConversationDetailLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initMembersList, which runs from the init block, so it is ready before any
     * public method can be called. Row 0 of this adapter is the header and members follow at items
     * index + 1.
     */
    internal lateinit var adapter: GroupMemberAdapter
    /**
     * The header-pull touch listener sets isScrollEnabled to false to freeze list scrolling while
     * the header is expanded and being dragged, and sets it back to true on release.
     */
    private lateinit var layoutManager: NoScrollLinearLayoutManager
    /**
     * Invoked by the back button and by the leave-group event. While it is null, both actions
     * leave the panel open.
     */
    var closeViewFun: (() -> Unit)? = null
    /**
     * Tracks aggregated visibility. Screenshot events are reported only while this is false.
     */
    private var isPause = false
    /**
     * Only logs. Visibility-driven state lives in onVisibilityAggregated.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Timber.d("onWindowVisibilityChanged visibility: $visibility")
    }

    /**
     * Called when the combined visibility of this view and its ancestors changes, which covers
     * both window and parent visibility.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        Timber.d("onVisibilityAggregated isVisible: $isVisible")
        if(isVisible) {
            isPause = false
        }else {
            isPause = true
        }
    }

    /**
     * Copied from each group detail result and forwarded to GroupSettingActivity. Reset to false
     * whenever a different conversation is shown.
     */
    private var showWallpaperUrl = false
    /**
     * Nickname of the last member a call was attempted with. The error-8002 dialog puts it in its
     * title, and it is cleared when the conversation changes.
     */
    private var nickname = ""

    /**
     * Created on first use from SharedViewModelProvider(). Its closeWindowLD is posted before
     * RecordActivity is started.
     */
    private val sharedViewModel by lazy {
        SharedViewModelProvider()
    }

    private val screenWidth by lazy {
        resources.displayMetrics.widthPixels
    }

    /**
     * Holds GroupMemberAdapter first and gets the FootAdapter appended later, so the footer row
     * always comes after the header and all members.
     */
    private val cAdapter: ConcatAdapter = ConcatAdapter()
    /**
     * Guard so that only one getGroupMemberList request is started at a time. loadMemberList sets
     * it. It is cleared when a non-empty page reaches the memberList observer and on every
     * showConversationDetail.
     */
    internal var memberListRefreshing = false
    /**
     * Taken from group detail info. Together with role 1, it decides whether InviteFriendsActivity
     * offers inviting friends.
     */
    private var showInviteFriends = false
    /**
     * Stays null until the first non-empty member page arrives. After that it is attached to
     * cAdapter once and reused for every later conversation.
     */
    internal var footAdapter: FootAdapter? = null
    /**
     * Id of the conversation currently shown. showConversationDetail compares against it to choose
     * between refreshing and fully resetting.
     */
    internal var conId = ""
    private var screenName: String? = null
    /**
     * Null until onAttachedToWindow finds a ViewModelStoreOwner in the view tree. Because every
     * use is a safe call, loads requested earlier are dropped rather than queued.
     */
    private var viewModel: GroupDetailViewModel? = null

    /**
     * Runs from init right after inflation, so the findViewById lookups here and in initListener
     * and initMembersList find the inflated views.
     */
    private fun initView() {
        screenName = "group_detail_view"
        this.let {
            val cs = ConstraintSet()
            cs.clone(it.findViewById<ConstraintLayout>(R.id.container))
            // Push the toolbar below the status bar
            cs.setMargin(R.id.toolbarRL, 3, BarUtils.getStatusBarHeight())
            cs.applyTo(findViewById<ConstraintLayout>(R.id.container))
            initListener()
            initMembersList()
        }
    }

    /**
     * Wires the editor button, the back button and the member-list touch handling. All three
     * target views come from the inflated layout.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.groupEditor).setOnClickListener {
            context?.let {  context ->
                val intent = Intent(context, GroupSettingActivity::class.java)
                intent.putExtra("conversation_id", conId)
                intent.putExtra("show_wallpaper_url", showWallpaperUrl)
                // Tells the settings screen that data is still loading: the conversation is type 2
                // and no group detail info has arrived yet.
                intent.putExtra("is_loading", viewModel?.groupDetailInfo?.value == null && RecentConversation.conversationsEntity.type == 2)

                context.startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            closeViewFun?.invoke()
        }
        // Gives touch interception back to the list's ancestors, undoing the header description's
        // own listener, which disallows it. Returning false lets the RecyclerView handle the event
        // as usual.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList).setOnTouchListener { v, event ->
            findViewById<ScrollView>(R.id.groupDescScroll)?.parent?.requestDisallowInterceptTouchEvent(false)
            false
        }
    }

    /**
     * Logs the start_live event under this screen name, asks for live permissions, and starts the
     * live session only in the permission callback.
     */
    private fun livePermission() {
        MyEventLogger.logFirebaseEvent("start_live", screenName)
        context?.requestLivePermission {
            startLive(null, false)
        }
    }

    /**
     * Refuses with a toast when sending is disabled for the conversation.
     * RecentConversation.isStartLiveButtonClick acts as a latch: only this method sets it here,
     * and while it is true further taps start nothing.
     */
    private fun startLive(eventId: String?, isLiveNeedResume: Boolean = false) {
        if (RecentConversation.conversationsEntity.disableSend == 1) {
            commonToast(R.string.fb_dm_disable_open_live_error)
            return
        }
        if(!RecentConversation.isStartLiveButtonClick) {
            RecentConversation.isStartLiveButtonClick = true
            RecentConversation.isLiving = true
            // Posts to closeWindowLD before launching RecordActivity, so observers of that value
            // run ahead of the recording screen.
            sharedViewModel.closeWindowLD.postValue(true)

            // Passes the shared conversation entity and the caller's event id to RecordActivity,
            // with creation type dm_create_video_live.
            context?.start(RecordActivity) { _, extrasSpec ->
                extrasSpec.canLive = true
                extrasSpec.liveNeedResume = isLiveNeedResume
                extrasSpec.conversationsEntity = RecentConversation.conversationsEntity
                extrasSpec.createLiveType = "dm_create_video_live"
                extrasSpec.eventId = eventId
            }
        }
    }

    /**
     * Resets the footer to neither loading nor finished, cancels the view model's running jobs,
     * and collapses any stretched header. The member items themselves are kept until the next
     * showConversationDetail clears them.
     */
    fun hideConversationDetail() {
        footAdapter?.hasNoMore = false
        footAdapter?.isLoading = false
        footAdapter?.notifyItemChanged(0)
        viewModel?.cancelAllJob()
        offProfile()
    }

    /**
     * For the same id, keeps conId and the cached flags, and only clears and rebinds the member
     * list. For a new id, it first fetches detail info through initData and resets the invite,
     * wallpaper and nickname state. Either way the members are reloaded afterwards. Type 1
     * conversations use getSingleMemberList, whose loading callback drives the footer spinner. All
     * other types go through the guarded paged loadMemberList(true).
     */
    fun showConversationDetail(conId: String) {
        Timber.d("this.conId: ${this.conId} conId: ${conId}")
        if(this.conId == conId) {
            if(RecentConversation.conversationsEntity.type == 2) {
                // When returning to the same group, the editor button follows chatState, shown
                // only when it is 1. initData, by contrast, shows it unconditionally for a new
                // group.
                findViewById<ImageView>(R.id.groupEditor)?.visibility = if(RecentConversation.conversationsEntity.chatState == 1) View.VISIBLE else View.GONE
            }
            adapter.conversationsEntity = RecentConversation.conversationsEntity
            // Emptying items before the reload matters because the memberList observer only
            // appends ids it does not already hold. Stale rows would otherwise stay.
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            // Cleared before loadMemberList(true) below so that a request left flagged from the
            // previous visit cannot block the refresh.
            memberListRefreshing = false
        }else {
            this.conId = conId
            initData()
            memberListRefreshing = false
            showInviteFriends = false
            showWallpaperUrl = false
            nickname = ""
            adapter.conversationsEntity = RecentConversation.conversationsEntity
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        if(RecentConversation.conversationsEntity.type == 1) {
            viewModel?.getSingleMemberList(conId) { loading ->
                footAdapter?.isLoading = loading
                footAdapter?.notifyItemChanged(0)
            }
        }else {
            loadMemberList(true)
        }
    }

    /**
     * Type 2 fetches group detail info and shows the editor button. Other types fetch chat detail
     * and hide it. In both cases the loading callback toggles loadingAnimContainer.
     */
    private fun initData() {
        if(RecentConversation.conversationsEntity.type == 2) {
            findViewById<ImageView>(R.id.groupEditor)?.visibility = View.VISIBLE
            viewModel?.getGroupDetailInfo(conId) { loading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.let {
                    (it as View).visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        }else {
            findViewById<ImageView>(R.id.groupEditor)?.visibility = View.GONE
            viewModel?.getChatDetailInfo(conId) { loading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.let {
                    (it as View).visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Kept so that a second tap while the dialog is showing does not open another one.
     */
    private var meProfileDialog: MeProfileDialog? = null
    private fun showMeProfileDialog(userData: UserData) {
        if (meProfileDialog?.isShow != true) {
            val context = context ?: return
            // An empty string from the dialog opens EditProfileActivity. Any other value is parsed
            // as a URI and opened with ACTION_VIEW in a new task.
            meProfileDialog = MeProfileDialog(context, userData, ShowMeProfileCheck, {
                if(it.isEmpty()) {
                    val personalIntent = Intent(context, EditProfileActivity::class.java)
                    context.startActivity(personalIntent)
                }else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            })
            XPopup.Builder(context).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(meProfileDialog).show()
        }
    }

    private var otherProfileDialog: OtherProfileDialog? = null
    /**
     * Opens the profile popup for another member. The same isShow guard as the own-profile dialog
     * applies, and web links from it open in TaldazoWebActivity.
     */
    private fun showOtherProfileDialog(userId: String, username: String, nickname: String, portrait: String, targetUserRole: Int, isPerformer: Boolean) {
        if (otherProfileDialog?.isShow != true) {
            val context = getContext() ?: return
            otherProfileDialog = OtherProfileDialog(context, userId, username, nickname, portrait, RecentConversation.conversationsEntity.role, targetUserRole, conId,
                false, false, false, false, 0, null, 2, false,
                onUrlClick = { url ->
                    this@ConversationDetailLayout.context?.start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = url
                    }
                },
                isPerformer = isPerformer
            )
            XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(otherProfileDialog).show()
        }
    }

    /**
     * Builds the member adapter with the shared entity and an empty list, hooks every header and
     * row action to this view, and then installs the layout manager, the concat adapter, load-more
     * and the header-pull gesture.
     */
    private fun initMembersList() {
        adapter = GroupMemberAdapter(RecentConversation.conversationsEntity, mutableListOf(), onRemove = { data, position ->
            confirmRemoveMember(data, conId, position)
        }, onItemClick = { data, position ->
            if(data.userId == SessionPreferences.id) {
                SESSION.retrieveMeInfo()?.let {
                    showMeProfileDialog(it)
                }
            } else {
                showOtherProfileDialog(data.userId, data.username, data.nickname, data.portrait, data.userRole, data.isPerformer)
            }
        }, onCallClick = { data ->
            startCallV2(data.userId, data.nickname, data.portrait, "group", null)
        }, inviteMembersClick = {
            inviteMembers()
        }, diamondClick = {
            val remoteConfig = VenusApp.appInstance.appInitData.value?.appFeature
            var groupCrmLink = remoteConfig?.groupCrmLink
            if (groupCrmLink.isNeitherNullNorEmpty()) {
                if (groupCrmLink?.firstOrNull() == '/') {
                    groupCrmLink = groupCrmLink?.replaceFirst("/", "")
                }
                context?.start(TaldazoWebActivity) { _, extrasSpec ->
                    extrasSpec.url = "https://web.example/${groupCrmLink}/?id=${RecentConversation.conversationsEntity.conversationId}"
                }
            }
        }, groupQRCodeClick = {
            viewModel?.createGroupConversationInviteLink(RecentConversation.conversationsEntity.conversationId, 1)
        }, groupMuteClick = {
            // The adapter's entity holds the last mute answered; the shared entity may be swapped for an older row.
            viewModel?.muteOrUnmute(RecentConversation.conversationsEntity.conversationId, if (adapter.conversationsEntity.mute == 1) 0 else 1)
        }, groupLiveClick = {
            val remoteConfig = VenusApp.appInstance.appInitData.value?.appFeature
            if(RecentConversation.conversationsEntity.type == 1 && remoteConfig?.PCALL == 1) {
                startCallV2(RecentConversation.conversationsEntity.recipientId, RecentConversation.conversationsEntity.recipientName, RecentConversation.conversationsEntity.recipientPortrait, "single", RecentConversation.conversationsEntity.conversationId)
            }else {
                livePermission()
            }
        }, toSearchMember = {
            context?.let { ctx ->
                val intent = Intent(ctx, SearchMemberActivity::class.java)
                intent.putExtra("search_type", 1)
                ctx.startActivity(intent)
            }
        })
        layoutManager = NoScrollLinearLayoutManager(context)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList).layoutManager = layoutManager
        // Item animations are turned off. Row updates such as role changes and removals then apply
        // without running animations.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList).itemAnimator = null
        cAdapter.addAdapter(adapter)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList).adapter = cAdapter
        // Reaching the end of the list asks for the next page. The memberListRefreshing guard
        // inside loadMemberList drops the call while a request is still in flight.
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList).onLinearTaldazoLoadMore {
            loadMemberList(false)
        }
        // Pulling down at the top of a group list stretches the header; releasing snaps it open or closed
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList)
            .addOnItemTouchListener(object :
                androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {
                // Touch position the current gesture is measured from. It is reset on ACTION_DOWN
                // and again when the list first reaches its top during a move.
                private var startX = 0f
                private var startY = 0f
                private var scrollMode = 0
                // 0: idle, 1: deciding direction, 2: vertical pull on the header, 3: horizontal
                private var currentPaddingTop = 0
                // Looks up child 0 of the RecyclerView once, on first access, and caches the
                // result. That child is the header row while the list is scrolled to the top.
                private val headerCCL by lazy {
                    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList)?.getChildAt(0)
                        ?.findViewById<ConstraintLayout>(R.id.headerCCL)
                }
                private val frameLayout by lazy {
                    findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList)?.getChildAt(0)
                        ?.findViewById<FrameLayout>(R.id.squareRelativeLayout)
                }
                // The furthest the header may stretch: 100 dp in pixels. For example, density 3
                // gives 300 px.
                private val maxPaddingTop = (100 * context.resources.displayMetrics.density).toInt()
                private var paddingTopState = 0
                // 0: header had no top padding on touch down, 1: header had top padding

                override fun onInterceptTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: android.view.MotionEvent): Boolean {
                    // Captured before the when, because ACTION_UP resets scrollMode before it
                    // decides whether to consume the release.
                    val isScaleState = scrollMode == 2
                    // Only type 2 conversations have the stretchable header. For other types every
                    // event passes straight through.
                    if(adapter.conversationsEntity.type != 2) return super.onInterceptTouchEvent(rv, e)
                    when (e.action) {
                        android.view.MotionEvent.ACTION_DOWN -> {
                            startY = e.y
                            startX = e.x
                            val frameLayout = frameLayout
                            // If the header is already expanded when the finger goes down, list
                            // scrolling is frozen, so the drag resizes the header instead of
                            // scrolling the members.
                            if(frameLayout != null && frameLayout.paddingTop > 0) {
                                paddingTopState = 1
                                layoutManager.isScrollEnabled = false
                            }
                        }
                        android.view.MotionEvent.ACTION_MOVE -> {
                            // A pull can only begin once the list cannot scroll up any further,
                            // which means it is at the top. The anchor is then moved to this point
                            // so that earlier scroll travel does not count.
                            if (!rv.canScrollVertically(-1) && scrollMode == 0) {
                                startY = e.y
                                startX = e.x
                                currentPaddingTop = frameLayout?.paddingTop ?: 0
                                scrollMode = 1
                            }

                            val dx = Math.abs(e.x - startX)
                            val dy = Math.abs(e.y - startY)
                            Timber.d("membersList onInterceptTouchEvent scrollMode: $scrollMode frameLayout: ${frameLayout == null} dx: $dx dy: $dy")
                            if(scrollMode == 1) {
                                // The direction is settled once the finger has moved more than 50
                                // px. For example, dx 30 and dy 45 give about 54 px, and since dx
                                // < dy the gesture becomes a vertical pull (mode 2). A mostly
                                // sideways move becomes mode 3, which changes nothing.
                                val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
                                if (distance > 50.0f) {
                                    scrollMode = if (dx < dy) 2 else 3
                                }
                                return super.onInterceptTouchEvent(rv, e)
                            }
                            if(scrollMode == 2) {
                                // The header follows half of the finger's travel. For example, a
                                // start padding of 0 and a 120 px drag down give 60 px, clamped to
                                // the range 0..maxPaddingTop.
                                val pt = (currentPaddingTop + ((e.y - startY) / 2f)).toInt()
                                var ptR = pt
                                if(pt <= 0) {
                                    // Collapsing to 0 while the gesture began on an expanded
                                    // header turns scrolling back on, so continuing the upward
                                    // drag scrolls the member list.
                                    if(paddingTopState == 1) {
                                        paddingTopState = 0
                                        layoutManager.isScrollEnabled = true
                                    }
                                    ptR = 0
                                }else if(pt >= maxPaddingTop) {
                                    ptR = maxPaddingTop
                                }
                                // The same value is used for top and bottom padding. The header
                                // fades out as it grows: with max 300, padding 150 gives alpha 0.5
                                // and full stretch gives 0.
                                frameLayout?.setPadding(0, ptR, 0, ptR)
                                headerCCL?.alpha = 1f - ptR.toFloat()/maxPaddingTop
                            }
                            return super.onInterceptTouchEvent(rv, e)
                        }
                        // On release the gesture always re-enables scrolling and resets the mode,
                        // then snaps the header. It opens fully past half of the maximum and
                        // closes otherwise; for example, with max 300, padding 160 opens and 140
                        // closes.
                        android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                            layoutManager.isScrollEnabled = true
                            scrollMode = 0
                            val frameLayout = frameLayout
                            val paddingTop = frameLayout?.paddingTop ?: 0
                            if(paddingTop > maxPaddingTop/2) {
                                onProfile()
                            }else {
                                offProfile()
                            }
                            // The release is consumed only for a vertical pull, so it is not
                            // delivered to the row under the finger as a tap. The consumed event
                            // then reaches onTouchEvent, which only logs.
                            if(isScaleState) {
                                return true
                            }
                        }
                    }
                    return super.onInterceptTouchEvent(rv, e)
                }

                override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: android.view.MotionEvent) {
                    Timber.d("onTouchEvent")
                }

                // Animates the padding from its current value to maxPaddingTop over 200 ms, at a
                // steady rate, and updates the header alpha on every frame.
                private fun onProfile() {
                    frameLayout?.let {
                        val animator = ValueAnimator.ofInt(it.paddingTop, maxPaddingTop)
                        animator.addUpdateListener { animation ->
                            val updatedValue = animation.animatedValue as Int
                            frameLayout?.setPadding(0, updatedValue, 0, updatedValue)
                            headerCCL?.alpha = 1f - updatedValue.toFloat()/maxPaddingTop
                        }
                        animator.interpolator = LinearInterpolator()
                        animator.duration = 200
                        animator.start()
                    }
                }

                // Same animation in reverse, down to padding 0. It is used when a release lands at
                // or below half of the maximum.
                fun offProfile() {
                    frameLayout?.let {
                        val animator = ValueAnimator.ofInt(it.paddingTop, 0)
                        animator.addUpdateListener { animation ->
                            val updatedValue = animation.animatedValue as Int
                            frameLayout?.setPadding(0, updatedValue, 0, updatedValue)
                            headerCCL?.alpha = 1f - updatedValue.toFloat()/maxPaddingTop
                        }
                        animator.interpolator = LinearInterpolator()
                        animator.duration = 200
                        animator.start()
                    }
                }
            })
    }

    /**
     * Collapses the header from outside the gesture, for example when the panel is hidden. Alpha
     * is restored to 1 at once, and only the padding is animated back to 0.
     */
    private fun offProfile() {
        val recyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList)
        val headerCCL = recyclerView?.getChildAt(0)?.findViewById<ConstraintLayout>(R.id.headerCCL)
        headerCCL?.alpha = 1f
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.membersList)?.getChildAt(0)
            ?.findViewById<FrameLayout>(R.id.squareRelativeLayout)?.let {
                val animator = ValueAnimator.ofInt(it.paddingTop, 0)
                animator.addUpdateListener { animation ->
                    val updatedValue = animation.animatedValue as Int
                    it.setPadding(0, updatedValue, 0, updatedValue)
                }
                animator.interpolator = LinearInterpolator()
                animator.duration = 200
                animator.start()
            }
    }

    /**
     * Groups open InviteFriendsActivity for this conversation, where friend invites are allowed if
     * the server granted them or the role is 1. Other conversations open SelectFriendsActivity
     * without extras.
     */
    private fun inviteMembers() {
        val conversationsEntity = RecentConversation.conversationsEntity
        if (conversationsEntity.type == 2) {
            context?.let { context ->
                val intent = Intent(context, InviteFriendsActivity::class.java).apply {
                    putExtra("extra_activity_type", 2)
                    putExtra("conversation_id", conversationsEntity.conversationId)
                    putExtra("conversation_is_group", false)
                    putExtra("conversation_role", conversationsEntity.role)
                    putExtra("conversation_show_invite_friend", showInviteFriends || conversationsEntity.role == 1)
                }
                context.startActivity(intent)
            }
        } else {
            context?.let {
                it.startActivity(Intent(it, SelectFriendsActivity::class.java))
            }
        }
    }

    /**
     * Starts at most one page request at a time. Results arrive through LoadMemberListCallback and
     * the memberList LiveData.
     */
    private fun loadMemberList(isRefresh: Boolean) {
        Timber.d("memberListRefreshing: $memberListRefreshing, isRefresh: $isRefresh")
        if(!memberListRefreshing) {
            memberListRefreshing = true
            viewModel?.getGroupMemberList(
                conId, isRefresh, LoadMemberListCallback(isRefresh, this@ConversationDetailLayout),
                {
                    // Schedules message 1, carrying isRefresh, for 2000 ms later. mHandler turns
                    // it back into loadMemberList, which only runs if the guard has been cleared
                    // by then.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, isRefresh), 2000)
                }
            )
        }
    }

    /**
     * Asks for confirmation before removing a member. The dialog closes right after the request is
     * sent, and RemoveMemberAction updates the list with the given adapter position only when the
     * view model calls back.
     */
    private fun confirmRemoveMember(data: GroupMember, conId: String, position: Int) {
        context?.alertDialog {
            title = context.getString(R.string.fb_profile_remove_group_confirm, data.nickname)
            message = context.getString(R.string.fb_members_remove_from_group_message, data.nickname)
            positiveButton(R.string.fb_remove) { dialog ->
                viewModel?.removeGroupMember(conId, data.userId) {
                    RemoveMemberAction(this@ConversationDetailLayout, position, data)()
                }

                dialog.dismiss()
            }
            negativeButton(R.string.fb_cancel) {}
        }?.show()

    }

    /**
     * Resolves the view model and registers every observer each time the view is attached, then
     * hooks the member list data. Nothing here runs if the view tree has no ViewModelStoreOwner or
     * LifecycleOwner.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel = findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it).get(GroupDetailViewModel::class.java) }
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            viewModel?.apply {
                errorInfo?.observe(lifecycleOwner) {
                    commonToast(it.second)
                }
                groupDetailInfo?.observe(lifecycleOwner) {
                    // A role different from the stored entity means the member list may show
                    // different data, so it is reloaded from the first page before the header is
                    // refreshed.
                    if(it.role != RecentConversation.conversationsEntity.role) {
                        loadMemberList(true)
                    }
                    showInviteFriends = it.showInviteFriends
                    showWallpaperUrl = it.showWallpaperUrl
                    adapter.refreshHeaderUi(it)
                    // Passes the same group detail on through LiveEventBus under the key
                    // "default", so that other screens listening there receive it.
                    LiveEventBus.get<GroupDetailInfoExt>("default").post(it)
                }
                chatDetailInfo?.observe(lifecycleOwner) {
                    // For a non-group chat, the editor button is shown only when chat detail
                    // allows the wallpaper setting.
                    findViewById<ImageView>(R.id.groupEditor)?.visibility = if(it.showWallpaperUrl) View.VISIBLE else View.GONE
                }
                muteData?.observe(lifecycleOwner) {
                    adapter.apply {
                        // The mute value is written into the adapter's own entity, which the mute
                        // click handler reads when choosing the next state. The header icon is
                        // updated without a rebind.
                        conversationsEntity.mute = it
                        refreshGroupMute(it)
                    }
                    // The toast text depends on whether this is a group (type 2) or a single chat,
                    // and on the new state: 0 means unmuted, anything else muted.
                    commonToast(if (RecentConversation.conversationsEntity.type == 2) {
                        if (it == 0) R.string.fb_chat_setting_ummuted_toast else R.string.fb_chat_setting_muted_toast
                    } else {
                        if (it == 0) R.string.fb_signle_chat_setting_ummuted_toast else R.string.fb_signle_chat_setting_muted_toast
                    })
                }
                // If the pair's first element says the user has already recharged, recharge
                // packages are fetched and handed to RechargeLauncher. Otherwise the welcome bonus
                // dialog opens with the pair's second element as its source.
                rechargeBonusData?.observe(lifecycleOwner) {
                    if (it.first.recharged) {
                        viewModel?.getRechargePackages(0, null, "HHGP", RechargeLauncher(this@ConversationDetailLayout, it), true, LoadingVisibilityCallback(this@ConversationDetailLayout))
                    } else {
                        showWelcomeRechargeBonusDialog(0, it.second, true, false, "HHGP")
                    }
                }
                // Handles specific error codes. Code 6301 also asks for bonus tips with argument
                // 3. Code 8002 shows a dialog naming the last call target from nickname.
                errorInfo?.observe(lifecycleOwner) {
                    when(it.first) {
                        6301 -> {
                            commonToast(it.second)
                            viewModel?.showBonusTips(3)
                        }
                        8002 -> {
                            context?.alertDialog {
                                title = context.getString(R.string.fb_live_private_call_need_upgrade_title, nickname)
                                messageResource = R.string.fb_live_private_call_need_upgrade_message
                                okButton()
                            }?.show()
                        }
                        else -> {
                            commonToast(it.second)
                        }
                    }
                }
                conversationInviteData?.observe(lifecycleOwner) {
                    // An invite link is copied through ShareUtility, and an invite message opens
                    // the system share chooser as plain text. A result with both does both.
                    if(it.inviteLink != null) {
                        ShareUtility.shareCopy(it.inviteLink!!)
                    }
                    if(it.inviteMessage != null) {
                        val shareIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, it.inviteMessage)
                        }
                        context?.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                context?.getString(R.string.fb_aos_share)
                            )
                        )
                    }
                }
            }
        }
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            LiveEventBus.get<Any>("event_group_edit").observe(lifecycleOwner) {
                // Only edit events of type 1 for the conversation on screen rebind the header row,
                // using the current shared entity.
                if((it as EditGroupEvent).type == 1 && RecentConversation.conversationsEntity.conversationId == conId) {
                    adapter.conversationsEntity = RecentConversation.conversationsEntity
                    adapter.notifyItemChanged(0)
                }
            }
            LiveEventBus.get<Any>("event_screenshot").observe(lifecycleOwner) {
                // Screenshots are reported only while the panel is visible and no other-profile
                // dialog is showing.
                if(!isPause && (otherProfileDialog?.isShow != true)) {
                    viewModel?.screenshot(SessionPreferences.recentConversationID, it as Int, ApiConstant.SCREENSHOT_SOURCE_DETAIL, 1)
                }
            }
            LiveEventBus.get<Any>("event_profile_more").observe(lifecycleOwner) {
                if(it is ProfileMoreData) {
                    // Rows are found by user id. Adapter positions are index + 1 because of the
                    // header; for example, member index 0 sits at position 1.
                    var index = adapter.items.indexOfFirst { member -> member.userId == it.userId }
                    var isValid = index >= 0 && index < adapter.items.size
                    if(isValid) {
                        val mutableList = adapter.items.toMutableList()
                        when(it.type) {
                            "block", "remove_from_group" -> {
                                mutableList.removeAt(index)
                                adapter.apply {
                                    items = mutableList
                                    notifyItemRemoved(index + 1)
                                }
                            }
                            "make_performer" -> {
                                adapter.items[index].isPerformer = true
                                adapter.notifyItemChanged(index + 1)
                            }
                            "remove_performer" -> {
                                adapter.apply {
                                    items[index].isPerformer = false
                                    notifyItemChanged(index + 1)
                                }
                            }
                            "make_admin" -> {
                                // The role codes 3, 2 and 9 are written exactly as set by the make
                                // and remove events, and the row's role icon is rebound from them.
                                adapter.items[index].userRole = 3
                                adapter.notifyItemChanged(index + 1)
                            }
                            "make_moderator" -> {
                                adapter.apply {
                                    items[index].userRole = 2
                                    notifyItemChanged(index + 1)
                                }
                            }
                            "remove_admin", "remove_moderator" -> {
                                adapter.apply {
                                    items[index].userRole = 9
                                    notifyItemChanged(index + 1)
                                }
                            }
                        }
                    }
                }
            }
            // Leaving the group hides the editor button and closes the panel through closeViewFun.
            LiveEventBus.get<Any>("event_leave_group").observe(lifecycleOwner) {
                findViewById<ImageView>(R.id.groupEditor).visibility = View.GONE
                closeViewFun?.invoke()
            }
        }

        // Must run after viewModel has been assigned above, because its observers attach to the
        // view model's LiveData.
        initMemberListData()
    }

    /**
     * Property initializers and init blocks run in declaration order. Inflation and initView
     * therefore run after every property above this block and before mHandler below.
     */
    init {
        inflate(context, R.layout.activity_message_group_detail, this)
        initView()
    }

    /**
     * Appends each page from memberList to the adapter, skipping any user id it already holds. It
     * also keeps the footer in step with the paging metadata.
     */
    private fun initMemberListData() {
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            viewModel?.memberList?.observe(lifecycleOwner) {
                if(it.size > adapter.items.size) {
                    it.subList(adapter.items.size, it.size)
                }

                footAdapter?.isLoading = false
                // An empty page stops the spinner and marks the footer as not finished, and leaves
                // memberListRefreshing as it was.
                if (it.isEmpty()) {
                    footAdapter?.hasNoMore = false
                    footAdapter?.notifyItemChanged(0)
                }else {
                    // Deduplicates the page against rows already shown. For example, with items
                    // [a, b] and a page [b, c], only c is appended.
                    val noMoreRange = it.toMutableList()
                    noMoreRange.removeAll { member ->
                        adapter.items.any { item -> item.userId == member.userId }
                    }
                    adapter.items.addAll(noMoreRange)
                    // The footer is created on the first non-empty page. Its initial finished
                    // state comes from meta, and only when meta exists and has hasNext false.
                    if(footAdapter == null) {
                        footAdapter = FootAdapter(false, viewModel?.meta?.value != null && viewModel?.meta?.value?.hasNext == false)
                        footAdapter?.let { footAdapter -> cAdapter.addAdapter(footAdapter)
                        }
                    }
                    // The start position is the header-shifted index of the first appended row. In
                    // the [a, b] plus c example: 3 - 1 + 1 = 3, which is c's position after header
                    // 0, a at 1 and b at 2.
                    adapter.notifyItemRangeInserted(adapter.items.size - noMoreRange.size + 1, noMoreRange.size)

                    memberListRefreshing = false
                }
            }

            // Both plain paging and search paging drive the same footer, and it shows finished
            // once hasNext is false.
            viewModel?.meta?.observe(lifecycleOwner) {
                footAdapter?.hasNoMore = !it.hasNext
                footAdapter?.notifyItemChanged(0)
            }
            viewModel?.searchMeta?.observe(lifecycleOwner) {
                footAdapter?.hasNoMore = !it.hasNext
                footAdapter?.notifyItemChanged(0)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    loadMemberList(msg.obj as Boolean)
                }
            }
        }
    }
    /**
     * Drops any pending retry, so no load fires after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Tapping yourself opens a web page instead of calling. A call already running in MainActivity
     * blocks new ones. Otherwise privateCallCheck decides: with switch 1, price 0 goes straight to
     * the microphone check and a positive price opens the review dialog. Any other result does
     * nothing.
     */
    private fun startCall(memberUserId: String, memberNickname: String, memberPortrait: String, source: String, conId: String?) {
        if (memberUserId != SessionPreferences.id) {
            if(context is MainActivity && (context as MainActivity).isCalling) {
                commonToast(R.string.fb_private_call_received_ban_live)
                return
            }
            nickname = memberNickname
            viewModel?.privateCallCheck(memberUserId, source,
                { data ->
                    context?.let {
                        if (data.switch == 1) {
                            when {
                                data.price == 0 -> callPre(memberUserId, data.price)
                                data.price > 0 -> XPopup.Builder(it).isDestroyOnDismiss(true).asCustom(ConnectCallReviewDialog(it, memberUserId, memberNickname, memberPortrait, data, conId)).show()
                            }
                        }
                    }
                }
            ) { loading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.let {
                    (it as View).visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        } else {
            context?.start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/private-video-call/newPage"
            }
        }
    }

    /**
     * Same flow through privateShowCheck, without the switch condition. Price 0 calls callPre with
     * the V2 flag, a positive price opens ConnectCallReviewV2Dialog, and a negative price does
     * nothing.
     */
    private fun startCallV2(memberUserId: String, memberNickname: String, memberPortrait: String, source: String, conId: String?) {
        if (memberUserId != SessionPreferences.id) {
            if(context is MainActivity && (context as MainActivity).isCalling) {
                commonToast(R.string.fb_private_call_received_ban_live)
                return
            }
            nickname = memberNickname
            viewModel?.privateShowCheck(memberUserId, source,
                { data ->
                    if (data.price == 0) {
                        callPre(memberUserId, data.price, true)
                    } else if (data.price > 0) {
                        context?.let {
                            XPopup.Builder(
                                it
                            ).isDestroyOnDismiss(true).asCustom(
                                ConnectCallReviewV2Dialog(it, memberUserId, memberNickname, memberPortrait, data, conId)
                            ).show()
                        }
                    }
                }
            ) { loading ->
                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.let {
                    (it as View).visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        } else {
            context?.start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://web.example/private-video-call/timeToll"
            }
        }
    }

    /**
     * The call is placed only after microphone permission is granted, through CallPreAction. A
     * refusal shows a toast.
     */
    private fun callPre(
        recipientId: String,
        price: Int,
        isCallV2: Boolean = false
    ) {
        context?.requestMicrophonePermission(
            {
                CallPreAction(isCallV2, this, recipientId, price)()
            },
            {
                commonToast(R.string.fb_live_private_call_microphone_refuse_toast)
            }
        )
    }

    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    /**
     * Entry point that forwards to showLiveRechargeDialog, with source moved behind position in
     * the argument order.
     */
    internal fun goRecharge(source: Int, balance: Long, position: String, livePackageList: List<LivePackageData>, livePackageExt: LivePackageExt?, rfSource: String?, isFirstRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null) {
        showLiveRechargeDialog(balance, position, source, livePackageList, livePackageExt, rfSource, isFirstRecharge, isPaymentByCard = isPaymentByCard, rewardsGiftId = rewardsGiftId)
    }

    /**
     * Opens at most one recharge dialog at a time, for the recent conversation. When it closes
     * with a true result, the welcome bonus dialog follows, and isFirstRecharge is passed on as
     * its isPaymentFixed argument.
     */
    private fun showLiveRechargeDialog(balance: Long, position: String, source: Int, livePackageList: List<LivePackageData>, livePackageExt: LivePackageExt?, rfSource: String?, isFirstRecharge: Boolean = false, isPaymentByCard: Boolean = false, rewardsGiftId: String? = null) {
        val context = context ?: return
        if (liveRechargeDialog?.isShow != true) {
            liveRechargeDialog = LiveRechargeDialog(
                context,
                livePackageList,
                livePackageExt,
                balance,
                conversationId = SessionPreferences.recentConversationID,
                position,
                source,
                liveId = "-1",
                isFirstRecharge = isFirstRecharge,
                isPaymentByCard = isPaymentByCard,
                rewardsGiftId = rewardsGiftId,
                rfSource = rfSource,
                onClose = { result, isClick, isPaymentByCard ->
                    if(result) {
                        showWelcomeRechargeBonusDialog(balance, source, isPaymentByCard, isFirstRecharge, rfSource)
                    }
                })
            XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(false).asCustom(liveRechargeDialog).show()
        }
    }

    /**
     * Unlike the other dialogs, there is no isShow check here, so each call builds a new dialog.
     * Asking it for more recharge loops back into goRecharge at position "welcome_recharge_bonus"
     * with isFirstRecharge true.
     */
    private fun showWelcomeRechargeBonusDialog(balance: Long, source: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String?) {
        val context = context ?: return
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(context, balance, isPaymentByCard, isPaymentFixed, source, conId, rfSource = rfSource,
            onDialogDismiss = ShowWelcomeRechargeBonusCallback,
            gotoMoreRecharge = { livePackageList, livePackageExt, isPaymentByCard, rewardId ->
                goRecharge(source, balance, "welcome_recharge_bonus", livePackageList, livePackageExt, rfSource, true, isPaymentByCard, rewardId)
            })
        XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(welcomeRechargeBonusDialog).show()
    }

    class GroupMemberViewHolder(val binding: ItemGroupMemberBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(groupMember: GroupMember, callEnable: Boolean, isGroup: Boolean) {
            // The signed-in user's own row is always marked online, which changes the member
            // object before it is bound.
            if(groupMember.userId == SessionPreferences.id && groupMember.online != true) {
                groupMember.online = true
            }
            binding.apply {
                this.groupMember = groupMember
                level = groupMember.level
                this.callEnable = callEnable
                this.showVipBadge = groupMember.showVipBadge
                this.isGroup = isGroup
                // Applies the bindings immediately instead of on the next frame, so a recycled row
                // does not briefly show the previous member.
                executePendingBindings()
            }
        }
    }

    class GroupHeaderViewHolder(val binding: ItemGroupMemberHeaderLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Row 0 is always the header and row p shows items[p - 1]. conversationsEntity is reassigned
     * by the layout and read on every header bind.
     */
    class GroupMemberAdapter(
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
        val toSearchMember: () -> Unit
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        /**
         * Last invite permission from refreshHeaderUi. A later header rebind uses it, together
         * with role 1, to show the QR code and invite buttons.
         */
        private var showInvite = false

        override fun onBindViewHolder(
            holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            position: Int
        ) {
            when (holder) {
                is GroupMemberViewHolder -> {
                    val remoteConfig = VenusApp.appInstance.appInitData.value?.appFeature
                    // Subtracts 1 because the header occupies position 0.
                    val memberUserId = items[position - 1]
                    holder.bind(memberUserId, remoteConfig?.PCALL == 1, conversationsEntity.type == 2)
                    holder.itemView.setOnClickListener {
                        // Passes the adapter position, which is one higher than the member's index
                        // in items.
                        onItemClick(memberUserId, position)
                    }
                    holder.binding.roleIcon.setUserRoleIcon(memberUserId.userRole, memberUserId.isPerformer, memberUserId.portraitIc == "new_gifter")

                    if(remoteConfig?.vUserIDs?.contains(memberUserId.userId) == true) {
                        // The official badge goes on the end side of the name: the right drawable
                        // for left-to-right layouts and the left drawable otherwise. Names not in
                        // the list get all drawables cleared, so recycled rows lose a stale badge.
                        holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(if(holder.binding.name.layoutDirection == View.LAYOUT_DIRECTION_LTR) 0 else R.drawable.icon_taldazo_official_16, 0, if(holder.binding.name.layoutDirection == View.LAYOUT_DIRECTION_LTR) R.drawable.icon_taldazo_official_16 else 0, 0)
                    }else {
                        holder.binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    holder.binding.call.setOnClickListener {
                        // onCallClick runs only when Utils.isFastClick() returns true.
                        if(Utils.isFastClick()) {
                            onCallClick(memberUserId)
                        }
                    }
                }
                is GroupHeaderViewHolder -> {
                    // Kept so that refreshGroupMute and refreshHeaderUi can update the header
                    // without rebinding it.
                    groupHeaderViewHolder = holder
                    adjustUI(holder)
                    val remoteConfig = VenusApp.appInstance.appInitData.value?.appFeature
                    // When remote config has no list, only role 1 may use member search.
                    val groupSearchRoleList = VenusApp.appInstance.appInitData.value?.appFeature?.groupSearchRoleList ?: listOf(1)
                    if(conversationsEntity.type == 2) {
                        holder.binding.ivBackground.isVisible = true
                        Glide.with(holder.itemView.context).load(conversationsEntity.recipientPortrait).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holder.binding.ivBackground.drawable).into(holder.binding.ivBackground)
                        Glide.with(VenusApp.appInstance).load(conversationsEntity.recipientPortrait).diskCacheStrategy(DiskCacheStrategy.ALL).apply( RequestOptions.bitmapTransform( BlurTransformation( 25, 8 ) )  ).into(holder.binding.blurProfile)
                        holder.binding.run {
                            val performerList = RecentConversation.performerList
                            groupQRCodeFl.isVisible = conversationsEntity.role == 1 || showInvite
                            inviteMembers.isVisible = conversationsEntity.role == 1 || showInvite
                            // Role 1 always sees the live button. Other roles see it only when the
                            // current user is in RecentConversation.performerList.
                            groupLiveFL.isVisible = if (conversationsEntity.role != 1) performerList.any{ it.userId == SessionPreferences.id } else true
                            diamond.isVisible = conversationsEntity.role == 1
                            txtGroupName.text = conversationsEntity.recipientName
                            // A null announcement leaves whatever description text the header
                            // already shows.
                            conversationsEntity.announcement?.let {
                                groupDesc.text = conversationsEntity.announcement
                            }
                            groupDescScroll.setOnTouchListener { v, event ->
                                v.parent.requestDisallowInterceptTouchEvent(true)
                                false
                            }
                            searchEdt.isVisible = groupSearchRoleList.contains(conversationsEntity.role)
                            searchEdt.setOnClickListener {
                                toSearchMember()
                            }
                        }
                    }else {
                        // A single chat shows both portraits and the names joined by a comma,
                        // yours first. The call icon replaces the live icon when PCALL is 1.
                        holder.binding.groupQRCodeFl.isVisible = false
                        holder.binding.inviteMembers.isVisible = true
                        holder.binding.ivBackground.isVisible = false
                        holder.binding.groupLiveFL.isVisible = true
                        holder.binding.diamond.isVisible = false
                        if(remoteConfig?.PCALL == 1) {
                            holder.binding.groupLive.setImageResource(R.drawable.icon_call_con_detail)
                        }
                        Glide.with(holder.itemView.context).load(SessionPreferences.portrait).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holder.binding.ivBackground1.drawable).into(holder.binding.ivBackground1)
                        Glide.with(holder.itemView.context).load(conversationsEntity.recipientPortrait).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(holder.binding.ivBackground2.drawable).into(holder.binding.ivBackground2)
                        holder.binding.txtGroupName.text = "${SessionPreferences.nickName},${conversationsEntity.recipientName}"
                    }
                    holder.binding.run {
                        // The icon for 0 is the unmuted one, and any other value shows muted. It
                        // is set again on every bind from the adapter's entity.
                        groupMute.setImageResource(
                            if(conversationsEntity.mute == 0) {
                                R.drawable.icon_mute_open_group_detail
                            }else {
                                R.drawable.icon_mute_close_group_detail
                            }
                        )
                        inviteMembers.setOnClickListener {
                            inviteMembersClick()
                        }
                        diamond.setOnClickListener {
                            diamondClick()
                        }
                        groupQRCode.setOnClickListener {
                            groupQRCodeClick()
                        }
                        groupMute.setOnClickListener {
                            groupMuteClick()
                        }
                        groupLive.setOnClickListener {
                            groupLiveClick()
                        }
                    }
                }
            }

        }

        /**
         * Only updates a header that has already been bound. Before that it does nothing, and the
         * next bind reads the entity instead.
         */
        fun refreshGroupMute(mute: Int) {
            groupHeaderViewHolder?.let {
                it.binding.groupMute?.setImageResource(
                    if(mute == 0) {
                        R.drawable.icon_mute_open_group_detail
                    }else {
                        R.drawable.icon_mute_close_group_detail
                    }
                )
            }
        }

        private var groupHeaderViewHolder: GroupHeaderViewHolder? = null
        /**
         * Pushes fresh group info straight into the bound header without a notify. For example, 3
         * online out of 10 members shows "(3/10)".
         */
        fun refreshHeaderUi(info: GroupDetailInfoExt) {
            groupHeaderViewHolder?.let {
                Glide
                    .with(it.itemView.context)
                    .load(info.portrait)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(it.binding.ivBackground.drawable)
                    .into(it.binding.ivBackground)
                it.binding.diamond.isVisible = info.role == 1
                it.binding.txtGroupName.text = info.groupName
                it.binding.groupDesc.text = info.announcement
                showInvite = info.showInvite
                it.binding.inviteMembers.isVisible = info.showInvite
                it.binding.groupQRCodeFl.isVisible = info.showInvite
                it.binding.onlineCount.text = "(${info.onlineCount}/${info.memberCount})"
            }
        }


        /**
         * The view type is a layout id. Any id other than the header layout produces a member row.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): androidx.recyclerview.widget.RecyclerView.ViewHolder =
            when (viewType) {
                R.layout.item_group_member -> GroupMemberViewHolder(
                    DataBindingUtil.inflate(
                        parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                        R.layout.item_group_member,
                        parent,
                        false
                    )
                )
                R.layout.item_group_member_header_layout -> GroupHeaderViewHolder(
                    DataBindingUtil.inflate(
                        parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                        R.layout.item_group_member_header_layout,
                        parent,
                        false
                    )
                )
                else -> GroupMemberViewHolder(
                    DataBindingUtil.inflate(
                        parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                        R.layout.item_group_member,
                        parent,
                        false
                    )
                )
            }

        private fun adjustUI(holder: GroupHeaderViewHolder) {
            val cs = ConstraintSet()
            cs.clone(holder.binding.headerCCL)
            // Push the header toolbar below the status bar
            cs.setMargin(R.id.toolbarView, 3, BarUtils.getStatusBarHeight())
            cs.applyTo(holder.binding.headerCCL)
        }

        /**
         * One extra row for the header, so an empty member list still shows one row.
         */
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) {
            R.layout.item_group_member_header_layout
        } else {
            R.layout.item_group_member
        }
    }
}
