/*
 * Supplies the shared base for the app's screens: it sets up an edge-to-edge window, inflates a
 * data-binding layout, binds the view model and extra variables, and then wires the screen to two
 * event buses. The "in_app_notification" bus drives the notification, call and show overlays, plus
 * the rating, shake-screenshot and sign-out dialogs. The default bus carries the server-upgrade
 * notice and the human-verification flow. Overlays post their own closing event back onto the same
 * bus, so showing and hiding both pass through one observer that keeps callViews,
 * notificationViews and isCalling in step. Subclasses supply initViewModel, getDataBindingConfig
 * and initData, which onCreate calls in that order.
 */
package com.taldazo.venus.base

import android.app.Activity.ScreenCaptureCallback
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.ApiConstant
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RetrofitProvider
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.HCaptchaManage
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.splash.SplashActivity
import com.taldazo.venus.app.ui.AShakeScreenshotDialog
import com.taldazo.venus.app.ui.InAppNotification
import com.taldazo.venus.app.ui.VenusSystemTwoDialog
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.model.CallSocketData
import com.taldazo.venus.model.ForceRemindData
import com.taldazo.venus.model.InAppNotificationData
import com.taldazo.venus.model.PhoneSensorEvent
import com.taldazo.venus.model.ReviewAppData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.SwitchSignOutEvent
import com.taldazo.venus.model.event.HideHumanCaptchaEvent
import com.taldazo.venus.model.event.HumanCaptchaEvent
import com.taldazo.venus.utils.BlurTransformation
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.MediaPlayerManager
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.requestLivePermission
import com.taldazo.venus.utils.setLevelIcon
import com.taldazo.venus.utils.showForceLogoutDialog
import com.taldazo.venus.utils.showLogoutAccountDialog
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.function.Consumer
import com.jeremyliao.liveeventbus.core.Observable
import com.jraska.falcon.Falcon
import com.lxj.xpopup.XPopup
import com.bralevex.framework.util.isNeitherNullNorEmpty
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import splitties.activities.start
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.okButton
import splitties.alertdialog.appcompat.titleResource
import splitties.intents.start

/**
 * VMD is the screen's view model type and VDB the generated binding type. onCreate assigns
 * viewModel and binding, so neither lateinit property may be read before super.onCreate has run.
 */
abstract class BaseActivity<VMD : ViewModel, VDB : ViewDataBinding> : AppCompatActivity() {
    protected var isForceLogout: Boolean = false  //是否是顶号弹框
    /**
     * Built only once per screen: the default-bus observer creates it for the first
     * ForceRemindData. Nothing here sets it back to null, so later notices on this screen show no
     * second dialog.
     */
    private var forceRemindDialog: AlertDialog? = null
    /**
     * Read from the "from_deeplink" intent extra in onCreate, and false when the extra is absent.
     */
    private var fromDeeplink = false
    /**
     * Keeps HCaptchaManage.initHCaptcha to a single call per screen instance.
     */
    private var isInitHCaptcha = false
    /**
     * True while hCaptchaListener is registered with HCaptchaManage; onDestroy uses it to remove
     * the listener exactly once.
     */
    internal var isAddHCaptchaListener = false
    var isCalling: Boolean = false
    /**
     * Set when a HumanCaptchaEvent opens the tip dialog and cleared by HideHumanCaptchaEvent.
     * While it is true, further HumanCaptchaEvents are ignored, so only one prompt is open at a
     * time.
     */
    internal var isVerifying = false
    internal var hCaptchaTipDialog: VenusSystemTwoDialog? = null
    /**
     * Holds the last HumanCaptchaEvent that the default-bus observer accepted.
     */
    internal var humanCaptchaEvent: HumanCaptchaEvent? = null
    abstract fun getDataBindingConfig(): DataBindingConfig

    protected lateinit var binding: VDB
    lateinit var viewModel: VMD
        protected set
    protected var screenName: String? = null
    /**
     * Created by createSharedViewModel on first access and reused afterwards; the sign-out and
     * account-removal methods read its loginDataListLD.
     */
    val sharedViewModel by lazy { createSharedViewModel() }
    /**
     * Starts true and then follows onResume and onPause. Rating, shake-screenshot and sign-out
     * events are dropped while the screen is paused.
     */
    private var isResume = true

    /**
     * Order matters here. viewModel is created before getDataBindingConfig, so the config may
     * refer to it. initData runs after binding exists, so a screenName it sets is the one copied
     * into RetrofitProvider.pagePath.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // transparent statusBarColor take effect, while the layout flags let content extend under
        // the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        fromDeeplink = intent.getBooleanExtra("from_deeplink", false)
        viewModel = initViewModel()
        val dataBindingConfig = getDataBindingConfig()
        // setContentView inflates and attaches the layout. Setting lifecycleOwner lets LiveData
        // bound in the layout update in step with this screen's lifecycle.
        with(DataBindingUtil.setContentView<VDB>(this, dataBindingConfig.layout)) {
            binding = this.apply {
                lifecycleOwner = this@BaseActivity
                // polling to bind all bindingParams
                val bindingParams = dataBindingConfig.bindingParams
                // Each key/value pair of bindingParams is passed to setVariable by index, from 0
                // to size - 1; an empty config binds nothing.
                var i = 0
                val length = bindingParams.size()
                while (i < length) {
                    setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
                    i++
                }
            }
        }
        initData(savedInstanceState)
        // Also set again in onResume, so the path follows whichever screen was resumed last.
        RetrofitProvider.pagePath = screenName ?: ""
        viewModel.apply {
            if (this is BaseViewModel) {
                // An rfTag the view model already holds is kept. Only a missing one is filled from
                // the "rf_tag" extra, which may itself be null.
                if (rfTag == null)
                    this.rfTag = intent.getStringExtra("rf_tag")
            }
            // init eventBus
        }
        // Every screen whose localClassName contains none of the three listed names finishes;
        // MainActivity, ReadyActivity and NegativeCoinInterceptActivity stay open.
        LiveEventBus.get<Any>("force_logout").observe(this@BaseActivity) {
            if (!this@BaseActivity.localClassName.contains("app.main.MainActivity") && !this@BaseActivity.localClassName.contains("app.login.ReadyActivity")
                && !this@BaseActivity.localClassName.contains("app.main.NegativeCoinInterceptActivity")
            ) {
                this@BaseActivity.finish()
            }
        }
        // Finishes every screen except one whose class name contains
        // app.login.NotLoginYetActivity.
        LiveEventBus.get<Any>("not_login_force_logout").observe(this@BaseActivity) {
            if (!this@BaseActivity.localClassName.contains("app.login.NotLoginYetActivity")) {
                this@BaseActivity.finish()
            }
        }
        // One observer dispatches by payload type. For notifications, calls and shows, action 1
        // means show and any other value means hide. The overlays' own hide and click callbacks
        // post action 2 back here, so dismissal by the user and by the server share one removal
        // path.
        LiveEventBus.get<Any>("in_app_notification").observe(this@BaseActivity) {
            if (it is InAppNotificationData && it.action == 1) {
                showTopOverlay(it)
            } else if (it is InAppNotificationData) {
                // The entry is removed by reportUUID before hide is called. If the WeakReference
                // is already cleared, only the socket-side dismissal runs.
                notificationViews.remove(it.reportUUID)?.get()?.hide()
                VenusSocketIO.dismissInAppNotification()
            } else if (it is CallSocketData) {
                // A call is shown only if it has no entry in callViews and its id has never been
                // hidden. removedCallIds lives on the application object, so an id hidden on one
                // screen is also refused on every other screen.
                val callView = callViews[it.callId]
                if (it.action == 1) {
                    val contains = VenusApp.appInstance.removedCallIds.contains(it.callId)
                    if (callView == null && !contains) {
                        showCallOverlay(it)
                    }
                } else {
                    MediaPlayerManager.stopRingingTone(it.callId)
                    callViews.remove(it.callId)?.get()?.hide()
                    // Recording the id stops a repeated show event for the same call from
                    // reopening the overlay.
                    VenusApp.appInstance.removedCallIds.add(it.callId)
                    // isCalling stays true while any other call or show overlay is still mapped.
                    isCalling = callViews.isNotEmpty()
                }
            } else if (it is ShowSocketData) {
                // Handled the same way as calls but keyed by showId; shows and calls share
                // callViews and removedCallIds.
                val callView = callViews[it.showId]
                if (it.action == 1) {
                    val contains = VenusApp.appInstance.removedCallIds.contains(it.showId)
                    if (callView == null && !contains) {
                        showShowOverlay(it)
                    }
                } else {
                    MediaPlayerManager.stopRingingTone(it.showId)
                    callViews.remove(it.showId)?.get()?.hide()
                    VenusApp.appInstance.removedCallIds.add(it.showId)
                    isCalling = callViews.isNotEmpty()
                }
            } else if (it is ReviewAppData) {
                // in app rating alert dialog
                if (isResume) {
                    reviewAppAlertDialog(it)
                }
            } else if (it is PhoneSensorEvent) {
                // Only type 1 opens the screenshot dialog; other types, and any event while
                // paused, do nothing.
                if (!isResume)
                    return@observe
                if (it.type == 1) {
                    showBitmapDialog()
                }
            } else if (it is SwitchSignOutEvent) {
                if (!isResume) {
                    return@observe
                }
                // For another account, the dialog appears only if its id is in
                // SESSION.localAccountList. An event for the signed-in account always gets the
                // current-account dialog.
                if (it.userId != SessionPreferences.id) {
                    val loginData = SESSION.localAccountList.find { loginData -> loginData.id == it.userId }
                    if (loginData != null) {
                        showForceLogoutAnotherDialog(it.userId)
                    }
                } else {
                    showForceLogoutCurrentDialog(it.userId)
                } //显示切号登出弹框
            }
        }

        // The lifecycle registry skips an observer it already holds, so passing the same
        // TaldazoBackgroundObserver from every screen's onCreate registers it only once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(TaldazoBackgroundObserver)
        defaultEventBus.observe(this@BaseActivity) {
            if (it is ForceRemindData) {
                if (forceRemindDialog == null) {
                    forceRemindDialog = AlertDialog.Builder(this@BaseActivity).apply {
                        titleResource = R.string.fb_server_upgrading_title
                        message = it.message
                        okButton()
                        setCancelable(false)
                    }.create()
                    forceRemindDialog?.show()
                }
            } else if (it is HideHumanCaptchaEvent) {
                hCaptchaTipDialog?.dismiss()
                isVerifying = false
            } else if (it is HumanCaptchaEvent && !isVerifying) {
                isVerifying = true
                humanCaptchaEvent = it
                TaldazoPreferences.hCaptchaAction = it.action
                TaldazoPreferences.hCaptchaUUID = it.uuid
                showHCaptchaTipDialog()
            }
        }
        // resume a pending captcha verification
        if (this !is NotLoginYetActivity && this !is SplashActivity) {
            // A non-empty stored action marks a verification left pending. It is reposted after
            // 1000 ms on the default bus, and this screen's observer, registered just above,
            // handles it like a fresh event. NotLoginYetActivity and SplashActivity never repost
            // it.
            if (TaldazoPreferences.hCaptchaAction.isNotEmpty()) {
                defaultEventBus.postDelay(HumanCaptchaEvent(TaldazoPreferences.hCaptchaAction, TaldazoPreferences.hCaptchaUUID), 1000)
            }
        }
    }

    /**
     * Takes a Falcon bitmap of the current window. A null result or any exception during capture
     * ends the method quietly, with no dialog.
     */
    private fun showBitmapDialog() {
        val screenshot = try {
            Falcon.takeScreenshotBitmap(this) ?: return
        }catch (ex:Exception) {
          return
        }
        // The dialog width is the screen width less 32 dp. For example, 1080 px at density 3 gives
        // 1080 - 96 = 984 px. Every XPopup dialog here uses the same cap.
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
            .asCustom(AShakeScreenshotDialog(this, screenshot)).show()
    }

    /**
     * 显示切号登出（切换到当前账号） 弹框
     */
   protected fun showForceLogoutCurrentDialog(userId: String, isLoading: ((Boolean) -> Unit)? = null, message: String? = null) {
       // isForceLogout makes this dialog one-shot per screen; this class never clears it, so
       // repeat calls return at once.
       if (isForceLogout) return
       isForceLogout = true
        if (message != null) {
            // A custom message is split on a backslash: the first part becomes the title and the
            // second, if present, the body. For example, "Signed out\Log in again" gives "Signed
            // out" and "Log in again", while a message with no backslash gets an empty body.
            val message1 = message.split("\\")[0]
            val message2 = if (message.split("\\").size > 1) message.split("\\")[1] else ""
            showForceLogoutDialog(
                message1,
                message2,
                false
            ) {
                // Confirming removes the account, and removeCurrentAccount's callback then calls
                // switchAccount.
                removeCurrentAccount(userId, isLoading)
            }
        } else {
            showForceLogoutDialog(
                getString(R.string.fb_profile_account_current_squeeze_out_title),
                getString(R.string.fb_profile_account_squeeze_out_msg),
                false
            ) {
                removeCurrentAccount(userId, isLoading)
            }
        }
    }

    /**
     * 显示切号登出（切换到其它账号） 弹框
     */
    protected fun showForceLogoutMultipleDialog(userIdList: List<String>, isLoading: ((Boolean) -> Unit)? = null) {
        // Ids with no entry in loginDataListLD are left out of the title, and the names are joined
        // with commas; two accounts named A and B give "A,B".
        val loginDataList = sharedViewModel.loginDataListLD.filter { userIdList.contains(it.id) }
        val nickname = loginDataList.map { it.nickName }.joinToString(",")
        showForceLogoutDialog(
            getString(R.string.fb_profile_account_other_squeeze_out_title, nickname),
            getString(R.string.fb_profile_account_squeeze_out_msg),
            false
        ) {
            logoutMultipleAccount(userIdList, isLoading)
        }
    }

    /**
     * Other accounts are removed only if they appear in a snapshot of loginDataListLD. The
     * signed-in account, if listed, is handled last through removeCurrentAccount, whose callback
     * switches account, and only that call receives isLoading.
     */
    private fun logoutMultipleAccount(userIdList: List<String>, isLoading: ((Boolean) -> Unit)? = null) {
        val loginDataList = sharedViewModel.loginDataListLD.toList()
        userIdList.forEach { userId ->
            if (userId != SessionPreferences.id) {
                val any = loginDataList.any { it.id == userId }
                if (any) {
                    removeOtherAccount(userId)
                }
            }
        }
        if (userIdList.any { it == SessionPreferences.id }) {
            removeCurrentAccount(SessionPreferences.id, isLoading)
        }
    }

    protected fun showForceLogoutAnotherDialog(userId: String, isLoading: ((Boolean) -> Unit)? = null) {
        // Returns without a dialog when the id is not in loginDataListLD.
        val loginData = sharedViewModel.loginDataListLD.find { it.id == userId } ?: return
        showForceLogoutDialog(
            getString(R.string.fb_profile_account_other_squeeze_out_title, loginData.nickName),
            getString(R.string.fb_profile_account_squeeze_out_msg),
            false
        ) {
            removeOtherAccount(userId, isLoading)
        }
    }

    /**
     * 显示切号登出弹框
     */
    protected fun showSwitchSignOutDialog(
        event: SwitchSignOutEvent, //切号登出数据
        canDismiss: Boolean,
        isLoading: ((Boolean) -> Unit)? = null  //关闭按钮loading,可以null
    ) {
        // Uses the same split as the SwitchSignOutEvent handler in onCreate, but with
        // showLogoutAccountDialog and a caller-chosen canDismiss. An unknown other account shows
        // nothing.
        if (event.userId != SessionPreferences.id) {
            val loginData = SESSION.localAccountList.find { it.id == event.userId }
            if (loginData != null) {
                showLogoutAccountDialog(canDismiss) { removeOtherAccount(event.userId, isLoading) }
            }
        } else {
            showLogoutAccountDialog(canDismiss) { removeCurrentAccount(event.userId, isLoading) }
        }
    }

    /**
     * 移除当前账号
     */
    protected fun removeCurrentAccount(userId: String, isLoading: ((Boolean) -> Unit)? = null) {
        // The callback ignores both of its arguments and calls switchAccount with a null target.
        sharedViewModel.removeAccount(userId, { _: String, _: Boolean ->
            sharedViewModel.switchAccount(this, null)
        }, isLoading)
    }

    /**
     * 登出其他顶号账号
     */
    protected fun removeOtherAccount(userId: String, isLoading: ((Boolean) -> Unit)? = null) {
        // Uses the shared removeOtherAccountCallback, so no account switch follows here.
        sharedViewModel.removeAccount(userId, removeOtherAccountCallback, isLoading)
    }

    /**
     * Reports code 1 when the prompt is shown and code 3 on No; a missing guideId is sent as ""
     * and a missing triggerType as 0. SESSION.rateDialogData holds the data while the prompt is
     * open and is cleared on No, after the support dialog is opened.
     */
    private fun reviewAppAlertDialog(reviewAppData: ReviewAppData) {
        DataRepository.rateAlertReport(reviewAppData.guideId ?: "", 1, reviewAppData.triggerType
            ?: 0, SessionPreferences.id, null)
        SESSION.rateDialogData = reviewAppData
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
            .asCustom(VenusSystemTwoDialog(this,
                titleText = getString(R.string.fb_rate_in_app_title),
                contentText = "",
                yesButtonText = getString(R.string.fb_yes),
                noButtonText = getString(R.string.fb_no),
                yesButton = reviewAppAlertDialogCallback(reviewAppData, this),
                noButton = {
                    supportAlertDialog(reviewAppData.guideId ?: "", reviewAppData.triggerType ?: 0)
                    SESSION.rateDialogData = null
                    DataRepository.rateAlertReport(reviewAppData.guideId ?: "", 3, reviewAppData.triggerType
                        ?: 0, SessionPreferences.id, null)
                }
            )
            ).show()
    }

    /**
     * Opened after the rating prompt is declined. Contact opens the help page in
     * TaldazoWebActivity and reports code 5; the other button is handled by
     * supportAlertDialogCallback.
     */
    private fun supportAlertDialog(guideId: String, triggerType: Int) {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
            .asCustom(VenusSystemTwoDialog(this,
                titleText = getString(R.string.fb_rate_in_app_support_title),
                contentText = getString(R.string.fb_rate_in_app_support_message),
                yesButtonText = getString(R.string.fb_rate_in_app_contact),
                noButtonText = getString(R.string.fb_app_update_left_action_title),
                yesButton = {
                    start(TaldazoWebActivity) { _, extrasSpec ->
                        extrasSpec.url = "https://support.example/setting/help-center/support"
                    }
                    DataRepository.rateAlertReport(guideId, 5, triggerType, SessionPreferences.id, null)
                },
                noButton = supportAlertDialogCallback(guideId, triggerType)
            )
            ).show()
    }

    /**
     * Changes the object in place to action 2 and posts it, so the bus observer stops the
     * ringtone, hides the overlay and records the id.
     */
    internal fun removeCallView(call: CallSocketData) {
        call.action = 2
        LiveEventBus.get<Any>("in_app_notification").post(call)
    }

    internal fun removeShowView(show: ShowSocketData) {
        show.action = 2
        LiveEventBus.get<Any>("in_app_notification").post(show)
    }

    override fun onResume() {
        // Set before super.onResume, which restores this screen's path when the user returns from
        // another screen.
        RetrofitProvider.pagePath = screenName ?: ""
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    // The system reports a screenshot (API 34+) or a visible screen recording (API 35) of a shown
    // screen; the screens observing "event_screenshot" report it.
    private val screenCaptureCallback by lazy { ScreenCaptureCallback { LiveEventBus.get<Any>("event_screenshot").post(ApiConstant.SCREENSHOT_TYPE_SCREENSHOT) } }
    /**
     * Only the visible recording state posts an event; every other state is ignored.
     */
    private val screenRecordingCallback = Consumer<Int> {
        if (it == WindowManager.SCREEN_RECORDING_STATE_VISIBLE) LiveEventBus.get<Any>("event_screenshot").post(ApiConstant.SCREENSHOT_TYPE_RECORDING)
    }

    override fun onStart() {
        super.onStart()
        // The callbacks are registered in onStart and removed in onStop with the same instances,
        // so they fire only while the screen is started. The SDK checks keep these calls off older
        // platforms that lack the APIs.
        if (Build.VERSION.SDK_INT >= 34) registerScreenCaptureCallback(mainExecutor, screenCaptureCallback)
        if (Build.VERSION.SDK_INT >= 35) windowManager.addScreenRecordingCallback(mainExecutor, screenRecordingCallback)
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= 34) unregisterScreenCaptureCallback(screenCaptureCallback)
        if (Build.VERSION.SDK_INT >= 35) windowManager.removeScreenRecordingCallback(screenRecordingCallback)
    }

    abstract fun initViewModel(): VMD

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Backed by a ViewModelProvider scoped to this screen, so repeated calls with the same class
     * return the same instance for the screen's lifetime.
     */
    fun getActivityViewModel(viewModelClass: Class<VMD>): VMD = activityProvider[viewModelClass]

    private val activityProvider by lazy { ViewModelProvider(this) }

    /**
     * default event bus
     */
    internal val defaultEventBus: Observable<Any> by lazy { createDefaultEventBus() }

    /**
     * Tags each event with this screen's screenName, which may be null.
     */
    fun logFirebaseEvent(event: String, extra: Bundle? = null) =
        MyEventLogger.logFirebaseEvent(event, screenName, extra)

    /**
     * 公用的 loading dialog
     */
    private val commonProgressDialog by lazy {
        // Built once, on first use, and then shown or dismissed by showCommonProgress and
        // hideCommonProgress; the back button cannot close it.
        XPopup.Builder(this)
            .atView(window.decorView)
            .dismissOnBackPressed(false)
            .asLoading()
    }


    /**
     * show dialog fragment
     */
    protected open fun showDialogFragment(dialogFragment: DialogFragment) {
        // Falls back to the class's simple name when the fragment has no tag; an untagged
        // ConfirmDialog, for example, gets the tag "ConfirmDialog".
        val tag = dialogFragment.tag ?: dialogFragment::class.java.simpleName
        showDialogFragment(dialogFragment, tag)
    }

    /**
     * show dialog fragment with tag
     */
    protected open fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        dialogFragment.show(supportFragmentManager, tag)
    }

    fun oneTimeInternetCheck(observer: SingleObserver<Boolean>) {
        // Checks once by opening a socket to a fixed host. The check runs on the io scheduler and
        // delivers its result to observer on the main thread.
        val connectivityCheck = ReactiveNetwork.checkInternetConnectivity(
            InternetObservingSettings.builder()
                .host("www.google.com")
                .strategy(SocketInternetObservingStrategy())
                .build()
        )
        connectivityCheck.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                //it : false  is network disconnection
                if (!it) {
                    // A false result, meaning no connection, is logged as "network_fail" and then
                    // passed on unchanged.
                    logFirebaseEvent("network_fail")
                }
                it
            }
            .subscribe(observer)
    }

    var allowInAppNotify = true

    override fun finish() {
        // If the only tracked screen is not Main, Splash or NotLoginYet, SplashActivity is started
        // before this screen finishes. Closing a lone screen therefore still leaves a screen in
        // the task.
        if (VenusApp.appInstance.activityList.size == 1 && VenusApp.appInstance.activityList[0] !is MainActivity && VenusApp.appInstance.activityList[0] !is SplashActivity && VenusApp.appInstance.activityList[0] !is NotLoginYetActivity) {
            lifecycleScope.launch {
                this@BaseActivity.start<SplashActivity>()
                super.finish()
            }
        } else super.finish()
    }

    protected fun showCommonProgress() {
        commonProgressDialog.show()
    }

    protected fun hideCommonProgress() {
        commonProgressDialog.dismiss()
    }


    /**
     * Overlay timer jobs, keyed by the millisecond in which they were started.
     */
    private var overlayJobs = mutableMapOf<String, Job>()
    /**
     * Weak references let the maps hold overlays without keeping them alive. callViews is keyed by
     * callId or showId, and notificationViews by reportUUID.
     */
    private var callViews = mutableMapOf<String, WeakReference<InAppNotification>>()
    private var notificationViews = mutableMapOf<String, WeakReference<InAppNotification>>()

    fun showTopOverlay(data: InAppNotificationData) {
        // Nothing is shown while allowInAppNotify is false, or for a templateId other than 1 or 2.
        if (!allowInAppNotify) return
        if (data.templateId != 1 && data.templateId != 2) {
            return
        }
        val activity = this
        // The duration is data.second seconds, so 5 becomes 5000 ms. Both auto-hide and a tap post
        // action 2, which the bus observer turns into removal.
        val overlay = InAppNotification(this)
            .setContentView(R.layout.layout_fb_in_app_notification)
            .setDuration(data.second.times(1000L))
            .setOnHideCallBack{
                data.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(data)
            }
            .setOnClickListener {
                data.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(data)
                // The deeplink opens only if it is non-empty and notifications are still allowed
                // at the moment of the tap.
                if (isNeitherNullNorEmpty(data.deeplink) && activity.allowInAppNotify) {
                    DeeplinkHelper.handleDeeplink(Uri.parse(data.deeplink), activity, false, rp = "notify_popup")
                }
            }
        val container = overlay.findViewById<ConstraintLayout>(R.id.container)
        val streamImageView = overlay.findViewById<ImageView>(R.id.avatar)
        val titleTextView = overlay.findViewById<TextView>(R.id.title)
        val messageTextView = overlay.findViewById<TextView>(R.id.message)
        overlay.setTouchEvent(container)

        // Avatar corners are 20 dp, which is 60 px at density 3; a failed load shows the default
        // avatar.
        val cornerRequestOptions =
            RequestOptions.bitmapTransform(RoundedCorners((20 * resources.displayMetrics.density).toInt()))

        Glide.with(this)
            .load(data.img)
            .apply(cornerRequestOptions)
            .error(R.drawable.ic_default_avatar)
            .into(streamImageView)
        titleTextView.text = data.message.title
        messageTextView.text = data.message.summary
        overlay.show()
        // Stored after show, so a later hide event with the same reportUUID can find the overlay.
        notificationViews[data.reportUUID] = WeakReference(overlay)

    }

    /**
     * Follows the same show/hide contract as the top overlay but lasts 60 s. isCalling is raised
     * before the overlay exists and lowered by the bus observer once callViews is empty.
     */
    fun showCallOverlay(socketData: CallSocketData) {
        if (!allowInAppNotify) return
        isCalling = true
        val overlay = InAppNotification(this)
            .setContentView(R.layout.layout_venus_call_notification)
            .setDuration(60 * 1000)
            .setOnHideCallBack{
                socketData.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(socketData)
            }
            .setOnClickListener {
                socketData.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(socketData)
            }
        val overlayView = overlay.findViewById<ConstraintLayout>(R.id.callContainer)

        val cornerRequestOptions =
            RequestOptions.bitmapTransform(RoundedCorners((12 * resources.displayMetrics.density).toInt()))

        Glide.with(this)
            .load(socketData.userInfo?.portrait)
            .apply(cornerRequestOptions)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(overlayView.findViewById<ImageView>(R.id.avatar))
        Glide.with(this)
            .load(socketData.userInfo?.portrait)
            .apply(RequestOptions.bitmapTransform(BlurTransformation( 25,8)))
            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(overlayView.findViewById<ImageView>(R.id.cover))
        // A null price formats as 0. Both price views stay hidden unless the price is above 0; a
        // price of 1500, for example, shows "+" followed by formatThousand(1500).
        overlayView.findViewById<TextView>(R.id.diamondsCount).text =
            "+" + VenusNumberFormatter.formatThousand(socketData.price?.toLong() ?: 0L)
        overlayView.findViewById<TextView>(R.id.fullName).text =
            socketData.userInfo?.nickname ?: ""
        overlayView.findViewById<TextView>(R.id.diamondsCount).visibility =
            if ((socketData.price ?: 0) > 0) View.VISIBLE else View.GONE
        overlayView.findViewById<AppCompatImageView>(R.id.diamondIcon).visibility =
            if ((socketData.price ?: 0) > 0) View.VISIBLE else View.GONE

        // A missing level becomes -1 and hides the level badge; level 0 and above is shown.
        if ((socketData.userInfo?.level ?: -1) >= 0) {
            overlayView.findViewById<ImageView>(R.id.levelIconView)
                .setLevelIcon(socketData.userInfo?.level ?: 0)
            overlayView.findViewById<TextView>(R.id.levelTextView).text =
                (socketData.userInfo?.level ?: 0).toString()
        } else {
            overlayView.findViewById<ConstraintLayout>(R.id.levelIconContainer).visibility =
                View.GONE
        }

        // Close and decline first remove the overlay through the bus, then run their follow-up
        // work on the IO dispatcher.
        overlayView.findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            removeCallView(socketData)
            lifecycleScope.launch(Dispatchers.IO) { closeCallOverlayWork(socketData) }
        }
        overlayView.findViewById<Button>(R.id.decline).setOnClickListener {
            removeCallView(socketData)
            lifecycleScope.launch(Dispatchers.IO) {
                declineCallOverlayWork(socketData)
            }
        }

        // The accept work runs only inside the callback passed to requestLivePermission.
        overlayView.findViewById<Button>(R.id.accept).setOnClickListener {
            requestLivePermission {
                acceptCallOverlayWork(this@BaseActivity, socketData, overlayView)
            }
        }
        // The empty listener makes the container clickable, so taps on it are consumed without
        // effect.
        overlayView.findViewById<ConstraintLayout>(R.id.callContainer).setOnClickListener {

        }
        val jobKey = System.currentTimeMillis().toString()
        // callOverlayJobWork runs in lifecycleScope, so it is cancelled when the screen is
        // destroyed.
        val job = lifecycleScope.launch {
            callOverlayJobWork(overlayView, this@BaseActivity, socketData)
        }
        overlay.show()
        // Registered after show, so the bus observer's duplicate check sees it for later events
        // with the same callId.
        callViews[socketData.callId] = WeakReference(overlay)
        overlayJobs[jobKey] = job
        // The tone is keyed by the same id that the hide path passes to stopRingingTone.
        MediaPlayerManager.playRingingTone(socketData.callId)
    }

    /**
     * Mirrors showCallOverlay for ShowSocketData, keyed by showId and using the show-specific work
     * functions.
     */
    fun showShowOverlay(socketData: ShowSocketData) {
        if (!allowInAppNotify) return
        isCalling = true
        val overlay = InAppNotification(this)
            .setContentView(R.layout.layout_venus_show_notification)
            .setDuration(60 * 1000)
            .setOnHideCallBack{
                socketData.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(socketData)
            }
            .setOnClickListener {
                socketData.action = 2
                LiveEventBus.get<Any>("in_app_notification").post(socketData)
            }
        val overlayView = overlay.findViewById<ConstraintLayout>(R.id.callContainer)

        val cornerRequestOptions =
            RequestOptions.bitmapTransform(RoundedCorners((12 * resources.displayMetrics.density).toInt()))

        Glide.with(this)
            .load(socketData.userInfo?.portrait)
            .apply(cornerRequestOptions)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_default_avatar)
            .into(overlayView.findViewById<ImageView>(R.id.avatar))
        Glide.with(this)
            .load(socketData.userInfo?.portrait)
            .apply(RequestOptions.bitmapTransform(BlurTransformation( 25,8)))
            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(overlayView.findViewById<ImageView>(R.id.cover))
        overlayView.findViewById<TextView>(R.id.diamondsCount).text =
            "+" + VenusNumberFormatter.formatThousand(socketData.price?.toLong() ?: 0L)
        overlayView.findViewById<TextView>(R.id.fullName).text =
            socketData.userInfo?.nickname ?: ""
        overlayView.findViewById<TextView>(R.id.diamondsCount).visibility =
            if ((socketData.price ?: 0) > 0) View.VISIBLE else View.GONE
        overlayView.findViewById<AppCompatImageView>(R.id.diamondIcon).visibility =
            if ((socketData.price ?: 0) > 0) View.VISIBLE else View.GONE

        if ((socketData.userInfo?.level ?: -1) >= 0) {
            overlayView.findViewById<ImageView>(R.id.levelIconView)
                .setLevelIcon(socketData.userInfo?.level ?: 0)
            overlayView.findViewById<TextView>(R.id.levelTextView).text =
                (socketData.userInfo?.level ?: 0).toString()
        } else {
            overlayView.findViewById<ConstraintLayout>(R.id.levelIconContainer).visibility =
                View.GONE
        }

        overlayView.findViewById<AppCompatImageView>(R.id.close).setOnClickListener {
            removeShowView(socketData)
            lifecycleScope.launch(Dispatchers.IO) { closeShowOverlayWork(socketData) }
        }
        overlayView.findViewById<Button>(R.id.decline).setOnClickListener {
            removeShowView(socketData)
            lifecycleScope.launch(Dispatchers.IO) { declineShowOverlayWork(socketData) }
        }

        overlayView.findViewById<Button>(R.id.accept).setOnClickListener {
            requestLivePermission {
                acceptShowOverlayWork(this@BaseActivity, socketData, overlayView)
            }
        }
        overlayView.findViewById<ConstraintLayout>(R.id.callContainer).setOnClickListener {

        }
        val jobKey = System.currentTimeMillis().toString()
        val job = lifecycleScope.launch { showOverlayJobWork(overlayView, this@BaseActivity, socketData) }
        overlay.show()
        callViews[socketData.showId] = WeakReference(overlay)
        overlayJobs[jobKey] = job
        MediaPlayerManager.playRingingTone(socketData.showId)
    }

    protected fun windowSecure() {
        // FLAG_SECURE is added unless appFeature.ISINT is 1; a null appFeature compares as not 1,
        // so it also gets the flag.
        if (VenusApp.appInstance.appFeature?.ISINT != 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /*
 * 各个页面的验证提示弹框
 */
    private fun showHCaptchaTipDialog() {
        // The confirm button starts verification through initHCaptcha; cancel is handled by
        // hCaptchaTipCancelCallback.
        hCaptchaTipDialog = VenusSystemTwoDialog(
            this,
            getString(R.string.fb_account_security_title),
            getString(R.string.fb_account_security_desc),
            getString(R.string.fb_aos_verify),
            "",
            { initHCaptcha() },
            hCaptchaTipCancelCallback,
            1,
            R.drawable.icon_hcaptcha_verify,
            false
        )
        // Outside taps and the back button cannot dismiss it, so the user has to choose a button.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
            .asCustom(hCaptchaTipDialog).show()
    }

    /**
     * Initialisation and listener registration happen at most once per screen, but openHCaptcha
     * runs on every call. Pressing verify again therefore reopens the challenge.
     */
    private fun initHCaptcha() {
        if (!isInitHCaptcha) {
            isInitHCaptcha = true
            HCaptchaManage.initHCaptcha(this)
        }
        if (!isAddHCaptchaListener) {
            isAddHCaptchaListener = true
            HCaptchaManage.addListener(hCaptchaListener)
        }
        HCaptchaManage.openHCaptcha()
    }

    /**
     * Lazy, so the instance that is added is the same one removed later in onDestroy.
     */
    internal val hCaptchaListener: HCaptchaManage.OnHCaptchaListener by lazy {
        createHCaptchaListener(this@BaseActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener only if this screen added it; the listener was created with this
        // screen as its argument.
        if (isAddHCaptchaListener) {
            isAddHCaptchaListener = false
            HCaptchaManage.removeListener(hCaptchaListener)
        }
    }
}
