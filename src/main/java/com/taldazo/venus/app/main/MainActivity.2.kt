package com.taldazo.venus.app.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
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
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.PrivateCallBaseActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallBaseV2Activity
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.message.ConversationListAdapter
import com.taldazo.venus.app.message.MessageBottomLayout
import com.taldazo.venus.app.personal.FriendsActivity
import com.taldazo.venus.app.service.VenusFirebaseMessagingService
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.app.ui.XDrawerLayout
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.model.AccountCheckResponse
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.model.EditGroupEvent
import com.taldazo.venus.model.InitConversationData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.model.event.LiveWithCallEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.TelephonyUtil
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.VenusSocket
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

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {
  companion object {
      /**
       * A process-wide list held in the companion object, so it is shared by every MainActivity
       * instance and outlives a recreated activity.
       */
      val otherConversationFilter: MutableList<Int> = mutableListOf()

      /**
       * Does nothing when no session id is stored. Otherwise the last message timestamp is set to
       * 0 before the session helper and socket start, so they begin from that zero value.
       */
      fun initMain() {
          if (SessionPreferences.getId().isNotEmpty()) {
              TaldazoPreferences.setLastMsgTimestamp(0L)
              SessionHelper.init(3)
              SessionHelper.initShowSettings()
              VenusSocket.initSocket()
          }
      }
  }

  // Message 2 shows the floating live window.
  private val mHandler =
      Handler(
          Looper.getMainLooper(),
          object : Handler.Callback {
              // Only what 2 is handled. The overlay is created only while windowLiveId is empty,
              // so a second show request does not add another floating window while one is
              // recorded.
              override fun handleMessage(msg: Message): Boolean {
                  when (msg.what) {
                      2 ->
                          try {
                              if (ActivityCompat.checkSelfPermission(
                                      this@MainActivity,
                                      Manifest.permission.SYSTEM_ALERT_WINDOW
                                  ) == PERMISSION_GRANTED
                              ) if (VenusApp.appInstance.windowLiveId.isEmpty() && ((Settings.canDrawOverlays(
                                      this@MainActivity
                                  ) || (!Settings.canDrawOverlays(this@MainActivity) && !MiuiUtil.checkFloatWindowPermission(this@MainActivity))))
                              ) {
                                  // The id returned by the overlay is stored app-wide. That is
                                  // what later blocks duplicate overlays and lets removeLiveWindow
                                  // find it.
                                  VenusApp.appInstance.windowLiveId =
                                      LiveUtil.toOverlay(this@MainActivity)
                              }
                          } catch (e: Exception) {
                              // Any failure while checking permissions or creating the overlay is
                              // printed and dropped, so a failed overlay never crashes the
                              // activity.
                              e.printStackTrace()
                          }
                  }
                  // Returning false lets Handler run its own handleMessage afterwards, as
                  // Handler.Callback requires.
                  return false
              }
          }
      )

  private var isRestartActivity = false

  /**
   * Tracks which drawer state is showing: 0 while the start drawer slides, 2 for the end drawer, 1
   * after either closes.
   */
  private var isShowMenuType = 1

  lateinit var conversationListAdapter: ConversationListAdapter

  /**
   * 0 shows all conversations, 1 groups only, 2 chats only, as set by the filter buttons.
   */
  private var conversationListMode = 0

  private var currentConversationTagId: String? = null

  /**
   * Captured once here. A later login-info event with a different stored timestamp finishes this
   * activity.
   */
  private var loginTimestamp = 0L

  private var liveWithCallEvent: LiveWithCallEvent? = null

  /**
   * Compared with each new app loading state, so a repeat of the same value is not handled twice.
   */
  private var loadingState = 0

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setScreenName(this.javaClass.simpleName)
      VenusApp.appInstance.appStartTimeToken = System.currentTimeMillis()
      BarUtils.setStatusBarLightMode(this, false)
      setSupportActionBar(findViewById(R.id.toolbar))
      supportActionBar?.setDisplayHomeAsUpEnabled(false)
      supportActionBar?.setHomeButtonEnabled(false)
      supportActionBar?.title = ""
      loginTimestamp = SessionPreferences.getLoginTimestamp()
      // "is_destroy" in the saved state marks a recreation. Fragments restored by the framework
      // are removed here. commitAllowingStateLoss keeps the removal from throwing if state has
      // already been saved.
      if (savedInstanceState != null && savedInstanceState.getBoolean("is_destroy", false)) {
          isRestartActivity = true
          for (fragment in supportFragmentManager.fragments) {
              supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
          }

          removeLiveWindow()
          viewModel.calibrationTime()
      } else {
          // Defaults to 0. Any positive value also clears all message notifications.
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
      // These run one after another inside one coroutine, so any suspending call delays the
      // requests that follow it.
      lifecycleScope.launch {
          sharedViewModel.getBackpackList()
          viewModel.requestBlockUserList()
          viewModel.getCommonGifts()
          viewModel.getConversationList()
          viewModel.getConversationFilter()
          viewModel.reportReviewApp()
      }
      // Top padding equal to the status bar height keeps the left menu content from sitting under
      // the status bar.
      findViewById<ConstraintLayout>(R.id.clLeftMenu).setPadding(
          0,
          BarUtils.getStatusBarHeight(),
          0,
          0
      )
      // The end drawer (conversation detail) starts locked closed. It is unlocked only after the
      // start drawer closes with the conversation detail icon visible.
      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
          DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
          Gravity.END
      )
      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).addDrawerListener(object :
          XDrawerLayout.DrawerListener {
          override fun onDrawerSlide(@NonNull drawerView: View, slideOffset: Float) {
              // Tag "0" marks the start drawer; any other tag is treated as the end drawer.
              if (drawerView.getTag() == "0") {
                  val viewGroup: View =
                      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).getChildAt(0)
                  // The content follows the drawer, and alpha falls from 1 to 0.4 when fully open.
                  // For example, at offset 0.5 on a 300px drawer the content shifts 150px and
                  // alpha is 0.7.
                  viewGroup.translationX = (drawerView.width.toFloat() * slideOffset)
                  viewGroup.alpha = (1 - (slideOffset * 0.6f))
                  // The guard makes the keyboard event and the left-menu flag fire once per slide,
                  // not on every offset change.
                  if (!(isShowMenuType() == 0)) {
                      setShowMenuType(0)
                      LiveEventBus.get("event_key_board").post(Any())
                      setShowLeftMenu(true)
                  }
              } else {
                  // The conversation detail is loaded once per end-drawer slide, and only when a
                  // recent conversation id exists.
                  if (!(isShowMenuType() == 2)) {
                      setShowMenuType(2)
                      if (SessionPreferences.getRecentConversationID().isNullOrEmpty().not()) {
                          findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout).showConversationDetail(
                              SessionPreferences.getRecentConversationID()
                          )
                      }
                  }
              }
          }

          // While one drawer is open, the opposite side is locked closed so both cannot be open at
          // once.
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

              // FLAG_SECURE is lifted while a drawer is open. windowSecure() puts it back when the
              // drawer closes.
              if (secureState) {
                  window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
              }
          }

          override fun onDrawerClosed(@NonNull drawerView: View) {
              setShowMenuType(1)
              if (drawerView.getTag() == "0") {
                  if (findViewById<ImageView>(R.id.conversationDetail).visibility == View.VISIBLE) {
                      findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).setDrawerLockMode(
                          DrawerLayout.LOCK_MODE_UNLOCKED,
                          Gravity.END
                      )
                  }

                  if (secureState) windowSecure()

                  setShowLeftMenu(false)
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

      sharedViewModel.updateConversationLastLeaveTimeToken(SessionPreferences.getRecentConversationID())
      // The flag is set before the request, so this path fetches profile data only once even if
      // the request fails.
      if (!TaldazoPreferences.getFirstRequestMeData()) {
          TaldazoPreferences.setFirstRequestMeData(true)
          sharedViewModel.getMe { profileResponseData ->
              sharedViewModel.getMeData().postValue(profileResponseData)
              SESSION.saveMeInfo(profileResponseData)
          }
      }
      BillingHelper.checkUnconsumedTransactions()
      updateConversationDetailUI(false)
      // Loading-state changes are ignored after a forced logout and when the state has not
      // changed.
      VenusApp.appInstance.getAppLoadingData().observe(this) {
            Timber.d("new state: $it  loadingState: $loadingState")
            if (isForceLogout()) return@observe
            if (loadingState == it) {
                return@observe
            }
            handleSocketConnectState(it)
        }
      findViewById<AppCompatImageView>(R.id.createGroupBtn).debounceClick {
          toCreateGroup()
      }
      findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout).setCloseViewFun {
          findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawer(Gravity.END)
      }
      findViewById<ImageView>(R.id.conversationDetail).debounceClick {
          startConversationDetailActivity()
          findViewById<MessageBottomLayout>(R.id.inputContainer)?.editHideKeyboard()
      }
      findViewById<TextView>(R.id.searchEdt).debounceClick {
          // Search cannot be opened while in a live session.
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
      findViewById<ImageView>(R.id.rankListBtn).debounceClick {
          logFirebaseEvent("rank_list")
          // Nothing opens when there is no recent conversation id.
          val conId = RecentConversation.getConversationsEntity().conversationId
          if (conId.isNotEmpty()) {
              val url = "https://app.example/ranking/main?id=$conId"
              start(TaldazoWebActivity) { _, extrasSpec ->
                  extrasSpec.url = url
              }
          }
      }
      val conversationID = intent.getStringExtra("conversation_id")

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
      // Tapping the active filter again returns to mode 0, which shows all conversations.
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
      // The badge is hidden at 0 and capped in text: 99 shows "99", 100 shows "99+".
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
      // The appeal page is shown at most once per flag; the flag is cleared right after launching
      // it.
      if (sharedViewModel.isShowAppeal()) {
          start(TaldazoWebActivity) { _, extrasSpec ->
              extrasSpec.url = "https://app.example/appeal/main?hide_back=true"
          }
          sharedViewModel.setShowAppeal(false)
      }

      VenusApp.appInstance.getCurrentInviteId().observe(this) {
          if (it.isNeitherNullNorEmpty()) {
              // Invite handling runs on the IO dispatcher, off the main thread.
              lifecycleScope.launch(Dispatchers.IO) {
                  onInviteIdReceived(this@MainActivity, it)
              }
          }
      }
      VenusApp.appInstance.getDeepLinkUrlLD().observe(this) {
          val url = it.uri.toUri()
          DeeplinkHelper.handleDeeplink(url, this@MainActivity, it.fromPush, it.rp)
      }
      viewModel.getRechargeBonusData().observe(this) { prePurchaseData ->
        if (prePurchaseData.first.recharged) {
            viewModel.getRechargePackages(
                0,
                null,
                "HSB",
                rechargeDoneCallback(this, prePurchaseData),
                true,
                rechargeFailedCallback(this)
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

    LiveEventBus.get("event_key_conversation_tag")
        .observe(this) { eventMsg: Any? ->
            if (eventMsg is ConversationTagEvent) {
                viewModel.updateConversationTag(eventMsg)
                // When the edited tag is the one currently filtering the list, the list falls back
                // to showing everything.
                if (eventMsg.tagData.tagId == currentConversationTagId) {
                    selectConversationList(null, 0)
                }
            }
        }
      getDefaultEventBus().observe(this) { result: Any? ->
          if (result is InitConversationData) {
              if (result.conId != SessionPreferences.getRecentConversationID()) {
                  checkInitMessage(result.conId)
              }
          } else if (result is AccountCheckResponse) {
              // An empty logout list shows no dialog. One id picks the current-user or other-user
              // dialog, and two or more use the multiple dialog.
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
              startActivity(Intent(this, ReadyActivity::class.java))
              finish()
          } else if (result == "showWindowLive") {
              Timber.d("windowLiveId: showWindowLive")
              // A zero delay still queues the message, so the overlay is shown after this observer
              // returns.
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
      sharedViewModel.getCloseWindowLD().observe(this) {
          if (it) {
              // A queued show message is dropped first, so it cannot recreate the overlay right
              // after removal.
              mHandler.removeMessages(2)
              removeLiveWindow()
          }
      }
      sharedViewModel.getReloadConversationsLiveData().observe(this) {
          getAllConversations()
      }
      LiveEventBus.get("event_login_info_changed").observe(this) { event ->
          if (SessionPreferences.getLoginTimestamp() != loginTimestamp) finish()
          if (event is LoginData && event.negCoinInt == 1) finish()
      }
      LiveEventBus.get("event_bus_key_qrcode_scan").observe(this) { eventMsg ->
          val qrCode = eventMsg as String
          Timber.d(qrCode)
          // Branches are tested in order and the first match wins. A profile link that also
          // contains "invite?" is treated as an invite.
          when {
              qrCode.contains("invite?") -> {
                  // The invite id is the text between the first and second "=".
                  qrCode.split("=").let {
                      viewModel.acceptGroupConversationInvite(it[1])
                  }
              }

              qrCode.contains("success_c=") -> {
                  val acceptUrl = qrCode.replace("success_c=", "")
                  if (acceptUrl.isNotEmpty()) {
                      acceptNonGifterConversation(acceptUrl)
                  }
              }

              qrCode.contains("dm_qrlogin") -> {
                  // optString returns "" when qr_token is absent, and that empty token is still
                  // sent to loginWeb.
                  val qrToken = JSONObject(qrCode).optJSONObject("dm_qrlogin")
                      .optJSONObject("token").optString("qr_token")
                  Timber.d("qrToken : $qrToken")
                  viewModel.loginWeb(qrToken)
              }

              qrCode.contains("https://app.example/") && qrCode.contains("/u/") -> {
                  // uid[1] is the text after the first "/u/". Matching the own id opens the own
                  // profile dialog, which needs cached profile info.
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
      viewModel.getConversationListData().observe(this) {
          if (findViewById<LinearLayout>(R.id.emptyContainer).visibility == View.VISIBLE) {
              findViewById<TextView>(R.id.createGroup).visibility =
                  if (it.conversationList.isEmpty()) View.VISIBLE else View.GONE
          }
          // With conversations present but none selected, the left drawer opens so one can be
          // picked.
          if (it.conversationList.isNotEmpty() && SessionPreferences.getRecentConversationID()
                  .isEmpty()
          ) {
              findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
          }
      }

      viewModel.getGroupInfoLiveData().observe(this) {
          checkInitMessage(it.id)
      }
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
              VenusApp.appInstance.getAppViewModelProvider()
                  .get(SharedViewModel::class.java).getLoginDataLD().postValue(loginData)
          }
      }
      // The stored portrait is shown at once, before fresh login or profile data arrives, and only
      // if a URL is stored.
      RequestOptions
          .bitmapTransform(RoundedCorners(dip(14)))
          .let { options ->
              if (!SessionPreferences.getPortrait().isNullOrEmpty()) {
                  Glide.with(this).load(SessionPreferences.getPortrait()).apply(options)
                      .error(R.drawable.ic_default_avatar)
                      .into(findViewById<ShapeableImageView>(R.id.myProfile))
              }
          }
      TelephonyUtil.setOnTelephoneListener(onTelephoneListener())
      TelephonyUtil.initPhoneListener()
      // LiveData delivers only once the activity is started, which is after initList() below has
      // set conversationListAdapter.
      VenusApp.appInstance.getAppInitRebaseData().observe(this) {
          if (it == null) return@observe
          updateApp(
              it.appFeature.appUpdateKey,
              it.appFeature.appUpdateType,
              it.appFeature.appUpdateTitle,
              it.appFeature.appUpdateDescription,
              it.appFeature.appUpdateButtons
          )
          // A missing gift cache version is passed as 0.
          viewModel.getGiftSetsAndCache(it.cacheConfig.liveGiftsCache?.version ?: 0)
          conversationListAdapter.setVUserIds(it.appFeature.vUserIDs ?: listOf())
      }
      VenusApp.appInstance.getPendingResolveAppsflyerLink().observe(this) { url ->
          if (url.isNotEmpty()) {
              DeeplinkHelper.handleDeeplink(Uri.parse(url), this, false, null)
              // The pending link is cleared after handling, so a redelivered value does not run it
              // twice.
              VenusApp.appInstance.getPendingResolveAppsflyerLink().postValue("")
          }
      }

      VenusApp.appInstance.getPendingResolveDeeplinkInfo().observe(this) { deeplinkData ->
          if (deeplinkData != null) {
              Timber.d("MainActivity pendingResolveDeeplinkInfo")
              // On a first install the deeplink is always reported. Otherwise it is reported only
              // when it is non-empty.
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
              // The pending info is cleared only when handled; an unhandled link stays pending for
              // the next observer.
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
      viewModel.appInterceptCheck()
      viewModel.getInterceptCheckLD().observe(this) {
          // The value is stored before the check. 1 leaves for the intercept screen and closes
          // this activity.
          SessionPreferences.setNegCoinInt(it.negCoinInt)
          if (it.negCoinInt == 1) {
              startActivity(Intent(this, NegativeCoinInterceptActivity::class.java))
              finish()
          }
      }
      LiveEventBus.get("event_group_edit").observe(this) {
        // Type 1 updates the title from the recent conversation's member names, and only when
        // those names are non-empty.
        if ((it as EditGroupEvent).type == 1) {
            val members = RecentConversation.getConversationsEntity().recipientName
            if (members.isNeitherNullNorEmpty()) setTitleContent(
                members,
                RecentConversation.getConversationsEntity().type
            )
        }
    }

      LiveEventBus.get("event_notification_string").observe(this) { eventMsg: Any? ->
          findViewById<TextView>(R.id.debugText).text = eventMsg as String
      }

      LiveEventBus.get("event_bus_live").observe(this) { e: Any? ->
          if (e is LiveStartInfoEvent) {
              // The live request is logged before the login check, so logged-out attempts are
              // recorded too.
              val data = JSONObject()
              data.put(
                  "handler_size",
                  VenusApp.appInstance.handlerSize
              )
              data.put("is_force_logout", isForceLogout())
              XLogManager.liveCount(
                  screenName ?: "",
                  1,
                  "to_live_2",
                  listOf(e.liveId),
                  jsonData = data
              )
              if (!SessionHelper.isLoggedIn()) {
                  start(NotLoginYetActivity) { _, _ -> }
              } else {
                  // When a different live is in the floating window, the user must confirm before
                  // it is left.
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
          // A call event is kept only when handlerSize is 0.
          if (VenusApp.appInstance.handlerSize == 0) {
              if (e is LiveWithCallEvent) {
                  liveWithCallEvent = e
              }
          }
      }
      LiveEventBus.get("event_posh_message").observe(this) { eventMsg: Any? ->
          if (eventMsg is OpenConversationOrLiveData) {
              // A call push clears the stored live id, type and extension switch first.
              if (eventMsg.type == "call") {
                  RecentConversation.setSpLiveId(this, "")
                  RecentConversation.setSpLiveType(this, 0)
                  RecentConversation.setSpLiveExtensionSwitch(this, false)
              }

              // Every other activity except call and record screens is closed. A live screen
              // leaves through onMyBackPressed(5), after its exit is logged.
              for (i in VenusApp.appInstance.getActivityList()) {
                  if (i !is MainActivity && i !is RecordActivity && i !is PrivateCallBaseActivity && i !is PrivateCallBaseV2Activity) {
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
              // Opening is skipped when the pushed conversation is already the current one.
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
      findViewById<ImageView>(R.id.leftMenu).setOnClickListener {
          findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).openDrawer(Gravity.START)
          findViewById<MessageBottomLayout>(R.id.inputContainer)?.hideKeyboard()
      }
      initList()
      // An id from the intent wins over the stored recent conversation. With neither, the empty
      // view shows while all conversations load on IO and are applied on the main thread.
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

}
