/*
 * Shows the screen for a signed-in user who has not yet joined a conversation. It greets the user
 * and offers a tappable phrase that opens QR scanning once camera permission is granted. Invite
 * ids come from the app-wide current invite id or from scanned codes on the event bus. Each is
 * passed to the view model's acceptGroupConversationInvite, whose result either leads to
 * MainActivity through toMain or opens InviteProcessingActivity with the error details. The view
 * model's loading status drives a full-screen overlay, account-check and force-logout events open
 * logout dialogs, and a changed login timestamp closes the screen.
 */
package com.taldazo.venus.app.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.app.qrcode.QrcodeScanActivity
import com.taldazo.venus.app.service.VenusFirebaseMessagingService
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityLiveBinding
import com.taldazo.venus.model.AccountCheckResponse
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.requestCameraPermission
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.android.synthetic.main.activity_ready.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.activities.start
import splitties.intents.start

class ReadyActivity : BaseActivity<ReadyViewModel, ActivityLiveBinding>() {

    /**
     * Login timestamp captured in initData; the login-change observer compares the stored value
     * against it to tell whether a different login has happened since this screen opened.
     */
    private var loginTimestamp = 0L

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "ready_view"
        loginTimestamp = SessionPreferences.loginTimestamp
        BarUtils.setStatusBarLightMode(this, false)
        ConstraintSet().apply {
            clone(container)
            // Keeps the report button below the status bar: its top margin is the status bar
            // height plus 18dp in pixels, e.g. 18 × 2.0 density adds 36 px.
            setMargin(R.id.btnReport, ConstraintSet.TOP, BarUtils.getStatusBarHeight() + (18 * resources.displayMetrics.density).toInt())
            applyTo(container)
        }
        hiText.text = getString(R.string.fb_invite_error_hi) + "," + SessionPreferences.nickName + getString(R.string.fb_invite_error_ready)
        val qrCodeClickTxt = getString(R.string.fb_invite_error_code)
        val switchQrcodeTxt = getString(R.string.fb_invite_error_code_here)
        val span = SpannableStringBuilder().apply {
            append(qrCodeClickTxt)
            // Only the sub-phrase found inside the full sentence becomes clickable and coloured;
            // if the localized sentence does not contain it, indexOf gives -1 and the text is
            // shown with no span at all.
            val start = qrCodeClickTxt.indexOf(switchQrcodeTxt)
            if (start != -1) {
                setSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        this@ReadyActivity.requestCameraPermission {
                            // The scan result is not returned here; it arrives through the
                            // "event_bus_key_qrcode_scan" observer further down.
                            startActivity(Intent(this@ReadyActivity, QrcodeScanActivity::class.java))
                        }
                    }
                }, start, start + switchQrcodeTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#2f65ff")),
                    start,
                    start + switchQrcodeTxt.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Without LinkMovementMethod the ClickableSpan would be drawn but never receive taps.
        qrcodeDesc.movementMethod = LinkMovementMethod.getInstance()
        qrcodeDesc.text = span
        switchAccount.setOnClickListener {
            showSwitchAccountDialog()
        }
        // Swallows touches so the views beneath the loading overlay stay inactive
        loadingAnimContainer.setOnClickListener {

        }
        btnReport.debounceClick {
            start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = "https://aw.app-host.example/report/main?type=4"
            }
        }
        // The type is 0 when the extra is absent; any positive type also clears pending message
        // notifications.
        val activityType = intent.getIntExtra("extra_activity_type", 0)
        SessionHelper.reportAccount(activityType, sharedViewModel.loginDataListLD.toList())
        if (activityType > 0) {
            VenusFirebaseMessagingService.cancelAllMessagesNotification(this)
        }

        viewModel.run {
            // The pair carries a success in first or an error in second. A success opens the
            // joined group through toMain. Errors 3001, 6036 and any other positive code open
            // InviteProcessingActivity, and only 6036 also passes the invite code. A missing or
            // non-positive code does nothing.
            acceptResultData.observe(this@ReadyActivity) { data ->
                data.first?.let {
                    toMain(it.inviteGroupInfo.id)
                } ?: data.second?.let {
                    when (it.error?.code) {
                        3001 -> {
                            this@ReadyActivity.start(InviteProcessingActivity) { _, extrasSpec ->
                                extrasSpec.errorCode = it.error!!.code
                                extrasSpec.errorMessage = it.error!!.message
                            }
                        }

                        6036 -> {
                            this@ReadyActivity.start(InviteProcessingActivity) { _, extrasSpec ->
                                extrasSpec.errorCode = it.error!!.code
                                extrasSpec.inviteCode = inviteCode
                                extrasSpec.errorMessage = it.error!!.message
                            }
                        }

                        else -> {
                            if ((it.error?.code ?: 0) > 0) {
                                this@ReadyActivity.start(InviteProcessingActivity) { _, extrasSpec ->
                                    extrasSpec.errorCode = it.error?.code ?: 0
                                    extrasSpec.errorMessage = it.error?.message
                                }
                            }
                        }
                    }
                }
            }
            errorInfo.observe(this@ReadyActivity) {
                // Errors with code 6036 are not toasted; every other error message is.
                if (it.first != 6036) {
                    commonToast(it.second)
                }
            }
            loadingStatsLiveData.observe(this@ReadyActivity) {
                loadingAnimContainer?.visibility = if (it == StatusEvent.LOADING) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // A pending invite id is consumed once: it is sent to the view model, then the stored
        // invite id and referer are cleared so a later launch does not read them from preferences
        // again. Null or empty values are ignored.
        VenusApp.appInstance.currentInviteId.observe(this@ReadyActivity) {
            if (it.isNeitherNullNorEmpty()) {
                viewModel.acceptGroupConversationInvite(it)
                SessionPreferences.currentInviteId = null
                SessionPreferences.appReferer = null
            }
        }

        LiveEventBus.get<String>("event_login_info_changed")
            .observe(this@ReadyActivity) {
                // Login-change events close this screen only when the stored timestamp no longer
                // matches the one captured at start.
                if (SessionPreferences.loginTimestamp != loginTimestamp) {
                    finish()
                }
            }

        LiveEventBus.get<String>("event_bus_key_qrcode_scan").observe(this@ReadyActivity) {
            // An invite link yields the text after the first '=', e.g. "invite?id=abc" gives
            // "abc". With no '=' the scan is dropped. Other links on the app host show an
            // invalid-code toast, and "success_c=" text opens the conversation whose id is what
            // remains once that prefix is removed.
            if (it.contains("invite?")) {
                val inviteId = it.split("=").getOrNull(1) ?: return@observe
                viewModel.acceptGroupConversationInvite(inviteId)
            } else if (it.contains("https://aw.app-host.example/")) {
                commonToast(R.string.fb_unlogin_invalid_qrcode);
            } else if (it.contains("success_c=")) {
                val conversationId = it.replace("success_c=", "")
                toMain(conversationId)
            }
        }

        defaultEventBus.observe(this@ReadyActivity) {
            when (it) {
                is AccountCheckResponse -> {
                    // More than one logged-out id opens the multi-account dialog. Exactly one id
                    // is checked against the current user to choose between the current-account
                    // and other-account dialogs. An empty list does nothing.
                    if (it.logoutUserIdList.size > 1) {
                        showForceLogoutMultipleDialog(it.logoutUserIdList)
                    } else if (it.logoutUserIdList.size == 1) {
                        if (it.logoutUserIdList.first() == SessionPreferences.id) {
                            showForceLogoutCurrentDialog(SessionPreferences.id, {
                                // The dialog is given a callback that maps a boolean to the
                                // loading overlay's visibility.
                                findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (it) View.VISIBLE else View.GONE
                            })
                        } else {
                            showForceLogoutAnotherDialog(it.logoutUserIdList.first())
                        }
                    }
                }
                is ForceLogoutEvent -> {
                    showForceLogoutCurrentDialog(SessionPreferences.id, {
                        findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (it) View.VISIBLE else View.GONE
                    }, it.message)
                }
            }
        }
    }

    /**
     * Marks the session state as 1 and stores the conversation id. It then removes the current
     * user's entry from the shared login list and re-adds it through loginDataListAdd with state
     * 1, so the entry is not present twice. After one second it starts MainActivity with the
     * conversation id on the main thread and finishes this screen.
     */
    private fun toMain(conversationId: String) {
        SessionPreferences.state = 1
        SessionPreferences.recentConversationID = conversationId
        sharedViewModel.loginDataListLD.let {
            val index = it.indexOfFirst { loginData ->
                loginData.id == SessionPreferences.id
            }
            if (index >= 0) {
                val find = it.removeAt(index)
                find.state = 1
                sharedViewModel.loginDataListAdd(find)
            }
        }
        // The delay runs on the IO dispatcher, and the activity work is switched back to Main
        // because starting activities and finishing must happen on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) {
                val intent = Intent(this@ReadyActivity, MainActivity::class.java)
                intent.putExtra("conversation_id", conversationId)
                startActivity(intent)
                MainActivity.initMain()
                finish()
            }
        }
    }

    /**
     * With isDestroyOnDismiss set, each call builds a fresh SwitchAccountDialog for the current
     * user id instead of reusing an earlier popup.
     */
    private fun showSwitchAccountDialog() {
        this.let {
            XPopup.Builder(it)
                .isDestroyOnDismiss(true)
                .asCustom(SwitchAccountDialog(it, SessionPreferences.id))
                .show()
        }

    }

    /**
     * The view model is obtained at activity scope through the base class helper.
     */
    override fun initViewModel() = getActivityViewModel(ReadyViewModel::class.java)

    /**
     * Binds the activity_ready layout with the view model.
     */
    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_ready, viewModel)
}
