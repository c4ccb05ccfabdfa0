package com.taldazo.venus.app.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.databinding.MainActivityBinding
import com.taldazo.venus.db.entity.ConversationWithUnreadCount
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.LiveStartInfoEvent
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.SysUtils
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.commonToast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.title
import splitties.intents.start
import timber.log.Timber

class MainActivity : BaseActivity<MainViewModel, MainActivityBinding>() {

    companion object {
        /**
         * login過後要啟動的job
         */
        fun initMain() {
            // Runs only with a stored session id. The message timestamp is reset to 0 before
            // SessionHelper and the socket start.
            if (SessionPreferences.id.isNotEmpty()) {
                TaldazoPreferences.lastMsgTimestamp = 0L
                SessionHelper.init(3)
                SessionHelper.initShowSettings()
                VenusSocket.initSocket()
            }
        }
    }

    private var meProfileDialog: MeProfileDialog? = null
    private var otherProfileDialog: OtherProfileDialog? = null
    private var liveRechargeDialog: LiveRechargeDialog? = null
    private var secureState = false

    private fun showInviteExpiredDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.fb_invite_expired_title)
            .setMessage(R.string.fb_invite_expired_message)
            .setNegativeButton(R.string.fb_invite_expired_btn) { dialog, _ -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    private fun initFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener
            // Any failure reading the token is swallowed, so no token is uploaded and there is no
            // retry.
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

    fun acceptInvite(conversationId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // A conversation already stored locally is just opened; otherwise the group invite is
            // accepted.
            if (viewModel.getRecentlyConversation(
                    conversationId,
                    SessionPreferences.id
                ) != null
            ) {
                checkInitMessage(conversationId)
            } else {
                viewModel.acceptGroupConversationInvite(conversationId)
            }
        }
    }

    private fun resetConversation(conversationsEntity: ConversationWithUnreadCount, position: Int) {
        // While in a live, only the current recent conversation may be opened; any other shows a
        // tip and changes nothing.
        if (sharedViewModel.isInLive().value == true &&
            SessionPreferences.recentConversationID != conversationsEntity.conversationId
        ) {
            commonToast(R.string.fb_session_close_live_tip)
            return
        }
        // The empty container is hidden before the conversation is reset off the main thread.
        showEmptyContainer(false)
        lifecycleScope.launch(Dispatchers.IO) {
            resetConversationCoroutine(conversationsEntity, this@MainActivity)
        }
    }

    private fun showMeProfileDialog(userData: UserData) {
        // A new profile dialog is built only when none is showing, so repeated taps don't stack
        // popups.
        if (meProfileDialog == null || !meProfileDialog!!.isShow) {
            // No popup is shown on an activity that is finishing.
            if (isFinishing) return
            meProfileDialog = MeProfileDialog(
                this,
                userData,
                {},
                { url: String ->
                    if (url.isEmpty()) {
                        startActivity(Intent(this, EditProfileActivity::class.java))
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Assigning flags replaces any flags set before.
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

    private fun showOtherProfileDialog(userId: String) {
        // Same rule as the own-profile dialog: one popup at a time.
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
                goWebView = {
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

    internal fun skipLiveActivity(liveStartInfoEvent: LiveStartInfoEvent) {
        // A forced logout stops everything, including the event logging.
        if (isForceLogout()) return

        liveStartInfoEvent.firebaseEvent?.let {
            // Params are attached only when the pairs array is non-null; otherwise the event is
            // logged with name and screen only.
            liveStartInfoEvent.firebasePairs?.let { nonNullArray ->
                MyEventLogger.logFirebaseEvent(
                    name = liveStartInfoEvent.firebaseEvent,
                    screenName = liveStartInfoEvent.firebaseScreenName,
                    params = bundleOf(*nonNullArray)
                )
            } ?: run {
                MyEventLogger.logFirebaseEvent(
                    name = liveStartInfoEvent.firebaseEvent,
                    screenName = liveStartInfoEvent.firebaseScreenName
                )
            }
        }

        var isLiveActePageOpened = false
        // Any LiveActivity still in the activity list counts as open, and then only the analytics
        // event below is logged.
        VenusApp.appInstance.activityList.forEach { activity ->
            if (activity is LiveActivity) {
                isLiveActePageOpened = true
            }
        }

        //直播頁面沒開才進直播
        if (!isLiveActePageOpened) {
            // Other windows are told to close before LiveActivity starts.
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

    private fun updateApp(
        appUpdateKey: String?,
        appUpdateType: Int,
        appUpdateTitle: String?,
        appUpdateDescription: String?,
        appUpdateButtons: List<String>
    ) {
        Timber.d("appUpdateKey:$appUpdateKey appUpdateType:$appUpdateType")
        if (appUpdateType == 1) {
            // A non-empty key is shown once and then stored, so the same key stays silent
            // afterwards; a null or empty key is never stored and shows the dialog every time.
            if (appUpdateKey.isNullOrEmpty() || appUpdateKey != TaldazoPreferences.appUpdateKey) {
                if (!appUpdateKey.isNullOrEmpty()) {
                    TaldazoPreferences.appUpdateKey = appUpdateKey
                }
                AlertDialog.Builder(this).apply {
                    title = appUpdateTitle
                    message = appUpdateDescription
                    // An empty appUpdateButtons list throws here; a second entry, if present, adds
                    // the review button.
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
                // The null listener is replaced in the show listener below; a listener set here
                // would dismiss the dialog on click.
                setPositiveButton(appUpdateButtons[0], null)
                setCancelable(false)
            }.create().apply {
                setOnShowListener {
                    // Overriding the click after show keeps the dialog open when the button is
                    // pressed, so with setCancelable(false) this update prompt can never be
                    // dismissed and only re-opens the store review.
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        SysUtils.showPlayReview(this@MainActivity)
                    }
                }
            }.show()
        }
    }

    private fun acceptNonGifterConversation(conId: String) {
        findViewById<MyXDrawerLayout>(R.id.slidingPaneLayout).closeDrawers()
        lifecycleScope.launch(Dispatchers.IO) {
            // Unknown conversations are fetched first; known ones are loaded on the main thread
            // because loading touches views.
            if (viewModel.getRecentlyConversation(
                    conId,
                    SessionPreferences.id
                ) == null
            ) {
                viewModel.fetchGroupConversation(conId)
                Timber.d("conversation detail: 9")
            } else {
                withContext(Dispatchers.Main) {
                    loadNonGifterOnMain(conId)
                }
            }
        }
    }

    private fun goRecharge(
        source: Int,
        balance: Long,
        position: String?,
        livePackageList: List<LivePackageData>?,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        // Forwards every argument unchanged; only the order of balance and source differs.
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
        livePackageList: List<LivePackageData>?,
        livePackageExt: LivePackageExt?,
        rfSource: String?,
        isFirstRecharge: Boolean = false,
        onlyRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rewardsGiftId: String? = null
    ) {
        // Only one recharge dialog is shown at a time; a call while one is showing is ignored.
        if (liveRechargeDialog == null || !liveRechargeDialog!!.isShow()) {
            liveRechargeDialog = LiveRechargeDialog(
                this,
                livePackageList,
                livePackageExt,
                balance,
                recentConversationId = SessionPreferences.recentConversationID,
                sourcePosition = position,
                rfSource = source,
                rfKey = "-1",
                isFirstRecharge = isFirstRecharge,
                isPaymentByCard = isPaymentByCard,
                rewardsGiftId = rewardsGiftId,
                rfUiName = rfSource,
                dismissCallback = { isPayment: Boolean, _: Boolean, _: Boolean ->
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

}
