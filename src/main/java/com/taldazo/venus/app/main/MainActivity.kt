package com.taldazo.venus.app.main

import android.annotation.SuppressLint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.message.ConversationListAdapter
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.floatview.MyFloatView
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocket
import com.bralevex.myxlog.XLogHelper
import java.util.Timer
import kotlinx.coroutines.Job
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.PrivateCallBaseActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallBaseV2Activity
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.message.MessageBottomLayout
import com.taldazo.venus.app.personal.FriendsActivity
import com.taldazo.venus.app.service.VenusFirebaseMessagingService
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.app.ui.XDrawerLayout
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.AccountCheckResponse
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.model.InitConversationData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.TelephonyUtil
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.XLogManager
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.hideKeyboard
import com.google.android.material.imageview.ShapeableImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import com.taldazo.venus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import splitties.intents.start
import timber.log.Timber
import android.os.Build
import android.widget.RelativeLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED
import androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
import com.taldazo.venus.app.main.conversationtag.ConversationFilterPopup
import com.taldazo.venus.utils.NetworkUtils
import com.taldazo.venus.utils.VenusSocketIO
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.app.Constants
import com.taldazo.venus.model.UserProfileEventBus
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.model.FriendRequestMessage
import java.util.TimerTask
import android.content.DialogInterface
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.taldazo.venus.app.message.ConversationListComparator
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.positiveButton
import splitties.alertdialog.appcompat.titleResource
import androidx.core.os.bundleOf
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.SysUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.title
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.taldazo.venus.app.live.ui.LiveWindowFragment
import com.taldazo.venus.app.message.ConversationFragment
import com.taldazo.venus.app.message.CreateGroupActivity
import com.taldazo.venus.app.message.SelectGroupCategoryActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.utils.AllaniaManager
import kotlinx.android.synthetic.main.main_activity.*
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.negativeButton

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    /**
     * The list modes below are stored in conversationListMode and sent to the view model and
     * adapter; the chat, group and filter buttons choose them, and only the values 0, 1, 2 and 4
     * are compared by number elsewhere in this class.
     */
    companion object {
        /* 未展开过群会话与聊天会话一起展示 */
        const val CONVERSATION_LIST_DEFAULT = 0

        /* 展示群聊会话列表 */
        const val CONVERSATION_LIST_GROUP = 1

        /* 展示聊天会话列表 */
        const val CONVERSATION_LIST_CHAT = 2

        /* 展示有未读数会话列表 */
        const val CONVERSATION_LIST_HAVE_UNREAD = 3

        /* 展示我的聊天列表 */
        const val CONVERSATION_LIST_OWNER = 4

        /* 展示其他人的聊天列表 */
        const val CONVERSATION_LIST_OTHER = 5

        /* 展示平台聊天列表 */
        const val CONVERSATION_LIST_ADMIN = 6

        /* 展示运营聊天列表 */
        const val CONVERSATION_LIST_MOD = 7

        /**
         * Selecting any mode in this list highlights the filter button in selectConversationList;
         * the chat (2), group (1) and default (0) modes show on their own buttons instead.
         */
        val otherConversationFilter = listOf(
            CONVERSATION_LIST_HAVE_UNREAD, CONVERSATION_LIST_OWNER, CONVERSATION_LIST_OTHER,
            CONVERSATION_LIST_ADMIN,
            CONVERSATION_LIST_MOD
        )

        /**
         * getAllConversations compares conversationListMode with this value; it equals
         * CONVERSATION_LIST_DEFAULT, so the default and owner (4) lists never show the empty-list
         * text.
         */
        private const val NORMAL_MODE = 0

        /**
         * These keys hold the same strings that onSaveInstanceState writes and onCreate reads as
         * literals; changing one side without the other stops recreation from being detected and
         * login data from being restored.
         */
        private const val IS_DESTROY = "is_destroy"
        private const val LOGIN_DATA_INFO = "login_data_info"

        /**
         * Runs the session start-up only when a user id is stored: the last message timestamp is
         * reset to 0 before SessionHelper and the socket start, so they begin from zero. With an
         * empty id nothing happens.
         */
        fun initMain() {
            if (SessionPreferences.id.isNotEmpty()) {
                TaldazoPreferences.lastMsgTimestamp = 0
                SessionHelper.init(3)
                SessionHelper.initShowSettings()
                VenusSocket.initSocket()
            }
        }
    }

    /**
     * Holds the last result of secureState(); the drawer callbacks read it to lift FLAG_SECURE
     * while a drawer is open and restore it on close, and it is passed to the other-user profile
     * dialog.
     */
    var secureState = false
    var isPause = false
    /**
     * Login time read in onCreate; when event_login_info_changed arrives and the stored timestamp
     * differs from this one, the activity finishes because it was set up for an earlier login.
     */
    var loginTimestamp = 0L
    /**
     * True from the moment the start drawer begins to slide until it closes; only the drawer
     * listener changes it.
     */
    var isShowLeftMenu = false

    // 0:没有选中 1:Me 2:其他人
    var isShowMenuType = 1
    /**
     * Set when onCreate finds the is_destroy flag in saved state, meaning the activity is being
     * recreated after onSaveInstanceState.
     */
    private var isRestartActivity = false
    /**
     * The first back press sets it and a coroutine clears it 2000 ms later; a second press while
     * it is true exits.
     */
    private var doubleBackPressed = false
    /**
     *loading逻辑
     */
    private var loadingJob: Job? = null
    /**
     * Last state passed to handleSocketConnectState; the loading observer drops any state equal to
     * it, so repeated posts of the same value do not restart the banner or its dots.
     */
    private var loadingState = 0

    /**
     * When true, the delayed step of refreshConversationList scrolls the list to the top once and
     * clears it; pinning a conversation sets it again.
     */
    internal var needScrollFirst = true
    /**
     * Tick budget for the loading-dots job: each 350 ms tick subtracts one, the job ends once the
     * value drops below zero, and stopLoadingJob resets it to 120. From 120 that is 121 ticks,
     * about 42 seconds.
     */
    internal var loadingTimeOut = 120
    /**
     * selectConversationList sets these together with the mode; only the tag data goes with the
     * list request, while the id marks the selected tag in the popup and resets the filter when
     * that tag is edited.
     */
    private var currentConversationTagId: String? = null
    private var currentConversationTagData: ConversationTagData? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    lateinit var conversationListAdapter: ConversationListAdapter
    /**
     * Id of the conversation the user just pinned; the next refreshConversationList moves it
     * toward the top and sets it back to null, whether or not it was found.
     */
    internal var currentPinConversation: String? = null

    /**
     * Current list mode, one of the companion constants; the chat and group buttons read it to
     * toggle, and getAllConversations sends it with the request.
     */
    private var conversationListMode = CONVERSATION_LIST_DEFAULT
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Kept so that a second tap while a profile dialog is showing does not stack another one; see
     * the isShow checks in the show methods.
     */
    private var otherProfileDialog: OtherProfileDialog? = null
    private var meProfileDialog: MeProfileDialog? = null

    /**
     * Unread total used by updateLeftMenuRedDotCount, which treats it as 0 when no user is logged
     * in.
     */
    internal var totalMessageUnreadCount = 0
    /**
     * A single Timer created by startLoadConversations; onDestroy cancels it and sets it back to
     * null.
     */
    private var conversationsTime: Timer? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Registered only on API 24 and up, so on older devices both stay null and onDestroy has
     * nothing to unregister.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null
    private var mFloatView: MyFloatView? = null
    // 本地保存当前在哪一个fragment
    private var currentFragmentTag: String? = null

    /**
     * Stored by the event_bus_live observer when a LiveWithCallEvent arrives while handlerSize is
     * 0.
     */
    private var liveWithCallEvent: LiveWithCallEvent? = null

    /**
     * Sent negated as the first argument of getConversationsWithUnread, so only the very first
     * request passes false; the response callback clears it.
     */
    private var isFirstLoadConversation = true

    // what 1: 定时刷新并上传日志, what 2: 展示直播浮窗
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        // What 1 flushes the log and schedules itself again in 120000 ms (two minutes) before
        // uploading, so the cycle repeats until onDestroy removes all messages; initData sends the
        // first one. What 2 is sent with no delay by the showWindowLive event and can be withdrawn
        // by the close-window observer before it runs.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                XLogHelper.flush(false)
                sendEmptyMessageDelayed(1, 120000L)
                viewModel.uploadXLog()
            } else if (msg.what == 2) {
                showLiveWindow()
            }
        }
    }

    /**
     * Starts the two-minute log cycle, registers the keyboard-height listener (onDestroy removes
     * it), and replays a stored positive keyboard height so observers of softKeyboardHeightLD get
     * a value before any layout pass measures one.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mHandler.sendEmptyMessageDelayed(1, 120000L)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        if (TaldazoPreferences.softKeyboardHeight > 0) {
            viewModel.softKeyboardHeightLD.postValue(TaldazoPreferences.softKeyboardHeight)
        }
    }

    /**
     * Lazy so that initData and onDestroy use the same listener instance;
     * removeOnGlobalLayoutListener only removes the exact object that was added.
     */
    private val globalLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 根据可见区域计算软键盘高度
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                // Height hidden below the visible frame: a 2400 px decor view whose visible frame
                // ends at 1500 gives 900. Only a positive height that differs from the stored one
                // is saved and posted, so repeated layouts at the same height post nothing.
                val keyboardHeight = window.decorView.height - rect.bottom
                if (keyboardHeight > 0 && keyboardHeight != TaldazoPreferences.softKeyboardHeight) {
                    TaldazoPreferences.softKeyboardHeight = keyboardHeight
                    viewModel.softKeyboardHeightLD.postValue(keyboardHeight)
                }
            }
        }
    }

  /**
   * Order matters here: observers that touch the lateinit adapter are registered before initList
   * creates it, which works because LiveData delivers values only once the activity has started,
   * after onCreate returns.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      screenName = this.javaClass.simpleName
      VenusApp.appInstance.appStartTimeToken = System.currentTimeMillis()
      BarUtils.setStatusBarLightMode(this, false)
      setSupportActionBar(findViewById(R.id.toolbar))
      supportActionBar?.setDisplayHomeAsUpEnabled(false)
      supportActionBar?.setHomeButtonEnabled(false)
      supportActionBar?.title = ""
      loginTimestamp = SessionPreferences.getLoginTimestamp()
      // is_destroy is only written by onSaveInstanceState, so its presence means recreation.
      // Fragments restored by the FragmentManager are removed and the floating live window is
      // dropped, so the conversation fragment is rebuilt by the normal open path instead of coming
      // back from saved state.
      if (savedInstanceState != null && savedInstanceState.getBoolean("is_destroy", false)) {
          isRestartActivity = true
          for (fragment in supportFragmentManager.fragments) {
              supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
          }

          removeLiveWindow()
          viewModel.calibrationTime()
      } else {
          // First-launch path: the launching intent's extra_activity_type (0 when absent) is
          // reported with the stored login list, and a positive value also clears message
          // notifications.
          val checkSourceType: Int =
              intent.getIntExtra(
                  "extra_activity_type",
                  0
              )
          SessionHelper.reportAccount(
              checkSourceType,
              sharedViewModel.getLoginDataListLD().toList()
          )
          if (checkSourceType > 0) {
              VenusFirebaseMessagingService.cancelAllMessagesNotification(this)
          }
      }

      viewModel.initAboutDB()
      // These start-up requests run in the activity's lifecycle scope, so they are cancelled if
      // the activity is destroyed first.
      lifecycleScope.launch {
          sharedViewModel.getBackpackList()
          viewModel.requestBlockUserList()
          viewModel.getCommonGifts()
          viewModel.getConversationList()
          viewModel.getConversationFilter()
          viewModel.reportReviewApp()
      }
      // Pads the left menu by the status bar height so its content starts below the bar.
      findViewById<ConstraintLayout>(R.id.clLeftMenu).setPadding(
          0,
          BarUtils.getStatusBarHeight(),
          0,
          0
      )
      // The end drawer starts locked closed; updateConversationDetailUI unlocks it only while a
      // conversation is shown.
      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
          DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
          Gravity.END
      )
      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).addDrawerListener(object :
          XDrawerLayout.DrawerListener {
          override fun onDrawerSlide(@NonNull drawerView: View, slideOffset: Float) {
              // The drawer tagged "0" is treated as the start drawer. Its slide pushes the main
              // content sideways and fades it: an 800 px drawer at offset 0.5 shifts the content
              // by 400 px and sets alpha to 0.7, and fully open it leaves alpha at 0.4.
              if (drawerView.getTag() == "0") {
                  val viewGroup: View =
                      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).getChildAt(0)
                  viewGroup.translationX = (drawerView.width.toFloat() * slideOffset)
                  viewGroup.alpha = (1 - (slideOffset * 0.6f))
                  // The type check makes this run once per opening gesture rather than on every
                  // slide frame; it posts an empty event on event_key_board and marks the left
                  // menu as showing.
                  if (!(isShowMenuType == 0)) {
                      isShowMenuType = 0
                      LiveEventBus.get<Any>("event_key_board").post(Any())
                      isShowLeftMenu = true
                  }
              } else {
                  if (!(isShowMenuType == 2)) {
                      isShowMenuType = 2
                      // For the end drawer the detail panel is filled with the stored recent
                      // conversation, once per gesture and only when that id is non-empty.
                      if (SessionPreferences.getRecentConversationID().isNullOrEmpty().not()) {
                          findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout).showConversationDetail(
                              SessionPreferences.getRecentConversationID()
                          )
                      }
                  }
              }
          }

          // Opening one drawer locks the other closed, so both are never open at once. While a
          // drawer is open, FLAG_SECURE is lifted if the screen was secured; onDrawerClosed puts
          // it back.
          override fun onDrawerOpened(@NonNull drawerView: View) {
              if (drawerView.getTag() == "0") {
                  findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
                      DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                      Gravity.END
                  )
              } else {
                  findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
                      DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                      Gravity.START
                  )
              }

              if (secureState) {
                  window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
              }
          }

          // Closing sets isShowMenuType back to 1. After the start drawer closes, the end drawer
          // is unlocked only if the detail button is visible, matching updateConversationDetailUI;
          // after the end drawer closes, the detail panel is hidden and the start drawer is
          // unlocked again.
          override fun onDrawerClosed(@NonNull drawerView: View) {
              isShowMenuType = 1
              if (drawerView.getTag() == "0") {
                  if (findViewById<ImageView>(R.id.conversationDetail).visibility == View.VISIBLE) {
                      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
                          DrawerLayout.LOCK_MODE_UNLOCKED,
                          Gravity.END
                      )
                  }

                  if (secureState) windowSecure()

                  isShowLeftMenu = false
              } else {
                  if (secureState) windowSecure()
                  findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout).hideConversationDetail()
                  findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
                      DrawerLayout.LOCK_MODE_UNLOCKED,
                      Gravity.START
                  )
              }
          }

          override fun onDrawerStateChanged(newState: Int) {
          }
      })

      // Passes the stored recent conversation id to updateConversationLastLeaveTimeToken at
      // start-up.
      sharedViewModel.updateConversationLastLeaveTimeToken(SessionPreferences.getRecentConversationID())
      // The profile is fetched here only while firstRequestMeData is false; the flag is set before
      // the request starts, so a failed request is not repeated by later launches.
      if (!TaldazoPreferences.firstRequestMeData) {
          TaldazoPreferences.firstRequestMeData = true
          sharedViewModel.getMe({ profileResponseData ->
              sharedViewModel.getMeData().postValue(profileResponseData)
              SESSION.saveMeInfo(profileResponseData)
          })
      }
      BillingHelper.checkUnconsumedTransactions()
      updateConversationDetailUI(false)
      // Socket and loading state from the app: ignored after a forced logout or when it equals
      // loadingState, otherwise dispatched to the banner methods.
      VenusApp.appInstance.getAppLoadingData().observe(this) {
            Timber.d("new state: $it  loadingState: $loadingState")
            if (isForceLogout) return@observe
            if (loadingState == it) {
                return@observe
            }
            handleSocketConnectState(it)
        }
      findViewById<AppCompatImageView>(R.id.createGroupBtn).debounceClick {
          toCreateGroup()
      }
      findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout).closeViewFun = {
          findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawer(Gravity.END)
      }
      findViewById<ImageView>(R.id.conversationDetail).debounceClick {
          startConversationDetailActivity()
          findViewById<MessageBottomLayout>(R.id.inputContainer)?.editHideKeyboard()
      }
      // While the user is in a live, search is blocked with a toast; otherwise member search opens
      // with search_type 2 and a slide-up transition.
      findViewById<TextView>(R.id.searchEdt).debounceClick {
          if (sharedViewModel.isInLive().value == true) {
              commonToast(R.string.fb_session_close_live_tip)
              return@debounceClick
          }
          val searchIntent = Intent(this, SearchMemberActivity::class.java)
          searchIntent.putExtra("search_type", 2)
          startActivity(searchIntent)
          overridePendingTransition(
              R.anim.fb_dialog_fragment_slide_up,
              R.anim.anim_activity_stay
          )
      }
      // Toggles the debug text view, whose content comes from event_notification_string.
      findViewById<Button>(R.id.debugBtn).setOnClickListener {
          findViewById<TextView>(R.id.debugText).let {
              if (it.visibility == View.VISIBLE) {
                  it.visibility = View.GONE
              } else {
                  it.visibility = View.VISIBLE
              }
          }
      }
      findViewById<AppCompatImageView>(R.id.rechargeBtn).debounceClick {
          viewModel.showBonusTips(8)
      }
      findViewById<AppCompatImageView>(R.id.wallet).debounceClick {
          logFirebaseEvent("click_income")
          val url = "https://app.example/fund/wallet"
          start(TaldazoWebActivity) { _, extrasSpec ->
              extrasSpec.url = url
          }
      }
      // The ranking page needs the current conversation id; when none is selected the tap does
      // nothing.
      findViewById<ImageView>(R.id.rankListBtn).debounceClick {
          logFirebaseEvent("rank_list")
          val conId = RecentConversation.conversationsEntity.conversationId
          if (conId.isNotEmpty()) {
              val url = "https://app.example/ranking/main?id=$conId"
              start(TaldazoWebActivity) { _, extrasSpec ->
                  extrasSpec.url = url
              }
          }
      }
      val conversationID = intent.getStringExtra("conversation_id")

      // Opens the user's own profile from the saved profile; when none is saved, the not-logged-in
      // screen opens instead.
      findViewById<ShapeableImageView>(R.id.myProfile).setOnClickListener {
          val profile = SESSION.retrieveMeInfo()
          if (profile != null) {
              showMeProfileDialog(profile)
          } else {
              start(NotLoginYetActivity) { _, _ -> }
          }
      }

      findViewById<AppCompatImageView>(R.id.friend).setOnClickListener {
          start(FriendsActivity) { _, extrasSpec ->
              extrasSpec.nickname = SessionPreferences.getNickName()
              extrasSpec.userId = SessionPreferences.getId()
          }
      }
      // Each list button toggles: tapping the active mode returns to the default list (0), and
      // tapping an inactive one logs the filter and switches to it.
      findViewById<ImageView>(R.id.btnSelectChat).setOnClickListener {
          if (conversationListMode == 2) {
              selectConversationList(null, 0)
          } else {
              XLogManager.filterSignal(screenName ?: "")
              selectConversationList(null, 2)
          }
      }
      findViewById<ImageView>(R.id.btnSelectGroup).setOnClickListener {
          if (conversationListMode == 1) {
              selectConversationList(null, 0)
          } else {
              XLogManager.filterGroup(screenName ?: "")
              selectConversationList(null, 1)
          }
      }
      findViewById<ImageView>(R.id.btnConversationFilter).setOnClickListener { view ->
          showConversationTagListPopup(view)
      }
      // The badge follows the stored friend request count: hidden at 0, the number itself up to
      // 99, and "99+" above that, so 150 shows "99+". The friend request count observer below
      // applies the same rule.
      findViewById<TextView>(R.id.newFriendDot).visibility =
          if (SessionPreferences.getFriendRequestCount() > 0) View.VISIBLE else View.GONE
      findViewById<TextView>(R.id.newFriendDot).text =
          if (SessionPreferences.getFriendRequestCount() > 99) "99+" else "${
              SessionPreferences.getFriendRequestCount()
          }"
      findViewById<TextView>(R.id.createGroup).setOnClickListener {
          toCreateGroup()
      }
      SESSION.initDefaultData()
      // The appeal page opens at most once per request, because the flag is cleared right after
      // starting it.
      if (sharedViewModel.isShowAppeal()) {
          start(TaldazoWebActivity) { _, extrasSpec ->
              extrasSpec.url = "https://app.example/appeal/main?hide_back=true"
          }
          sharedViewModel.setShowAppeal(false)
      }

      // Invite ids are handled off the main thread; null or empty values are ignored.
      VenusApp.appInstance.getCurrentInviteId().observe(this) {
          if (it.isNeitherNullNorEmpty()) {
              lifecycleScope.launch(Dispatchers.IO) {
                  onInviteIdReceived(this@MainActivity, it)
              }
          }
      }
      // Each deep link posted to the app is parsed and passed to DeeplinkHelper with its push flag
      // and rp value.
      VenusApp.appInstance.getDeepLinkUrlLD().observe(this) {
          val url = it.uri.toUri()
          DeeplinkHelper.handleDeeplink(url, this@MainActivity, it.fromPush, it.rp)
      }
      // The first part of the pair decides the path. An account that has already recharged has its
      // package list fetched and goes straight to the recharge dialog, with the pair's second part
      // as source and a balance of 0. Any other account sees the welcome bonus dialog first.
      viewModel.rechargeBonusData.observe(this) { prePurchaseData ->
        if (prePurchaseData.first.recharged) {
            viewModel.getRechargePackages(
                0,
                null,
                "HSB",
                { list, ext -> goRecharge(prePurchaseData.second, 0L, null, list, ext, "HSB") },
                true,
                LeftMenuVisibilityToggle(this)
            )
        } else {
            showWelcomeRechargeBonusDialog(
                0L,
                prePurchaseData.second,
                true,
                false,
                "HSB",
                true
            )
        }
    }

    // When the edited tag is the one filtering the list, the filter is reset to the default list,
    // which also reloads it.
    LiveEventBus.get<Any>("event_key_conversation_tag")
        .observe(this) { eventMsg: Any? ->
            if (eventMsg is ConversationTagEvent) {
                viewModel.updateConversationTag(eventMsg)
                if (eventMsg.tagData.tagId == currentConversationTagId) {
                    selectConversationList(null, 0)
                }
            }
        }
      // defaultEventBus carries mixed messages, told apart by type or by string value.
      defaultEventBus.observe(this) { result: Any? ->
          if (result is InitConversationData) {
              // Nothing is opened when the conversation is already the current one.
              if (result.conId != SessionPreferences.getRecentConversationID()) {
                  checkInitMessage(result.conId)
              }
          } else if (result is AccountCheckResponse) {
              // The force-logout dialog depends on how many ids were logged out: more than one
              // gets the multiple dialog, exactly one is checked against the current user, and an
              // empty list shows nothing.
              if (result.logoutUserIdList.size > 1) {
                  showForceLogoutMultipleDialog(result.logoutUserIdList)
              } else if (result.logoutUserIdList.size == 1) {
                  if (result.logoutUserIdList.first() == SessionPreferences.getId()) {
                      showForceLogoutCurrentDialog(SessionPreferences.getId())
                  } else {
                      showForceLogoutAnotherDialog(result.logoutUserIdList.first())
                  }
              }
          } else if (result is ForceLogoutEvent) {
              showForceLogoutCurrentDialog(SessionPreferences.getId(), message = result.message)
          } else if (result == "event_go_to_appeal") {
              // The appeal page is not opened again if any TaldazoWebActivity is already in the
              // activity list.
              var checkExist = false
              for (i in VenusApp.appInstance.getActivityList()) {
                  if (i is TaldazoWebActivity) checkExist = true
              }
              if (!checkExist) {
                  start(TaldazoWebActivity) { _, extrasSpec ->
                      extrasSpec.url = "https://app.example/appeal/main?hide_back=true"
                  }
              }
          } else if (result == "event_main_to_ready") {
              // Finishing after starting ReadyActivity means back does not return to this screen.
              startActivity(Intent(this, ReadyActivity::class.java))
              finish()
          } else if (result == "showWindowLive") {
              Timber.d("windowLiveId: showWindowLive")
              // The window is shown through the handler rather than directly, so getCloseWindowLD
              // can cancel a request that has not run yet by removing message 2.
              mHandler.sendEmptyMessageDelayed(2, 0)
          } else if (result == "hideWindowLive") {
              Timber.d("windowLiveId: hideWindowLive")
              removeLiveWindow()
          }
      }

      sharedViewModel.getMeData().observe(this) {
          Glide.with(this).load(it.portrait)
              .error(R.drawable.ic_default_avatar)
              .into(findViewById<ShapeableImageView>(R.id.myProfile))
      }
      // A true value cancels any queued show request and removes the floating window.
      sharedViewModel.getCloseWindowLD().observe(this) {
          if (it) {
              mHandler.removeMessages(2)
              removeLiveWindow()
          }
      }
      // Any post requests a full list reload through getAllConversations.
      sharedViewModel.getReloadConversationsLiveData().observe(this) {
          getAllConversations()
      }
      // The activity belongs to one login: it finishes if the stored login timestamp differs from
      // the one read in onCreate, or if the new login data carries negCoinInt 1.
      LiveEventBus.get<Any>("event_login_info_changed").observe(this) { event ->
          if (SessionPreferences.getLoginTimestamp() != loginTimestamp) finish()
          if (event is LoginData && event.negCoinInt == 1) finish()
      }
      // UserProfileEventBus itself chooses between the other-user dialog and the user's own
      // profile dialog.
      LiveEventBus.get<Any>(Constants.EVENT_BUS_KEY_PROFILE).observe(this) {
          if (it is UserProfileEventBus) it.toShowProfile({ userId, _, _, _, _ -> showOtherProfileDialog(userId) }, ::showMeProfileDialog)
      }
      // Scanned codes are tested in order, so a code that matches several patterns takes the first
      // matching branch.
      LiveEventBus.get<Any>("event_bus_key_qrcode_scan").observe(this) { eventMsg ->
          val qrCode = eventMsg as String
          Timber.d(qrCode)
          when {
              // Invite codes take the text after the first '=' up to any next '=': a code ending
              // in "invite?c=AB12" gives "AB12".
              qrCode.contains("invite?") && qrCode.contains("=") -> {
                  qrCode.split("=").let {
                      viewModel.acceptGroupConversationInvite(it[1])
                  }
              }

              // Every "success_c=" is removed and the rest is used as the conversation id; an
              // empty remainder is ignored.
              qrCode.contains("success_c=") -> {
                  val acceptUrl = qrCode.replace("success_c=", "")
                  if (acceptUrl.isNotEmpty()) {
                      acceptNonGifterConversation(acceptUrl)
                  }
              }

              // The code is parsed as JSON and the token is read from dm_qrlogin.token.qr_token.
              qrCode.contains("dm_qrlogin") -> {
                  val qrToken = JSONObject(qrCode).optJSONObject("dm_qrlogin")
                      .optJSONObject("token").optString("qr_token")
                  Timber.d("qrToken : $qrToken")
                  viewModel.loginWeb(qrToken)
              }

              // For profile links, the part after "/u/" is compared with the user's own id: a
              // match opens the own profile (if one is saved), anything else opens that user's
              // profile.
              qrCode.contains("https://app.example/") && qrCode.contains("/u/") -> {
                  val uid = qrCode.split("/u/")
                  if (uid[1] == SessionPreferences.getId()) {
                      val profile = SESSION.retrieveMeInfo()
                      if (profile != null) {
                          showMeProfileDialog(profile)
                      }
                  } else {
                      showOtherProfileDialog(uid[1])
                  }
              }

              else -> {
                  commonToast(getString(R.string.fb_scan_error_link))
              }
          }
      }
      // The create-group prompt shows only while the empty container is visible and the list is
      // empty. When conversations exist but none is selected, the start drawer opens so the user
      // can pick one.
      viewModel.conversationListData.observe(this) {
          if (findViewById<LinearLayout>(R.id.emptyContainer).visibility == View.VISIBLE) {
              findViewById<TextView>(R.id.createGroup).visibility =
                  if (it.conversationList.isEmpty()) View.VISIBLE else View.GONE
          }
          if (it.conversationList.isNotEmpty() && SessionPreferences.getRecentConversationID()
                  .isEmpty()
          ) {
              findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
          }
      }

      viewModel.groupInfoLiveData.observe(this) {
          checkInitMessage(it.id)
      }
      // Each change of login data refreshes the unread total and loads login extras off the main
      // thread; the avatar gets 14 dp rounded corners.
      sharedViewModel.getLoginDataLD().observe(this) {
          viewModel.refreshTotalUnreadFlow()
          lifecycleScope.launch(Dispatchers.IO) {
              loadLoginExtras(this@MainActivity)
          }
          if (it != null) {
              val options =
                  RequestOptions.bitmapTransform(RoundedCorners(dip(14)))
              Glide.with(this).load(it.portrait).apply(options)
                  .error(R.drawable.ic_default_avatar)
                  .into(findViewById<ShapeableImageView>(R.id.myProfile))
          }
      }
      (savedInstanceState?.getSerializable("login_data_info"))?.let { loginData ->
          if (loginData is LoginData) {
              // Login data saved by onSaveInstanceState is pushed back into the shared view model
              // after recreation.
              VenusApp.appInstance.getAppViewModelProvider()
                  .get(SharedViewModel::class.java).getLoginDataLD().postValue(loginData)
          }
      }
      // The stored portrait is shown at once, so the avatar does not wait for the login data
      // observer.
      RequestOptions
          .bitmapTransform(RoundedCorners(dip(14)))
          .let { options ->
              if (!SessionPreferences.getPortrait().isNullOrEmpty()) {
                  Glide.with(this).load(SessionPreferences.getPortrait()).apply(options)
                      .error(R.drawable.ic_default_avatar)
                      .into(findViewById<ShapeableImageView>(R.id.myProfile))
              }
          }
      // The telephone listener is registered here and removed in onDestroy.
      TelephonyUtil.setOnTelephoneListener(onTelephoneListener())
      TelephonyUtil.initPhoneListener()
      // App init data drives the update dialog, the gift cache (version 0 when the cache config
      // has none) and the official user ids used by the list adapter.
      VenusApp.appInstance.getAppInitRebaseData().observe(this) {
          if (it == null) return@observe
          updateApp(
              it.appFeature.appUpdateKey,
              it.appFeature.appUpdateType,
              it.appFeature.appUpdateTitle,
              it.appFeature.appUpdateDescription,
              it.appFeature.appUpdateButtons
          )
          viewModel.getGiftSetsAndCache(it.cacheConfig.liveGiftsCache?.version ?: 0)
          conversationListAdapter.setVUserIds(it.appFeature.vUserIDs ?: listOf())
      }
      // A handled pending link is reset to an empty string so that a later observation does not
      // handle it again.
      VenusApp.appInstance.getPendingResolveAppsflyerLink().observe(this) { url ->
          if (url.isNotEmpty()) {
              DeeplinkHelper.handleDeeplink(Uri.parse(url), this, false, null)
              VenusApp.appInstance.getPendingResolveAppsflyerLink().postValue("")
          }
      }

      // On first install every pending deep link is reported; otherwise only those with a
      // non-empty link are. The pending value is cleared only when handleDeeplink reports it
      // handled, so an unhandled link stays pending for the next observation.
      VenusApp.appInstance.getPendingResolveDeeplinkInfo().observe(this) { deeplinkData ->
          if (deeplinkData != null) {
              Timber.d("MainActivity pendingResolveDeeplinkInfo")
              if (Utils.checkIsFirstInstall()) {
                  sharedViewModel.reportDeeplinkHandled(deeplinkData, Utils.checkIsFirstInstall())
              } else {
                  if (deeplinkData.deeplink.isNeitherNullNorEmpty()) sharedViewModel.reportDeeplinkHandled(
                      deeplinkData,
                      Utils.checkIsFirstInstall()
                  )
              }
              val url = deeplinkData.deeplink ?: return@observe
              val isHandled = DeeplinkHelper.handleDeeplink(Uri.parse(url), this)
              if (isHandled) VenusApp.appInstance.getPendingResolveDeeplinkInfo()
                  .postValue(null)
          }
      }

      VenusApp.appInstance.getFriendRequestCount().observe(this) {
          findViewById<TextView>(R.id.newFriendDot).visibility =
              if (it > 0) View.VISIBLE else View.GONE
          findViewById<TextView>(R.id.newFriendDot).text =
              if (it > 99) "99+" else "$it"
      }

      VenusApp.appInstance.getNewShowSettingsData().observe(this) {
          if (it == null) return@observe
          viewModel.showNotificationUpdatesDialog(
              this,
              onNotificationUpdatesDone(this)
          )
      }
      // The intercept result writes negCoinInt to preferences, and a value of 1 replaces this
      // screen with NegativeCoinInterceptActivity.
      viewModel.appInterceptCheck()
      viewModel.interceptCheckLD.observe(this) {
          SessionPreferences.setNegCoinInt(it.negCoinInt)
          if (it.negCoinInt == 1) {
              startActivity(Intent(this, NegativeCoinInterceptActivity::class.java))
              finish()
          }
      }
      LiveEventBus.get<Any>("event_group_edit").observe(this) {
        // Type 1 group edits refresh the title from the current conversation's recipient name,
        // skipped when that name is null or empty.
        if ((it as EditGroupEvent).type == 1) {
            val members = RecentConversation.conversationsEntity.recipientName
            if (members.isNeitherNullNorEmpty()) setTitleContent(
                members,
                RecentConversation.conversationsEntity.type
            )
        }
    }

      LiveEventBus.get<Any>("event_notification_string").observe(this) { eventMsg: Any? ->
          findViewById<TextView>(R.id.debugText).text = eventMsg as String
      }

      // Live start requests are logged with the handler size and the force-logout flag. A user who
      // is not logged in is sent to login. When a different live is already in the floating window
      // a confirmation dialog comes first; the same live, or no window, goes straight to
      // skipLiveActivity.
      LiveEventBus.get<Any>("event_bus_live").observe(this) { e: Any? ->
          if (e is LiveStartInfoEvent) {
              val data = JSONObject()
              data.put(
                  "handler_size",
                  VenusApp.appInstance.handlerSize
              )
              data.put("is_force_logout", isForceLogout)
              XLogManager.liveCount(
                  screenName ?: "",
                  1,
                  "to_live_2",
                  listOf(e.liveId),
                  data = data
              )
              if (!SessionHelper.isLoggedIn()) {
                  start(NotLoginYetActivity) { _, _ -> }
              } else {
                  if (sharedViewModel.getWindowLiveId()
                          .isNotEmpty() && e.liveId != sharedViewModel.getWindowLiveId()
                  ) {
                      AlertDialog.Builder(this)
                          .setTitle(R.string.fb_open_this_live)
                          .setMessage(R.string.fb_will_leave_the_live)
                          .setPositiveButton(R.string.fb_confirm) { dialog, _ ->
                              dialog.dismiss()
                              skipLiveActivity(e)
                          }
                          .setNegativeButton(R.string.fb_cancel) { dialog, _ ->
                              dialog.dismiss()
                          }
                          .create()
                          .show()
                  } else skipLiveActivity(e)
              }
          }
          if (VenusApp.appInstance.handlerSize == 0) {
              if (e is LiveWithCallEvent) {
                  liveWithCallEvent = e
              }
          }
      }
      LiveEventBus.get<Any>("event_posh_message").observe(this) { eventMsg: Any? ->
          if (eventMsg is OpenConversationOrLiveData) {
              // A "call" push first clears the saved live id, live type and extension switch.
              if (eventMsg.type == "call") {
                  RecentConversation.setSpLiveId(this, "")
                  RecentConversation.setSpLiveType(this, 0)
                  RecentConversation.setSpLiveExtensionSwitch(this, false)
              }

              // Every other activity is closed except this one, recording and the private-call
              // screens; a live screen leaves through onMyBackPressed(5) with a leave_live event
              // instead of a plain finish.
              for (i in VenusApp.appInstance.getActivityList()) {
                  if (i !is MainActivity && i !is RecordActivity && i !is PrivateCallBaseActivity<*> && i !is PrivateCallBaseV2Activity<*>) {
                      if (i is LiveActivity) {
                          CollectHelper.commonEvent(
                              mapOf(
                                  "action" to "leave_live",
                                  "event" to "message_push",
                                  "con_id" to eventMsg.conId
                              )
                          )
                          i.onMyBackPressed(5)
                      } else {
                          i.finish()
                      }
                  }
              }
              // Nothing more is done when the pushed conversation is already the current one;
              // otherwise it opens off the main thread.
              if (eventMsg.conId != SessionPreferences.getRecentConversationID()) {
                  lifecycleScope.launch(Dispatchers.IO) {
                      onPoshMessageOpen(
                          this@MainActivity,
                          eventMsg
                      )
                  }
              }
          }
      }
      // Opening the menu also hides the message input's keyboard, when that input exists.
      findViewById<ImageView>(R.id.leftMenu).setOnClickListener {
          findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
          findViewById<MessageBottomLayout>(R.id.inputContainer)?.hideKeyboard()
      }
      // initList must run before the initial conversation opens below, because it creates the
      // adapter and starts the reload timer.
      initList()
      // The initial conversation is the intent's conversation_id, else the stored recent id. With
      // neither, the empty container is shown and all conversations are loaded off the main
      // thread, then applied on it.
      if (conversationID.isNullOrEmpty()) {
          if (SessionPreferences.getRecentConversationID()
                  .isNullOrEmpty()
          ) {
              showEmptyContainer(true)
              lifecycleScope.launch(Dispatchers.IO) {
                  val userAllConversation = viewModel.getAllConversations()
                  withContext(Dispatchers.Main) {
                      applyAllConversations(userAllConversation, this@MainActivity)
                  }
              }
          } else {
              initMessage(SessionPreferences.getRecentConversationID())
          }
      } else {
          initMessage(conversationID)
      }
      initFCM()
      initNetworkListener()
      initFloatView()
      viewModel.uploadDeviceData(this)
  }

    /**
     * Type 1 conversations get an "@ " prefix: "Friends" with type 1 shows "@ Friends", and any
     * other type shows the name unchanged.
     */
    fun setTitleContent(titleContent: String, conversationType: Int){
        val title = if (conversationType == 1) "@ $titleContent" else titleContent
        findViewById<TextView>(R.id.conversationName).text = title
    }

    /**
     * The official icon shows when the conversation is type 1 and the given user id is in the
     * official id list, or when official is 1. It is placed on the right in left-to-right layouts
     * and on the left in right-to-left ones, so it always follows the name.
     */
    fun setConversationIcon(type: Int,vUserId:String? = null, official: Int = 0) {
        val officialUserIds =
            VenusApp.appInstance.appInitData.value
                ?.appFeature?.vUserIDs
                ?: emptyList()
        val showOfficialIcon =
            (type == 1 && vUserId.isNeitherNullNorEmpty() && officialUserIds.contains(vUserId)) || official == 1
        val conversationName = findViewById<TextView>(R.id.conversationName)
        conversationName.setCompoundDrawablesWithIntrinsicBounds(
            if(conversationName.layoutDirection == View.LAYOUT_DIRECTION_LTR)0 else if(showOfficialIcon) R.drawable.icon_taldazo_official_16 else 0,
            0,
            if(conversationName.layoutDirection == View.LAYOUT_DIRECTION_LTR)if(showOfficialIcon) R.drawable.icon_taldazo_official_16 else 0 else 0,
            0
        )
    }

    /**
     * Member count text: 0 gives empty text, 1 to 999 gives "(n)", and larger counts keep one
     * truncated decimal of thousands, so 1234 gives "(1.2k)" and 15980 gives "(15.9k)".
     */
    fun setMemberCount(memberCount: Int) {
        findViewById<TextView>(R.id.memberCount).text = when {
            memberCount == 0 -> {
                ""
            }
            memberCount in 1..999 -> {
                "($memberCount)"
            }
            else -> {
                val count = memberCount / 1000
                val countTd = memberCount / 100 % 10
                "($count.${countTd}k)"
            }
        }
    }

    /**
     * Shows or hides both the detail button and the ranking button.
     */
    fun conversationUI(isShow: Boolean) {
        updateConversationDetailUI(isShow);
        findViewById<ImageView>(R.id.rankListBtn).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The end drawer is unlocked exactly while the detail button is visible, so it cannot be
     * swiped open without a conversation shown.
     */
    fun updateConversationDetailUI(isShow: Boolean){
        findViewById<ImageView>(R.id.conversationDetail).visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(LOCK_MODE_UNLOCKED, GravityCompat.END) else findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
            LOCK_MODE_LOCKED_CLOSED, GravityCompat.END
        )
    }

    fun setOnlineIcon(isOnline: Boolean) {
        findViewById<AppCompatImageView>(R.id.onlineIcon).visibility = if (isOnline) View.VISIBLE else View.GONE
    }
    fun setRankList(disableRankList: Boolean) {
        findViewById<ImageView>(R.id.rankListBtn).visibility = if (!disableRankList) View.VISIBLE else View.GONE
    }

    /**
     * The popup is rebuilt on each tap with the current tag list (empty when none is loaded) and
     * destroyed on dismiss. Local tags pass their own mode, custom tags use mode 5 together with
     * their tag data, and unselecting returns to the default list.
     */
    private fun showConversationTagListPopup(view:View) {
        val popupView = XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .atView(view)
            .asCustom(
            ConversationFilterPopup(
                context = this,
                tagList = viewModel.conversationTagLiveData.value?.tagList?: emptyList(),
                currentTagId = currentConversationTagId,
                onLocalTagSelect = { id, type ->
                    XLogManager.conversationFilter(screenName ?: "", type)
                    selectConversationList(tagId = id, listMode = type)
                },
                onCustomTagSelect = { listData ->
                    XLogManager.filterCustomTag(screenName ?: "", listData.name)
                    selectConversationList(tagId = listData.tagId, listMode = 5, tagData = listData)
                },
                onUnselect = {
                    selectConversationList(tagId = null, listMode = 0)
                }
            )
        )
        popupView.show()
    }

    /**
     * State is updated first, then the three button icons are set from the new mode, then the list
     * reloads; the filter icon is highlighted for any mode in otherConversationFilter.
     */
    private fun selectConversationList(tagId: String?, listMode: Int, tagData:ConversationTagData?=null) {
        currentConversationTagId = tagId
        conversationListMode = listMode
        currentConversationTagData = tagData
        findViewById<ImageView>(R.id.btnSelectChat).setImageResource(
            if (listMode == 2) R.drawable.ic_conversation_chat_selected else R.drawable.ic_conversation_chat_unselect
        )
        findViewById<ImageView>(R.id.btnSelectGroup).setImageResource(
            if (listMode == 1) R.drawable.ic_conversation_group_selected else R.drawable.ic_conversation_group_unselect
        )
        findViewById<ImageView>(R.id.btnConversationFilter).setImageResource(
            if (otherConversationFilter.contains(listMode))R.drawable.btn_conversation_list_filter_select else R.drawable.btn_conversation_list_filter
        )
        getAllConversations()
    }

    /**
     * The callback registered here is unregistered in onDestroy.
     */
    private fun initNetworkListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback = NetworkStateListener()
            connectivityManager?.registerDefaultNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
        }
    }


    /**
     * Each state code runs one banner method: 6 noNetwork, 1 connecting, 2 connectFailed, 3
     * startLoading, 4 shopLoading, 5 loadFailed. Any other value changes nothing on screen but is
     * still stored in loadingState.
     */
    private fun handleSocketConnectState(state: Int){
        when(state){
            6->{
                noNetwork()
            }
            1->{
                connecting()
            }
            2->{
                connectFailed()
            }
            3->{
                startLoading()
            }
            4->{
                shopLoading()
            }
            5->{
                loadFailed()
            }
        }
        loadingState = state
    }

    /**
     * Shows the loading title and starts the dots, with loadFailed as the job's callback.
     */
    fun startLoading(){
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_message_loading_title)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_message_loading_title)
        startLoadingJob { loadFailed() }
    }

    /**
     * When offline, it shows the no-network text and starts the reconnect job; when online, it
     * shows the load-failed text and starts the unread pull job.
     */
    private fun loadFailed(){
        stopLoadingJob()
        var failStateTip = if(NetworkUtils.isConnected(this@MainActivity)) R.string.fb_message_load_failed_title else R.string.fb_loading_no_network
        findViewById<TextView>(R.id.loadingText).setText(failStateTip)
        findViewById<TextView>(R.id.leftMenuLoadingText).setText(failStateTip)
        if(!NetworkUtils.isConnected(this@MainActivity)){
            VenusSocketIO.startReconnectJob()
        } else {
            VenusSocketIO.startPullUnreadJob()
        }
    }

    /**
     * Ends the loading state: the dots stop, both banners are hidden, and the view model is told
     * the banner is gone.
     */
    private fun shopLoading(){
        stopLoadingJob()
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.GONE
        viewModel.loadingUIStateLD.postValue(false)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.GONE
    }

    /**
     * Shows both banners with the no-network text and starts reconnecting; no dots job is started.
     */
    private fun noNetwork(){
        stopLoadingJob()
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        viewModel.loadingUIStateLD.postValue(true)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_loading_no_network)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_loading_no_network)
        VenusSocketIO.startReconnectJob()
    }

    /**
     * Shows both banners with the connecting text, with connectFailed as the dots job's callback.
     */
    private fun connecting(){
        findViewById<TextView>(R.id.loadingText).text = getString(R.string.fb_loading_connecting)
        findViewById<TextView>(R.id.leftMenuLoadingText).text = getString(R.string.fb_loading_connecting)
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        viewModel.loadingUIStateLD.postValue(true)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        startLoadingJob { connectFailed() }
    }
    /**
     * Unlike loadFailed, this always starts the reconnect job; only the text depends on
     * connectivity.
     */
    private fun connectFailed(){
        stopLoadingJob()
        val failState = if(NetworkUtils.isConnected(this@MainActivity)) R.string.fb_ios_message_connect_failed_title else R.string.fb_loading_no_network
        findViewById<TextView>(R.id.loadingText).setText(failState)
        findViewById<TextView>(R.id.leftMenuLoadingText).setText(failState)
        findViewById<ConstraintLayout>(R.id.leftMenuLoadingContainer).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.loadingContainer).visibility = View.VISIBLE
        VenusSocketIO.startReconnectJob()
    }

    /**
     * Restarts the dots animation: any previous job is cancelled and the tick budget reset first.
     * Each 350 ms tick cycles the dots through "", ".", "..", "...", "" and passes them, with the
     * callback, to updateLoadingText on the main thread. The loop returns once loadingTimeOut
     * drops below zero or the job is cancelled.
     */
    private fun startLoadingJob(cb: () -> Unit){
        stopLoadingJob()
        var dotContent = ""
        loadingJob = lifecycleScope.launch(Dispatchers.IO) {
            if(!this.isActive || loadingTimeOut<0) return@launch
            delay(350L)
            while (true){
                loadingTimeOut -= 1
                dotContent = if (dotContent.length>=3) "" else "$dotContent."
                withContext(Dispatchers.Main){
                    updateLoadingText(dotContent,cb)
                }
                if(!this@launch.isActive || loadingTimeOut<0) return@launch
                delay(350L)
            }
        }
    }

    /**
     * Clears both dot views, restores the 120-tick budget and cancels the job; each banner change
     * calls this first so that only one job runs.
     */
    private fun stopLoadingJob(){
        findViewById<TextView>(R.id.leftMenuLoadingDot).text = ""
        findViewById<TextView>(R.id.loadingDot).text = ""
        loadingTimeOut = 120
        loadingJob?.cancel()
    }

    /**
     * Switching to another conversation first asks the user to leave any floating live window;
     * reopening the current one skips the question.
     */
    fun checkInitMessage(conversationId: String, liveId: String? = null) {
        if (conversationId != SessionPreferences.recentConversationID) {
            hasWindowLive {
                initMessage(conversationId, liveId)
            }
        } else {
            initMessage(conversationId, liveId)
        }
    }

    /**
     * Opens the conversation off the main thread. A conversation missing from local storage ends
     * it silently. Otherwise the live socket is released, the UI opens on the main thread, and the
     * sliding pane closes 300 ms later.
     */
    private fun initMessage(conversationId: String, liveId: String? = null) {
        logFirebaseEvent("open_chat 0")
        showEmptyContainer(false)
        meProfileDialog?.dismiss()
        lifecycleScope.launch(Dispatchers.IO) {
            val recentlyConversation = viewModel.getRecentlyConversation(conversationId, SessionPreferences.id) ?: return@launch
            VenusSocketIO.releaseLiveSocket()
            withContext(Dispatchers.Main) {
                openConversationUi(recentlyConversation, conversationId, liveId)
            }
            delay(300L)
            withContext(Dispatchers.Main) {
                closeSlidingPane()
            }
        }
    }

    /**
     * Showing the empty container also recomputes the secure flag.
     */
    private fun showEmptyContainer(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.emptyContainer).visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            secureState()
        }
    }

    /**
     * The window is secured only when a conversation is selected and either that conversation is
     * secure, or a floating live window is present and the live is secure. The result is kept in
     * the secureState field for the drawer listener and the profile dialog.
     */
    fun secureState() {
        val secure = SessionPreferences.recentConversationID.isNotEmpty() && (RecentConversation.isSecureInConversation() || (sharedViewModel.windowLiveId.isNotEmpty() && RecentConversation.isSecureInLive()))
        if (secure) {
            windowSecure()
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        secureState = secure
    }

    /**
     * Creates the adapter with its click handling, sets up the RecyclerView, starts the reload
     * timer, and registers the observers for friend requests, leaving a group, errors and invite
     * results.
     */
    private fun initList() {

        conversationListAdapter = ConversationListAdapter(this,
            listOf(),
            object : ConversationListAdapter.OnConversationClickListener {
                override fun onConversationClicked(conversationsEntity: ConversationWithUnreadCount, position: Int) {
                    logFirebaseEvent("open_chat 2")
                    resetConversation(conversationsEntity, position)
                }

                override fun onConversationLongClicked(conversationsEntity: ConversationWithUnreadCount) {
                    // Official conversations get no long-press menu.
                    if (conversationsEntity.official != 1) {
                        conversationLongClicked(conversationsEntity)
                    }
                }

                override fun onAvatarClicked(conversationsEntity: ConversationWithUnreadCount, position: Int) {
                    //私信：点击头像，选中该对话，等同点击对话
                    logFirebaseEvent("open_chat 3")
                    resetConversation(conversationsEntity, position)
                }

                override fun onCreateGroup() {
                    toCreateGroup()
                }
            },
            conversationListMode,
            VenusApp.appInstance.appInitData.value?.appFeature?.vUserIDs ?: listOf()
        )

        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rlv_group).layoutManager = layoutManager
        // With no item animator and a fixed size, diff updates are applied without animation.
        findViewById<RecyclerView>(R.id.rlv_group).itemAnimator = null
        findViewById<RecyclerView>(R.id.rlv_group).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rlv_group).adapter = conversationListAdapter

        startLoadConversations()

        // Friend request pushes update both the stored count and the app-level LiveData, which
        // drives the badge observer in onCreate.
        LiveEventBus.get<Any>("pub_message").observe(this) {
            if (it is FriendRequestMessage) {
                SessionPreferences.friendRequestCount = it.friendRequestCount
                VenusApp.appInstance.friendRequestCount.postValue(it.friendRequestCount)
            }
        }

        // Leaving a group clears the open conversation, deletes it locally and opens the start
        // drawer; once the deletion finishes, FLAG_SECURE is cleared if no conversation is
        // current.
        LiveEventBus.get<Any>("event_leave_group").observe(this) {
            clearConversationView()
            viewModel.deleteConversation(it as String) {
                conversationListAdapter.update()
                val conid = sharedViewModel.currentConversationId
                if (conid.isNullOrEmpty()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
        }


        // 3001 shows the invite-expired dialog and 6041 shows the message as a title-only dialog.
        // Codes 6033, 6035 and 6036 get no toast here, because acceptResultData routes them to
        // InviteProcessingActivity. Any other code is shown as a toast.
        viewModel.errorInfo.observe(this) {
            if (it.first == 3001) {
                showInviteExpiredDialog()
            } else if (it.first == 6041) {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(it.second)
                dialog.setPositiveButton(android.R.string.ok, null)
                dialog.create().show()
            } else if (!listOf(6033, 6035, 6036).contains(it.first)) {
                commonToast(it.second)
            }
        }

        // A successful accept opens the invited group. Errors go to InviteProcessingActivity with
        // extras chosen by code: 3001 gets the message; 6033 and 6035 also get the conversation id
        // and group name; 6036 gets the invite code; any other positive code gets the code and
        // message. A zero or missing code does nothing.
        viewModel.acceptResultData.observe(this) { (first, second) ->
            if (null != first) {
                checkInitMessage(first.inviteGroupInfo.id)
            } else if (second != null) {
                if (second.error?.code == 3001) {
                    start(InviteProcessingActivity) { _, spec ->
                        spec.errorCode = second.error.code
                        spec.errorMessage = second.error.message
                    }
                } else if (second.error?.code == 6033 || second.error?.code == 6035) {
                    start(InviteProcessingActivity) { _, spec ->
                        spec.errorCode = second.error.code
                        spec.conId = second.extData?.conversationId
                        spec.groupName = second.extData?.groupName
                        spec.errorMessage = second.error.message
                    }
                } else if (second.error?.code == 6036) {
                    start(InviteProcessingActivity) { _, spec ->
                        spec.errorCode = second.error.code
                        spec.inviteCode = viewModel.inviteCode
                        spec.errorMessage = second.error.message
                    }
                } else if ((second.error?.code ?: 0) > 0) {
                    start(InviteProcessingActivity) { _, spec ->
                        spec.errorCode = second.error?.code ?: 0
                        spec.errorMessage = second.error?.message
                    }
                }
            }
        }
    }

    /**
     * Only one timer is ever created. Its task runs on the Timer's own thread every 2000 ms,
     * starting at once, and reloads only when Constants.reloadConversations is set;
     * getAllConversations clears the flag, so each reload request causes one reload.
     */
    private fun startLoadConversations() {
        if (conversationsTime == null) {
            conversationsTime = Timer()
            // Polls every 2 s and reloads the list while a reload is requested
            conversationsTime!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (Constants.reloadConversations.get()) {
                        getAllConversations()
                    }
                }
            }, 0, 2000L)
        }
    }

    internal fun getAllConversations() {
        // The flag is cleared before the request so the timer does not start a second one. The
        // mode is captured first so the adapter gets the mode the list was fetched for, even if
        // the user switches meanwhile. The empty-list text is allowed for every mode except
        // default (0) and owner (4).
        Constants.reloadConversations.set(false)
        val mode = conversationListMode
        viewModel.getConversationsWithUnread(
            !isFirstLoadConversation,
            conversationListMode,
            currentConversationTagData
        ) { newList ->
            isFirstLoadConversation = false
            refreshConversationList(
                newList.toMutableList(),
                !(conversationListMode == NORMAL_MODE || conversationListMode == 4),
                mode
            )
        }
    }

    internal fun refreshConversationList() {
        val old = conversationListAdapter.conversationList.toList()
        val new = conversationListAdapter.conversationList.toList()
        DiffUtil.calculateDiff(
            ConversationListComparator(
                old,
                new,
                conversationListAdapter.oldPosition,
                conversationListAdapter.currentID
            ), false
        ).dispatchUpdatesTo(conversationListAdapter)
        conversationListAdapter.oldPosition = conversationListAdapter.currentID
        XLogManager.reportConversationListCount(
            screenName.toString(),
            conversationListAdapter.conversationList.size,
            conversationListAdapter.itemCount,
            conversationListMode
        )
    }

    /**
     * Reorders the pins, computes the diff before switching to the main thread, applies it there,
     * and 300 ms later scrolls to the top if needScrollFirst is set.
     */
    private suspend fun refreshConversationList(
        newList: MutableList<ConversationWithUnreadCount>,
        enableShowEmpty: Boolean,
        mode: Int
    ) {
        val old = conversationListAdapter.conversationList.toList()
        // A pinned official conversation is moved to index 0; when it is already at index 0, or
        // absent, the list is left as it is.
        val officialConversationInTopIndex = newList.indexOfFirst { it.official == 1 && it.isPin == 1 }
        if (officialConversationInTopIndex > 0) {
            val first = newList.removeAt(officialConversationInTopIndex)
            newList.add(0, first)
        }
        // Worked case: [A, O (official, pinned), B] with B just pinned first becomes [O, A, B],
        // then B goes to index 1 because the top item is the pinned official one, giving [O, B,
        // A]. Without a pinned official item on top, B would go to index 0. An id already at index
        // 0 or not in the list leaves the list unchanged, and the pending id is cleared either
        // way.
        if (currentPinConversation != null) {
            val index = newList.indexOfFirst { it.conversationId == currentPinConversation }
            if (index > 0) {
                val conversation = newList[0]
                val pinConversation = newList.removeAt(index)

                if (conversation.isPin == 1 && conversation.official == 1) {
                    newList.add(1, pinConversation)
                } else {
                    newList.add(0, pinConversation)
                }
                needScrollFirst = true
            }
            currentPinConversation = null
        }
        val diffResult = DiffUtil.calculateDiff(
            ConversationListComparator(
                newList,
                old, conversationListAdapter.oldPosition, conversationListAdapter.currentID
            ), false
        )
        withContext(Dispatchers.Main) {

            // If the list was at the top before the update, it is scrolled back to position 0
            // afterwards, so rows inserted at the top come into view instead of the list staying
            // on the old first row.
            val fisrtItemBeforeUpdate = layoutManager.findFirstCompletelyVisibleItemPosition()
            conversationListAdapter.setMode(mode)
            // The adapter's list is replaced before the diff is dispatched, so the list matches
            // the update notifications.
            conversationListAdapter.conversationList = newList
            diffResult.dispatchUpdatesTo(conversationListAdapter)
            conversationListAdapter.oldPosition = conversationListAdapter.currentID
            XLogManager.reportConversationListCount(
                screenName.toString(),
                conversationListAdapter.conversationList.size,
                conversationListAdapter.itemCount,
                mode
            )
            val conversationEmptyTxt = findViewById<TextView>(R.id.conversationEmptyTxt)
            // The empty text shows only for an empty list when enableShowEmpty is true.
            if (!newList.isNullOrEmpty()) {
                conversationEmptyTxt.visibility = View.GONE
            } else {
                if (enableShowEmpty) {
                    conversationEmptyTxt.visibility = if (newList.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    conversationEmptyTxt.visibility = View.GONE
                }
            }
            if (fisrtItemBeforeUpdate == 0) {
                findViewById<RecyclerView>(R.id.rlv_group).scrollToPosition(0)
            }
        }
        delay(300)
        withContext(Dispatchers.Main) {
            if (needScrollFirst) {
                needScrollFirst = false
                findViewById<RecyclerView>(R.id.rlv_group).scrollToPosition(0)
            }
        }
    }


    /**
     * Item 0 pins or unpins depending on the current state, item 1 asks for confirmation before
     * deleting, and item 2 only closes the menu. A successful pin records the id so the next
     * reload moves it to the top.
     */
    private fun conversationLongClicked(conversationsEntity: ConversationWithUnreadCount) {
        AlertDialog.Builder(this)
            .setItems(
                arrayOf(
                    getString(
                        if (conversationsEntity.isPin == 0) R.string.fb_session_operate_pin
                        else R.string.fb_session_operate_unpin
                    ),
                    getString(R.string.fb_delete),
                    getString(R.string.fb_cancel)
                )
            ) { dialog: DialogInterface, witch ->
                Timber.d("witch:" + witch)
                when (witch) {
                    0 -> {
                        if (conversationsEntity.isPin == 0) {
                            viewModel.conversationPin(conversationsEntity.conversationId,
                                {
                                    currentPinConversation = conversationsEntity.conversationId
                                    getAllConversations()
                                },
                                { Timber.e("pin failed: $it") })
                        } else {
                            viewModel.conversationUnpin(conversationsEntity.conversationId,
                                {
                                    Timber.d("unpin:" + conversationsEntity.conversationId)
                                    getAllConversations()
                                },
                                { Timber.e("unpin failed: $it") })
                        }
                    }
                    1 -> {
                        alertDialog {
                            titleResource = R.string.fb_session_confirm_delete_title
                            setNegativeButton(android.R.string.cancel, null)
                            positiveButton(R.string.fb_delete) {
                                deleteConversation(conversationsEntity.conversationId)
                            }
                        }.show()
                    }
                }
                dialog.dismiss()
            }.show()
    }

    /**
     * Deletes the conversation locally and reloads the list, records the id through
     * cacheDeleteConversationId, and clears the open conversation if it was the deleted one.
     */
    internal fun deleteConversation(conId: String) {
        viewModel.deleteConversation(conId) {
            getAllConversations()
        }
        viewModel.cacheDeleteConversationId(conId)
        if (conversationListAdapter.currentID == conId) {
            conversationListAdapter.currentID = ""
            clearConversationView()
        }
    }

    /**
     * Resets the header to the app name with type 2, so no "@ " prefix is added, removes the
     * conversation fragment, clears the stored recent id and shows the empty state. The
     * create-group prompt shows when the adapter holds 2 items or fewer.
     */
    private fun clearConversationView() {
        setTitleContent(getString(R.string.app_name), 2)
        setConversationIcon(0)
        setMemberCount(0)
        conversationUI(false)
        removeAllFragment()
        SessionPreferences.setRecentConversationID("")
        showEmptyContainer(true)
        findViewById<TextView>(R.id.createGroup).isVisible = conversationListAdapter.itemCount <= 2
    }

    private fun showInviteExpiredDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.fb_invite_expired_title)
            .setMessage(R.string.fb_invite_expired_message)
            .setNegativeButton(R.string.fb_invite_expired_btn) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Uploads the push token when the request succeeds; failures and a missing result are ignored.
     */
    private fun initFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener
            try {
                val token = task.result
                Timber.d("Firebase Messaging Token: $token")
                token?.let {
                    SessionHelper.uploadPushToken(it)
                }
            } catch (e: Exception) {
                // token not available, ignore
            }
        })
    }

    /**
     * Opens the conversation if it is already stored locally; otherwise it accepts the invite,
     * whose outcome arrives through acceptResultData.
     */
    fun acceptInvite(conversationId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.getRecentlyConversation(
                    conversationId,
                    SessionPreferences.id
                ) != null
            ) {
                withContext(Dispatchers.Main) {
                    checkInitMessage(conversationId)
                }
            } else {
                viewModel.acceptGroupConversationInvite(conversationId)
            }
        }
    }

    /**
     * While the user is in a live, only the current conversation can be chosen; any other shows a
     * toast. The actual switch runs in the suspend overload off the main thread.
     */
    private fun resetConversation(conversationsEntity: ConversationWithUnreadCount, position: Int) {
        if (sharedViewModel.isInLive().value == true &&
            SessionPreferences.recentConversationID != conversationsEntity.conversationId
        ) {
            commonToast(R.string.fb_session_close_live_tip)
            return
        }
        showEmptyContainer(false)
        lifecycleScope.launch(Dispatchers.IO) {
            resetConversation(conversationsEntity)
        }
    }

    /**
     * A new dialog is built only when none exists or the previous one is not showing, and never
     * while the activity is finishing. An empty URL from the dialog opens profile editing; any
     * other URL opens with ACTION_VIEW in a new task.
     */
    private fun showMeProfileDialog(userData: UserData) {
        if (meProfileDialog == null || !meProfileDialog!!.isShow) {
            if (isFinishing) return
            meProfileDialog = MeProfileDialog(
                this,
                userData,
                ShowMeProfileDialogCondition,
                { url: String ->
                    if (url.isEmpty()) {
                        startActivity(Intent(this, EditProfileActivity::class.java))
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                },
                {}
            )
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(meProfileDialog!!)
                .show()
        }
    }

    /**
     * Follows the same single-instance rule as the user's own profile dialog; the current
     * secureState is passed in, and links open in the in-app web activity.
     */
    private fun showOtherProfileDialog(userId: String) {
        if (otherProfileDialog == null || !otherProfileDialog!!.isShow) {
            if (isFinishing) return
            otherProfileDialog = OtherProfileDialog(
                this,
                userId,
                "",
                "",
                "",
                1,
                1,
                null,
                false,
                false,
                false,
                false,
                0,
                null,
                3,
                secureState = secureState,
                onUrlClick = {
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = it
                    }
                })
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(otherProfileDialog!!)
                .show()
        }
    }

    /**
     * Does nothing after a forced logout. The event's analytics entry is logged, with its extra
     * pairs when present. closeWindowLD is set to true, and the live screen starts only when none
     * is already in the activity list.
     */
    internal fun skipLiveActivity(liveStartInfoEvent: LiveStartInfoEvent) {
        if (isForceLogout) return

        liveStartInfoEvent.firebaseEvent?.let {
            liveStartInfoEvent.firebasePairs?.let { nonNullArray ->
                MyEventLogger.logFirebaseEvent(
                    event = liveStartInfoEvent.firebaseEvent,
                    screenName = liveStartInfoEvent.firebaseScreenName,
                    extra = bundleOf(*nonNullArray)
                )
            } ?: run {
                MyEventLogger.logFirebaseEvent(
                    event = liveStartInfoEvent.firebaseEvent,
                    screenName = liveStartInfoEvent.firebaseScreenName
                )
            }
        }

        var isLiveActePageOpened = false
        VenusApp.appInstance.activityList.forEach { activity ->
            if (activity is LiveActivity) {
                isLiveActePageOpened = true
            }
        }

        //直播頁面沒開才進直播
        if (!isLiveActePageOpened) {
            sharedViewModel.closeWindowLD.postValue(true)
            startActivity(Intent(this, LiveActivity::class.java).apply {
                putExtra("conversation_id", liveStartInfoEvent.conversationId)
                putExtra("live_id", liveStartInfoEvent.liveId)
                putExtra("rf_source", liveStartInfoEvent.source)
                liveStartInfoEvent.hostUserInfo?.let {
                    putExtra("user_info", it)
                }
            })
        }
    }

    /**
     * Type 1 is a dismissable prompt shown once per update key: a non-empty key equal to the
     * stored one skips it, while an empty key shows it every time. Type 2 cannot be cancelled, and
     * its button's click listener is replaced after the dialog shows, so tapping the button does
     * not close it. Other types show nothing.
     */
    private fun updateApp(
        appUpdateKey: String?,
        appUpdateType: Int,
        appUpdateTitle: String?,
        appUpdateDescription: String?,
        appUpdateButtons: List<String>
    ) {
        Timber.d("appUpdateKey:$appUpdateKey appUpdateType:$appUpdateType")
        if (appUpdateType == 1) {
            if (appUpdateKey.isNullOrEmpty() || appUpdateKey != TaldazoPreferences.appUpdateKey) {
                if (!appUpdateKey.isNullOrEmpty()) {
                    TaldazoPreferences.appUpdateKey = appUpdateKey
                }
                AlertDialog.Builder(this).apply {
                    title = appUpdateTitle
                    message = appUpdateDescription
                    // The first button text closes the dialog; a second text, if given, adds a
                    // button that calls SysUtils.showPlayReview.
                    setNegativeButton(appUpdateButtons[0]) { _, _ -> }
                    if (appUpdateButtons.size > 1) {
                        setPositiveButton(appUpdateButtons[1]) { _, _ ->
                            SysUtils.showPlayReview(this@MainActivity)
                        }
                    }
                    setCancelable(false)
                }.create().show()
            }
        } else if (appUpdateType == 2) {
            AlertDialog.Builder(this).apply {
                title = appUpdateTitle
                message = appUpdateDescription
                setPositiveButton(appUpdateButtons[0], null)
                setCancelable(false)
            }.create().apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        SysUtils.showPlayReview(this@MainActivity)
                    }
                }
            }.show()
        }
    }

    /**
     * Closes the drawers, then fetches the conversation when it is not stored locally, or opens it
     * through checkInitMessageAfterNonGifter when it is.
     */
    private fun acceptNonGifterConversation(conId: String) {
        findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawers()
        lifecycleScope.launch(Dispatchers.IO) {
            if (viewModel.getRecentlyConversation(
                    conId,
                    SessionPreferences.id
                ) == null
            ) {
                viewModel.fetchGroupConversation(conId)
                Timber.d("conversation detail: 9")
            } else {
                withContext(Dispatchers.Main) {
                    checkInitMessageAfterNonGifter(conId)
                }
            }
        }
    }

    /**
     * Forwards to showLiveRechargeDialog, putting balance, position and source into that method's
     * parameter order.
     */
    private fun goRecharge(
        source: Int,
        balance: Long,
        position: String?,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        showLiveRechargeDialog(
            balance,
            position,
            source,
            livePackageList,
            livePackageExt,
            rfSource,
            isFirstRecharge,
            onlyRecharge,
            isPaymentByCard,
            rewardsGiftId
        )
    }

    /**
     * 顯示充值彈窗
     *
     * @param balance 餘額
     * @param position 儲值入口頁面
     * @param source 數據統計
     * @param livePackageList 儲值金額列表
     * @param livePackageExt 儲值包優惠資訊
     * @param isFirstRecharge 是否首次儲值
     * @param isPaymentByCard 付款方式
     */
    private fun showLiveRechargeDialog(
        balance: Long,
        position: String?,
        source: Int,
        livePackageList: List<LivePackageData>,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        // Only one recharge dialog shows at a time, and its conversation id is the stored recent
        // conversation. If it closes after a payment, the welcome bonus dialog follows, and that
        // dialog can call goRecharge again, so the two dialogs can alternate.
        if (liveRechargeDialog == null || !liveRechargeDialog!!.isShow()) {
            liveRechargeDialog = LiveRechargeDialog(
                this,
                livePackageList,
                livePackageExt,
                balance,
                conversationId = SessionPreferences.recentConversationID,
                position = position,
                source = source,
                liveId = "-1",
                isFirstRecharge = isFirstRecharge,
                isPaymentByCard = isPaymentByCard,
                rewardsGiftId = rewardsGiftId,
                rfSource = rfSource,
                onClose = { isPayment: Boolean, _: Boolean, _: Boolean ->
                    if (isPayment) {
                        showWelcomeRechargeBonusDialog(
                            balance,
                            source,
                            isPaymentByCard,
                            isFirstRecharge,
                            rfSource,
                            onlyRecharge
                        )
                    }
                }
            )
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .enableDrag(false)
                .asCustom(liveRechargeDialog)
                .show()
        }

    }

    private fun showWelcomeRechargeBonusDialog(welcomeCash: Long, source: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String?, onlyRecharge: Boolean) {
        // Each call replaces the stored dialog; its package callback reopens the recharge dialog
        // with position welcome_recharge_bonus and isFirstRecharge set to true.
        welcomeRechargeBonusDialog = WelcomeRechargeBonusDialog(this, welcomeCash, isPaymentByCard, isPaymentFixed, source, null, rfSource, { }, { livePackageList,livePackageInfo,adShown,adShowSource ->
            goRecharge(source, welcomeCash, "welcome_recharge_bonus", livePackageList, livePackageInfo, rfSource, true, onlyRecharge, adShown, adShowSource)
        })
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(welcomeRechargeBonusDialog)
            .show()
    }

    /**
     * Removes only the fragment under currentFragmentTag; the live window fragment stays in place.
     */
    private fun removeAllFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * The unread dot shows only when a user is logged in and the total is positive; it shows no
     * number.
     */
    internal fun updateLeftMenuRedDotCount() {
        val msgTotalUnreadCount = if (SessionHelper.isLoggedIn()) {
            totalMessageUnreadCount
        } else {
            0
        }
        fun setCount(countViewId: Int, unreadCount: Int) {
            findViewById<TextView>(countViewId).visibility = if (unreadCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        setCount(R.id.unreadMessageDot, msgTotalUnreadCount)
    }

    /**
     * An attached ConversationFragment is reused: it is released, given the new invite live id and
     * re-initialised with initMsg(true). A detached one is logged and removed in the same
     * transaction that adds its replacement. Either way, the live socket for the stored recent
     * conversation starts 100 ms later when chatState or type is 1. New fragments are tagged with
     * the class name and committed at once; an IllegalStateException is logged and ignored.
     */
    internal fun switchFragment(conId: String, chatState: Int, type: Int, inviteLiveId: String? = null) {
        try {
            val fragmentManager = supportFragmentManager;
            val transaction = fragmentManager?.beginTransaction()
            var fragment: Fragment? = null
            var isReuse = false
            if (currentFragmentTag != null) {
                fragmentManager?.let {
                    fragment = it.findFragmentByTag(currentFragmentTag)
                    if (fragment != null && fragment is ConversationFragment) {
                        if (fragment!!.isAdded) {
                            (fragment as ConversationFragment).releaseConversation()
                            (fragment as ConversationFragment).inviteLiveId = inviteLiveId
                            (fragment as ConversationFragment).initMsg(true)
                            isReuse = true
                        } else {
                            val screenName = screenName ?: javaClass.simpleName
                            XLogManager.conversationFragmentError(screenName)
                            currentFragmentTag = null
                            // Committed together with the new fragment below
                            transaction?.remove(fragment!!)
                        }
                    }
                }
            }
            Timber.d("time init conversation 1: ${System.currentTimeMillis()}")
            val runnable = {
                if (chatState == 1 || type == 1) {
                    VenusSocketIO.initLiveSocket(SessionPreferences.recentConversationID)
                }
            }
            mHandler.postDelayed(runnable, 100)
            if (isReuse) {
                return
            }
            val newFragment = ConversationFragment()
            newFragment.conId = conId
            newFragment.inviteLiveId = inviteLiveId
            fragment = newFragment
            val tag = newFragment.javaClass.simpleName
            currentFragmentTag = tag
            transaction?.add(R.id.fragment_container, newFragment, tag)
            transaction?.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    // Show the live window
    private fun showLiveWindow() {
        try {
            // Move to the right side with padding
            Timber.d("liveWindowFL x: ${liveWindowFL.x} y:${liveWindowFL.y}")
            liveWindowFL?.visibility = View.VISIBLE
            // Placement waits for layout so the window's width is known. x puts the right edge 16
            // dp from the screen edge: a 1080 px screen, a 360 px window and density 3 give 1080 −
            // 360 − 48 = 672. y places the window 16 dp below the status bar plus a 44 dp toolbar:
            // a 72 px status bar at density 3 gives 72 + 132 + 48 = 252.
            liveWindowFL?.post {
                liveWindowFL?.run {
                    val paddingRight = (16 * this@MainActivity.resources.displayMetrics.density).toInt() // Convert 16dp to pixels
                    val rightPosition = this@MainActivity.resources.displayMetrics.widthPixels - width - paddingRight
                    x = rightPosition.toFloat()
                }

                liveWindowFL?.run {
                    val paddingPx = (16 * this@MainActivity.resources.displayMetrics.density).toInt() // Convert 16dp to pixels
                    val statusBarHeight = BarUtils.getStatusBarHeight() // Get status bar height
                    val toolbarHeight = (44 * this@MainActivity.resources.displayMetrics.density).toInt() // Toolbar height
                    y = (statusBarHeight + toolbarHeight + paddingPx).toFloat()
                }

                // Once placed, the view receives a synthetic 2 px horizontal drag starting from
                // its new position.
                simulateSwipe(
                    liveWindowFL,
                    liveWindowFL.x,
                    liveWindowFL.y,
                    liveWindowFL.x + 2,
                    liveWindowFL.y
                )
            }
            // Any earlier LiveWindowFragment is removed in the same transaction that adds the new
            // one, and pending transactions run at once so the fragment is attached before
            // secureState() runs in finally.
            val fragmentManager = supportFragmentManager
            val liveWindowFragment = LiveWindowFragment()
            val transaction = fragmentManager.beginTransaction()
            fragmentManager.findFragmentByTag("LiveWindowFragment")?.let { preFragment ->
                transaction.remove(preFragment)
            }
            transaction.add(R.id.liveWindowFragment, liveWindowFragment, "LiveWindowFragment")
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            secureState()
        }
    }

    /**
     * Builds down, move and up events that share one down time and an event time 100 ms later,
     * dispatches them in order to the view when it is non-null, and recycles all three afterwards.
     */
    private fun simulateSwipe(view: View?, x1: Float, y1: Float, x2: Float, y2: Float) {
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis() + 100

        // Create ACTION_DOWN event
        val motionEventDown =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x1, y1, 0)

        // Create ACTION_MOVE event
        val motionEventMove =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, x2, y2, 0)

        // Create ACTION_UP event
        val motionEventUp =
            MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x2, y2, 0)

        view?.dispatchTouchEvent(motionEventDown)
        view?.dispatchTouchEvent(motionEventMove)
        view?.dispatchTouchEvent(motionEventUp)

        motionEventDown.recycle()
        motionEventMove.recycle()
        motionEventUp.recycle()
    }

    /**
     * Hides the container and removes the live window fragment if present; the secure flag is
     * recomputed in finally, so that happens even when the removal throws.
     */
    internal fun removeLiveWindow() {
        try {
            liveWindowFL?.visibility = View.GONE
            // Remove the fragment
            val fragmentManager = supportFragmentManager
            fragmentManager.findFragmentByTag("LiveWindowFragment")?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            secureState()
        }
    }

    /**
     * The create-group flow first leaves any floating live window. When CGCS in the show settings
     * is 1, the category picker opens with a slide-up; otherwise, including when settings are not
     * loaded, group creation opens directly.
     */
    private fun toCreateGroup() {
        hasWindowLive {
            val settings = VenusApp.appInstance.showSettingsData.value
            if (settings?.CGCS == 1) {
                startActivity(Intent(this@MainActivity, SelectGroupCategoryActivity::class.java))
                overridePendingTransition(R.anim.fb_dialog_fragment_slide_up, R.anim.anim_activity_stay)
            } else {
                startActivity(Intent(this@MainActivity, CreateGroupActivity::class.java))
            }
        }
    }

    /**
     * With a floating live window active, the action runs only after the user confirms, and the
     * window is removed before it runs; cancelling drops the action. With no window the action
     * runs at once.
     */
    private fun hasWindowLive(go: () -> Unit) {
        if (sharedViewModel.windowLiveId.isNotEmpty()) {
            AlertDialog.Builder(this).apply {
                titleResource = R.string.fb_continue_this_operation
                messageResource = R.string.fb_alert_leave_live_message
                positiveButton(R.string.fb_confirm) {
                    fun exec() {
                        removeLiveWindow()
                        go()
                    }
                    exec()
                }
                negativeButton(R.string.fb_cancel) {}
            }.show()
        } else {
            go()
        }
    }

    fun setSlidingConflictView(vararg view: View) {
    }

    private fun startConversationDetailActivity() {
        slidingPaneLayout.openDrawer(Gravity.END)
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        agoraLog()
        val appFeature = VenusApp.appInstance.appInitData.value?.appFeature
        // The profile dot shows while the private-call dot flag is unset and the app feature PCALL
        // is 1.
        myProfileDot.isVisible = !(SESSION.getSpValue(this, SESSION.privateCallDotShown(), false)) && appFeature?.PCALL==1
        meProfileDialog?.onResume()
    }

    private fun agoraLog() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so the update is requested only when at least one
        // day has passed since the stored timestamp.
        if (System.currentTimeMillis() - TaldazoPreferences.lastAgoraLogUpdateTimestamp >= 24 * 60 * 60 * 1000) {
            sharedViewModel.updateAgoraLog()
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes the flag and login data that onCreate reads back to detect recreation and restore
        // login data.
        outState.putBoolean("is_destroy", true)
        outState.putSerializable("login_data_info", VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java).loginDataLD.value)

    }

    /**
     * Releases what onCreate and initData started: the loading job, the live window, the phone
     * listener, the log writer, all handler messages (ending the two-minute log cycle), the reload
     * timer, the layout listener and the network callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLoadingJob()
        removeLiveWindow()
        TelephonyUtil.uninitPhoneListener()
        XLogHelper.close()
        mHandler.removeCallbacksAndMessages(null)
        conversationsTime?.cancel()
        conversationsTime = null
        AllaniaManager.disconnectAllToy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        connectivityManager?.let {
            if (networkCallback != null) it.unregisterNetworkCallback(networkCallback!!)
        }
    }

    /**
     * An open end drawer is closed first. Otherwise the first back press shows a toast and arms
     * doubleBackPressed for 2000 ms; a second press within that time exits, and a later one starts
     * over.
     */
    override fun onBackPressed() {
        when {
            slidingPaneLayout.isDrawerOpen(Gravity.END) -> {
                slidingPaneLayout.closeDrawer(Gravity.END)
            }

            doubleBackPressed -> super.onBackPressed()

            else -> {
                doubleBackPressed = true
                commonToast(R.string.fb_aos_click_again_to_exit)
                lifecycleScope.launch {
                    delay(2000)
                    doubleBackPressed = false
                }
            }
        }
    }

    override fun initViewModel(): MainViewModel = getActivityViewModel(MainViewModel::class.java)

    /**
     * Pairs the main_activity layout with the view model returned by initViewModel.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.main_activity, viewModel)
    }

    private fun initFloatView() {}
}
