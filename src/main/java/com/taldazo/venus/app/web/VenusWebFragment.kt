/*
 * Hosts a web page inside a pull-to-refresh container and acts as the native side of a JavaScript
 * bridge for it. Every bridge message arrives in handler as JSON with an "act" name and an
 * optional "data" object. The matching branch then drives toy connection and search through
 * AllaniaManager, store billing through BillingHelper, recharge and gift popups, navigation, menus
 * and local key/value storage. Results go back either through the per-call CallBackFunction or
 * through webView.send with a JSON string such as {"act":"on_subscribe","data":"{\"status\": 1}"}.
 * The toy listener, the search loop, the main-thread handler and the global BillingHelper callback
 * outlive single messages, so onDestroy detaches them all.
 */
package com.taldazo.venus.app.web

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RetrofitProvider
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.LiveWebUrlDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.app.personal.FriendsActivity
import com.taldazo.venus.app.ui.VenusThreeBtnDialog
import com.taldazo.venus.app.web.bridge.BridgeHandler
import com.taldazo.venus.app.web.bridge.CallBackFunction
import com.taldazo.venus.app.web.bridge.NewNestedScrollWebView
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.LiveGiftListData
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.AllaniaToyData
import com.taldazo.venus.model.AllaniaToyStateData
import com.taldazo.venus.model.event.ConfirmPayTypeEvent
import com.taldazo.venus.model.event.ForceLogoutEvent
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.CollectHelper
import com.taldazo.venus.utils.DeeplinkHelper
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.MyEventLogger
import com.taldazo.venus.utils.ScreenUtils
import com.taldazo.venus.utils.Utils
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.subsCheckTip
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.bralevex.framework.rest.UrlSignature

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.titleResource
import splitties.fragmentargs.argOrNull
import splitties.fragments.start
import splitties.intents.start
import splitties.mainhandler.mainHandler

import timber.log.Timber

/**
 * Fragment that builds its views in code rather than from a layout, reacts to pull-to-refresh, and
 * receives every bridge message as the WebView's default BridgeHandler.
 */
class VenusWebFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, BridgeHandler {

    /**
     * When true, toy state updates are not forwarded to the page by sendToyStateData.
     * Open-extension sets it false, while close-extension and the vice-open action set it true.
     */
    internal var closeExtension = false
    /**
     * Pending file-chooser callback from the page. It must be answered exactly once, with a result
     * or with null, and then dropped so a later chooser request can start.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var webView: NewNestedScrollWebView

    var mErrorView: View? = null
    var isInErrorState: Boolean = false

    /**
     * Re-entry guard in popupOpenGift so a second select_gift message cannot build another gift
     * dialog while one is being set up.
     */
    private var isOpening = false

    var isRecharging = false

    /**
     * Backed by the fragment arguments Bundle, so loadUrl writing here also updates the saved
     * argument for the page that is currently shown.
     */
    var url: String? by argOrNull()

    /**
     * Sent as the payload of the delayed "event_handle_card_success" bus event, so listeners can
     * tell which screen finished handling the card.
     */
    var sourceFrom: String = "VenusWebFragment"

    /**
     * Host callbacks set by the activity through setTitle, setIcon and the back-icon setters. Each
     * stays null until set, and the matching bridge actions are then silently skipped.
     */
    var onTitle: ((String) -> Unit)? = null
    private var onIcon: ((iconId: Int) -> Unit)? = null
    private var hideBackIcon: (() -> Unit)? = null
    private var showBackIcon: (() -> Unit)? = null

    /**
     * Created once, on the first search in searchToy, and reused for every later scan.
     */
    private var onMySearchToyListener: AllaniaManager.OnMySearchToyListener? = null
    /**
     * Listener registered with AllaniaManager by initToyListener. It is removed and nulled both on
     * close_live_extension and in onDestroy.
     */
    internal var onToyConnectStateListener: AllaniaManager.OnToyConnectStateListener? = null

    /**
     * Resolved lazily on first use, so bridge actions that never touch shared user data do not
     * create it.
     */
    val sharedViewModel: SharedViewModel by lazy {
        SharedViewModelLoader()
    }

    /**
     * Runs on the main looper. Message what=1 is the only one handled, and it starts one toy scan;
     * get_toy_list queues it and the search listener re-queues it.
     */
    private val handler = object : Handler(mainHandler.looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                searchToy()
            }
        }
    }

    /**
     * Cleared when the page opens the live extension, before the delayed extension event is
     * posted.
     */
    internal var canSendToyState = true

    /**
     * 0: idle
     * 1: in search
     * 2: stopped
     */
    private var searchMode = 0

    /**
     * Set from the before_unload action's "enabled" flag; a message without a payload sets it to
     * false.
     */
    var webViewBlack = false

    private var emailAddress = ""

    private val progressDialog by lazy {
        val lg = getContext()
        val dialog: ProgressDialog? = if (lg == null) {
            null
        } else {
            ProgressDialog(getContext())
        }
        dialog?.setMessage(getContext()?.getString(R.string.fb_aos_checking_if_any_recharge_is_in_progress))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog
    }

    /**
     * When false, pull-to-refresh gestures do not reload the page.
     */
    var webNeedFresh = true

    /**
     * Pairs the bonus tip data with an int. Only the recharged flag of the first element is read
     * here, to choose between the welcome bonus dialog and the package list.
     */
    internal var rechargeBonusData = MutableLiveData<Pair<BonusTipsData, Int>>()
    /**
     * Any value posted here opens the "check your email" alert, which names the address last
     * entered in the verify dialog.
     */
    internal val verifyLiveData = MutableLiveData<Any>()

    /**
     * Builds SwipeRefreshLayout → WebView by hand, loads the argument URL and wires the two
     * LiveData observers. Without a context it falls back to the default implementation, which
     * inflates no view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val lg = getContext() ?: return super.onCreateView(inflater, container, savedInstanceState)

        swipeRefreshLayout = SwipeRefreshLayout(lg)
        swipeRefreshLayout.setPadding(0, 0, 0, 0)
        // Pull-to-refresh starts disabled; the page turns it on with the refresh action and state
        // 1.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setBackgroundColor(0x282F3F)
        activity?.dip(60)?.let { swipeRefreshLayout.setProgressViewOffset(true, 0, it) }

        // The error view is inflated before the WebView exists, but its retry button only reaches
        // webView on click, after the try block below has created it.
        initErrorPage()

        try {
            webView = NewNestedScrollWebView(lg)
            webView.setDefaultHandler(this)
            webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            configWebView(webView)
            // loadUrl also turns the refresh spinner on; a null argument URL leaves the WebView
            // blank until a later loadUrl.
            url?.let { loadUrl(it) }
            webView.setBackgroundColor(0x282F3F)
            webView.requestFocus(View.FOCUS_DOWN)
            webView.isEnabled = true
            swipeRefreshLayout.addView(webView)
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.finish()
        }

        // Observers are bound to the host activity's lifecycle rather than the fragment's, so they
        // stay active for as long as the activity lives. The unchecked cast requires the host to
        // be an AppCompatActivity.
        rechargeBonusData.observe(activity as AppCompatActivity) {
            if (!it.first.recharged) {
                showWelcomeRechargeBonusDialog(0L, 9, true, false, "HPG")
            } else {
                getRechargePackageList()
            }
        }
        // Uses emailAddress, which was stored by the verify dialog's positive button before
        // gotoVerify ran.
        verifyLiveData.observe(activity as AppCompatActivity) {
            context?.let { context ->
                AlertDialog.Builder(context).apply {
                    titleResource = R.string.fb_aos_check_your_email
                    message = context.getString(R.string.fb_aos_check_your_email_desc, emailAddress)
                    setPositiveButton(android.R.string.ok, null)
                    show()
                }
            }
        }

        return swipeRefreshLayout
    }

    /**
     * Loads recharge packages from a coroutine with the "HPG" source. The result reaches this
     * fragment through the ShowRechargeDialogAction and RechargeListEmitter objects passed in.
     */
    private fun getRechargePackageList() {
        lifecycleScope.launch {
            DataRepository.livePackages(0, null, null, "HPG", ShowRechargeDialogAction(this@VenusWebFragment), RechargeListEmitter(this@VenusWebFragment))
        }
    }

    fun setTitle(onTitle: (String) -> Unit) {
        this.onTitle = onTitle
    }

    fun setIcon(onIcon: (Int) -> Unit) {
        this.onIcon = onIcon
    }

    fun setHideBackIcon(hideBackIcon: () -> Unit) {
        this.hideBackIcon = hideBackIcon
    }

    fun setShowBackIcon(showBackIcon: () -> Unit) {
        this.showBackIcon = showBackIcon
    }

    /**
     * Installs a chrome client that serves only file choosers and a VenusWebClient that holds a
     * reference back to this fragment.
     */
    private fun configWebView(webView: NewNestedScrollWebView) {
        webView.setWebChromeClient(object : WebChromeClient() {
            // Returning true tells the WebView that this app owns filePathCallback and will answer
            // it in onActivityResult. Returning false hands the request back to the WebView.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // An older request still waiting is answered with null first. Otherwise that page
                // promise would never settle once the field is overwritten.
                fileCallback?.onReceiveValue(null)
                fileCallback = null
                fileCallback = filePathCallback
                val intent = fileChooserParams.createIntent()

                // If no app can handle the chooser intent, the stored callback is dropped and
                // false is returned, so nothing waits on a result that will never come.
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    fileCallback = null
                    commonToast("Cannot Open File Chooser")
                    return false
                }

                return true
            }
        })
        webView.setWebViewClient(VenusWebClient(webView, this@VenusWebFragment))
    }

    /**
     * Inflates the error view only once. Its refresh button shows the spinner and reloads the
     * current page.
     */
    private fun initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(context, R.layout.layout_web_error, null)
            mErrorView?.findViewById<View>(R.id.btnRefresh)?.setOnClickListener {
                swipeRefreshLayout.isRefreshing = true
                webView.reload()
            }
        }
    }

    /**
     * Removes the WebView's child views and lays the error view over the page inside the WebView
     * itself, filling it. A later reload does not remove it here.
     */
    internal fun showErrorPage() {
        webView.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        webView.addView(mErrorView, params)
    }

    /**
     * parseResult turns the chooser result into an array of URIs, or null on cancel, and the
     * callback is cleared so the next chooser starts clean.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            fileCallback = null
        }
    }

    /**
     * Pull-to-refresh reloads the page only while webNeedFresh is true; otherwise the gesture is
     * ignored here.
     */
    override fun onRefresh() {
        if (webNeedFresh) {
            swipeRefreshLayout.isRefreshing = true
            webView.reload()
        }
    }

    /**
     * Remembers the URL in the fragment argument and sends the device, location and session
     * headers with the request. Those headers apply only to this top-level load.
     */
    internal fun loadUrl(url: String) {
        swipeRefreshLayout.isRefreshing = true
        this.url = url
        webView.loadUrl(this.url ?: "", getHeaders())
    }

    /**
     * Builds the extra request headers. Device id and user agent are always present, while
     * location, accuracy, user id and token are added only when known or non-empty.
     */
    private fun getHeaders(): Map<String, String> {
        val extraHeaders = mutableMapOf<String, String>()
        // 设备 id
        extraHeaders["X-FM-DI"] = VenusApp.appInstance.installDeviceId
        // 最后定位
        val loc1 = SessionPreferences.lastLat ?: SessionPreferences.lat
        val loc2 = SessionPreferences.lastLon ?: SessionPreferences.lon
        if (loc1 != null && loc2 != null) {
            extraHeaders["X-FM-LC"] = "$loc1,$loc2"
        }
        // 定位精度
        val precision = SessionPreferences.lastLocAcc
        if (precision != null) {
            extraHeaders["X-FM-LCA"] = precision
        }
        // 客户端 user-agent
        extraHeaders["X-FM-UA"] = RetrofitProvider.agent

        // An empty id or token, as when logged out, leaves the header out entirely rather than
        // sending an empty value.
        if (SessionPreferences.id.isNotEmpty()) {
            extraHeaders["X-FM-UI"] = SessionPreferences.id
        }

        if (SessionPreferences.token.isNotEmpty()) {
            extraHeaders["X-FM-UT"] = SessionPreferences.token
        }

        return extraHeaders
    }

    /**
     * Single entry point for every page-to-native bridge message. Input such as
     * {"act":"close","data":{"url":"…"}} is parsed, and the branch for "act" runs. Any exception
     * from parsing or from a branch is caught at the end and dropped, so the page then gets no
     * callback for that message.
     */
    override fun handler(data: String?, function: CallBackFunction?) {
        try {
            data?.let { actionStr ->
                val json = JSONObject(actionStr)
                // optJSONObject yields null when "data" is missing or is not an object, so each
                // branch has to handle a null payload.
                val payload = json.optJSONObject(JS_FIELD_DATA)
                Timber.d("payload: $json")
                // A missing "act" becomes an empty string, which falls through to the empty else
                // branch.
                val act = json.optString(JS_FIELD_ACTION, "")

                when (act) {
                    // Opening the extension re-enables toy state forwarding and registers the
                    // connect listener. The extension event with code 3 is posted one second later
                    // instead of at once.
                    ACTION_OPEN_LIVE_EXTENSION -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            closeExtension = false
                            SessionPreferences.lastToyState = true
                            initToyListener()
                            canSendToyState = false
                            LiveEventBus.get<Any>("event_live_extension_set").postDelay(LiveAllaniaExtensionEvent(3), 1000)
                        }
                    }

                    // Close first blocks forwarding, then unregisters the listener and nulls it,
                    // so a later open builds and registers a fresh listener in initToyListener.
                    ACTION_CLOSE_LIVE_EXTENSION -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            closeExtension = true
                            SessionPreferences.lastToyState = false
                            AllaniaManager.removeToyConnectStateListener(onToyConnectStateListener)
                            onToyConnectStateListener = null
                            LiveEventBus.get<Any>("event_live_extension_set").post(LiveAllaniaExtensionEvent(2))
                        }
                    }

                    // Records the toy state as on and posts the extension event with code 1,
                    // without touching the listener or forwarding flags.
                    ACTION_SET_PACKAGE_SUCCESS -> {
                        SessionPreferences.lastToyState = true
                        LiveEventBus.get<Any>("event_live_extension_set").post(LiveAllaniaExtensionEvent(1))
                    }

                    ACTION_HANDLE_CARD_SUCCESS -> {
                        LiveEventBus.get<Any>("event_handle_card_success").postDelay(sourceFrom, 1000)
                    }

                    ACTION_LINK_CARD_CLOSE -> {
                        Timber.d(ACTION_LINK_CARD_CLOSE)
                        LiveEventBus.get<Any>("event_link_card_close").post(Any())
                    }

                    ACTION_VERIFY_EMAIL -> {
                        showCustomizeDialog()
                    }

                    // Posts the force-logout events on two bus channels before closing the host
                    // activity.
                    ACTION_LOGOUT -> {
                        LiveEventBus.get<Any>("default").post(ForceLogoutEvent(""))
                        LiveEventBus.get<Any>("force_logout").post(Any())
                        activity?.finish()
                    }

                    ACTION_DELETE_ACCOUNT -> {
                        (activity as TaldazoWebActivity).logoutCurrent()
                    }

                    ACTION_DELETE_GROUP -> {
                        LiveEventBus.get<Any>("event_leave_group").post(RecentConversation.conversationsEntity.conversationId)
                    }

                    ACTION_REMOVE_MENU -> {
                        (activity as TaldazoWebActivity).removeMenu()
                    }

                    // Disconnecting needs a payload; without one the coroutine returns without
                    // doing anything.
                    ACTION_DISCONNECTED_TOY -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            DisconnectToyAndNotify.disconnectToyAndNotify(payload ?: return@launch)
                        }
                    }

                    ACTION_CONNECT_TOYS -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ConnectToyIfReady.connectToyIfReady(payload, this@VenusWebFragment)
                        }
                    }

                    // Only a "modes" object is forwarded to AllaniaManager; a missing payload or
                    // key, or a non-object value, leaves the selected modes unchanged.
                    ACTION_TOY_SELECTED_MODES -> {
                        payload ?: return@handler
                        if (payload.has("modes")) {
                            payload.optJSONObject("modes")?.let {
                                AllaniaManager.updateToySelectedMode(it)
                            }
                        }
                    }

                    // "act" is required and aborts the whole message when it is missing. A missing
                    // or non-integer "level" falls back to 0, so {"act":"x"} sends command x with
                    // level 0.
                    ACTION_TEST_TOY_ORDER -> {
                        (payload ?: return@handler).apply {
                            val toyAction = try {
                                getString("act")
                            } catch (e: Exception) {
                                return@handler
                            } ?: return@handler
                            val second = try {
                                getInt("level")
                            } catch (e: Exception) {
                                0
                            }

                            AllaniaManager.sendCommand(toyAction, second)
                        }
                    }

                    // All three of google_pid, google_bpid and identifier must be present as
                    // strings; if any getString throws, no checkout is started.
                    ACTION_SUBSCRIBE -> {
                        payload ?: return@handler

                        val id = try {
                            payload.getString("google_pid") as String
                        } catch (e: Exception) {
                            return@handler
                        } ?: return@handler

                        val google_bpid = try {
                            payload.getString("google_bpid") as String
                        } catch (e: Exception) {
                            return@handler
                        } ?: return@handler

                        val identifier = try {
                            payload.getString("identifier") as String
                        } catch (e: Exception) {
                            return@handler
                        } ?: return@handler

                        checkOutWithSUBS(id, google_bpid, identifier)
                    }

                    // Clears the global billing callback first, so callbacks left from an earlier
                    // checkout on any screen cannot react to the restore.
                    ACTION_PURCHASE_RESTORE -> {
                        BillingHelper.billingCallback = null
                        purchaseRestore(false)
                    }

                    // Replies {"act":"get_local_cache","state":0,"data":{"value":…}} and returns
                    // "" when nothing is stored. A null payload or missing key throws, which is
                    // answered with state 1 and "invalid data".
                    ACTION_GET_LOCAL_CACHE -> {
                        try {
                            val key = payload!!.getString("key") as String
                            val context = context
                            val value = SESSION.getSpValue(context, key, "")
                            val dataObject = JSONObject().put("value", if (value.isNullOrEmpty()) "" else value)
                            function?.onCallBack(createResponseData(ACTION_GET_LOCAL_CACHE, dataObject))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            function?.onCallBack(createResponseData(ACTION_GET_LOCAL_CACHE, 1, "invalid data"))
                        }
                    }

                    // Writes the key/value pair without replying to the page; a missing key or
                    // value is only logged.
                    ACTION_SET_LOCAL_CACHE -> {
                        try {
                            val key = payload!!.getString("key") as String
                            val value = payload.getString("value") as String
                            val context = context
                            SESSION.setSpValue(context, key, value, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Missing or non-integer flags default to 0. The stored flags are updated on
                    // the IO dispatcher, while the in-memory profile below is changed only for
                    // keys that are really present, so an absent key's default 0 never overwrites
                    // it.
                    ACTION_CHANGE_PLUS -> {
                        val exclusiveProfile = try {
                            payload!!.getInt("exclusive_profile")
                        } catch (e: Exception) {
                            0
                        }
                        try {
                            payload!!.getInt("multi_live_frame")
                        } catch (e: Exception) {
                        }
                        val vipBadge = try {
                            payload!!.getInt("vip_badge")
                        } catch (e: Exception) {
                            0
                        }

                        lifecycleScope.launch(Dispatchers.IO) {
                            payload?.let { UpdateShowFlags.updateShowFlags(it, exclusiveProfile, vipBadge) }
                        }

                        // Uses postValue only when a flag actually changed, so observers are not
                        // woken for a message that repeats the current state.
                        sharedViewModel.meData.value?.let { me ->
                            var changed = false
                            if (payload!!.has("exclusive_profile") && me.showExclusiveProfile != exclusiveProfile) {
                                me.showExclusiveProfile = exclusiveProfile
                                changed = true
                            }
                            if (payload.has("vip_badge") && me.showVipBadge != vipBadge) {
                                me.showVipBadge = vipBadge
                                changed = true
                            }
                            if (changed) {
                                sharedViewModel.meData.postValue(me)
                            }
                        }
                    }

                    // Each field is read with its own fallback to null; getString throws when a
                    // key is missing, which the try blocks turn into null.
                    ACTION_ADD_MENU -> {
                        val icon = try {
                            payload?.getString("icon")
                        } catch (e: Exception) {
                            null
                        }

                        val title = try {
                            payload?.getString("title")
                        } catch (e: Exception) {
                            null
                        }

                        val url = try {
                            payload?.getString("url")
                        } catch (e: Exception) {
                            null
                        }
                        val action = try {
                            payload?.getString("act")
                        } catch (e: Exception) {
                            null
                        }
                        val color = try {
                            payload?.getString("color")
                        } catch (e: Exception) {
                            null
                        }
                        // A missing bold key gives false here, while a null payload gives null
                        // through the safe call.
                        val bold = try {
                            payload?.getBoolean("bold")
                        } catch (e: Exception) {
                            false
                        }

                        // Precedence is icon first, then title with url, then title with act. So
                        // {"title":"Help","url":"u","act":"a"} adds a link menu, and a message
                        // with only a color is dropped.
                        if (icon != null) {
                            (activity as TaldazoWebActivity).addMenu(icon)
                        } else {
                            if (title != null && url != null) {
                                (activity as TaldazoWebActivity).addMenu(title, url)
                            } else if (title != null && action != null) {
                                (activity as TaldazoWebActivity).addMenuAction(title, action, color, bold)
                            } else {
                                return@handler
                            }
                        }
                    }

                    // is_switch 1 turns the shake sensor on and starts it, and any other number
                    // turns it off and stops it. A missing or non-integer value aborts the message
                    // with nothing changed.
                    ACTION_SET_SHAKE_SWITCH -> {
                        val isShake = try {
                            payload!!.getInt("is_switch")
                        } catch (e: Exception) {
                            return@handler
                        }
                        if (isShake == 1) {
                            VenusApp.appInstance.setSensorTrigger(true)
                            VenusApp.appInstance.onStart()
                        } else {
                            VenusApp.appInstance.setSensorTrigger(false)
                            VenusApp.appInstance.onStop()
                        }
                    }

                    // Opens the system screen where this app's notification permissions can be
                    // changed.
                    ACTION_GO_SYSTEM_NOTIFY_SETTING -> {
                        context?.let {
                            val intent = Intent()
                            // From API 26 the per-app notification settings intent exists, and it
                            // takes the package as an extra. Older releases open the generic app
                            // details screen, which takes a package: URI instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                intent.putExtra("android.provider.extra.APP_PACKAGE", it.packageName)
                            } else {
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                val uri = Uri.fromParts("package", it.packageName, null)
                                intent.data = uri
                            }
                            startActivity(intent)
                        }
                    }

                    // The optional "cut_gift" is passed through to the gift dialog, opened in mode
                    // 2.
                    ACTION_SELECT_GIFT -> {
                        val cutGift = try {
                            payload?.getString("cut_gift")
                        } catch (e: Exception) {
                            null
                        }

                        popupOpenGift(2, cutGift)
                    }

                    // The window value decides how the URL opens: "new" starts another web
                    // activity and closes this one, "parallel" keeps this one open, and no window
                    // loads the URL here. Any other window value ignores the URL, while the
                    // deeplink is handled independently of the URL.
                    ACTION_REDIRECT -> {
                        val url = try {
                            payload?.getString("url")
                        } catch (e: Exception) {
                            null
                        }

                        val window = try {
                            payload?.getString("window")
                        } catch (e: Exception) {
                            null
                        }

                        // The URL is handed to the new activity through its extras spec inside the
                        // start lambda, before the current activity finishes.
                        if (window != null && window == "new" && url != null) {
                            start(TaldazoWebActivity) { _, _ ->
                                TaldazoWebActivity.WebExtraSpec.url = url
                            }
                            activity?.finish()
                        }

                        if (window != null && window == "parallel" && url != null) {
                            start(TaldazoWebActivity) { _, _ ->
                                TaldazoWebActivity.WebExtraSpec.url = url
                            }
                        }

                        // In-place load uses loadUrl, so the new URL replaces the fragment
                        // argument and gets the request headers.
                        if (url != null && window == null) {
                            loadUrl(url)
                        }

                        val deeplink = try {
                            payload?.getString("deeplink")
                        } catch (e: Exception) {
                            null
                        }

                        // Runs even when a URL was also handled above, so one redirect message can
                        // both navigate and fire a deeplink.
                        deeplink?.let {
                            context?.let {
                                DeeplinkHelper.handleDeeplink(Uri.parse(deeplink), it, false)
                            }
                        }
                    }

                    ACTION_REDIRECT_SLIDE -> {
                        ruleCoins()
                    }

                    // getBoolean throws when "enabled" is missing, and the outer catch then leaves
                    // webViewBlack unchanged. A null payload gives false.
                    ACTION_BEFORE_UNLOAD -> {
                        Timber.d("ACTION_BEFORE_UNLOAD $payload")
                        webViewBlack = payload?.getBoolean("enabled") ?: false
                    }

                    ACTION_SHOW_BACK_ICON -> {
                        showBackIcon?.invoke()
                    }

                    ACTION_HIDE_BACK_ICON -> {
                        hideBackIcon?.invoke()
                    }

                    // Show/hide close is done by swapping the host's icon between the close and
                    // back drawables through the onIcon callback.
                    ACTION_SHOW_CLOSE_ICON -> {
                        onIcon?.invoke(R.drawable.icon_close_white)
                    }

                    ACTION_HIDE_CLOSE_ICON -> {
                        onIcon?.invoke(R.drawable.icon_back_white)
                    }

                    // Finishes every other web activity and keeps the one hosting this fragment,
                    // checked by reference.
                    ACTION_CLOSE_OTHER_WEB -> {
                        // toList iterates over a snapshot, so changes to activityList while the
                        // loop is finishing activities do not affect the loop.
                        VenusApp.appInstance.activityList.toList()
                            .forEach { it ->
                                if (it is TaldazoWebActivity) {
                                    if (it != activity as TaldazoWebActivity) {
                                        it.finish()
                                    }
                                }
                            }
                    }
                    ACTION_CHANGE_TITLE -> {
                        val title = try {
                            payload?.getString("title") ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                        onTitle?.invoke(title)
                    }

                    // Pull-to-refresh is enabled only for state 1; a missing "state" throws out to
                    // the outer catch and leaves it as it was.
                    ACTION_REFRESH -> {
                        payload?.apply {
                            val state = getInt("state")
                            Timber.d("refresh state = $state")
                            swipeRefreshLayout.isEnabled = (state == 1)
                        }
                    }

                    ACTION_VIEW_USER -> {

                    }

                    ACTION_SELECT_USER -> {
                        val url = try {
                            (payload?.getString("url"))
                        } catch (e: Exception) {
                            null
                        }

                        // Opens the friend list in select mode for the current user, and passes
                        // along the page's URL, which may be null.
                        start(FriendsActivity) { _, extrasSpec ->
                            extrasSpec.nickname = SessionPreferences.nickName
                            extrasSpec.userId = SessionPreferences.id
                            extrasSpec.isSelect = true
                            extrasSpec.url = url
                        }
                    }

                    ACTION_TEST_ALLANIA -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            AllaniaVibrateTask().run()
                        }
                    }

                    ACTION_UPDATE_USER_INFO -> {
                        sharedViewModel.getMe()
                    }

                    // Unlike the normal open, this keeps closeExtension true, so toy state is not
                    // forwarded to this page. The extension event with code 5 fires after 200 ms.
                    ACTION_VICE_OPEN_LIVE_EXTENSION -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            closeExtension = true
                            SessionPreferences.lastToyState = true
                            initToyListener()
                            LiveEventBus.get<Any>("event_live_extension_set").postDelay(LiveAllaniaExtensionEvent(5), 200)
                        }
                    }

                    // Disconnecting needs the payload; without one nothing runs.
                    ACTION_VICE_CLOSE_LIVE_EXTENSION -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            AllaniaDisconnectTask(payload ?: return@launch, this@VenusWebFragment).run()
                        }
                    }

                    // Shows the host's loading UI and installs the coin-purchase billing callback
                    // before checking for unconsumed purchases. When the check completes, the
                    // loading UI is hidden one second later, if the fragment is still attached,
                    // and a toast is shown.
                    ACTION_CHECK_COINS -> {
                        (activity as TaldazoWebActivity).loadUI(true)
                        initIAPCallback()
                        BillingHelper.checkUnconsumedTransactions {
                            mainHandler.postDelayed({
                                if (isAdded && activity != null) {
                                    (activity as TaldazoWebActivity).loadUI(false)
                                }
                                commonToast(R.string.fb_pay_interrupted_check_already_arrived)
                            }, 1000)
                        }
                    }

                    // A page with no history to go back to closes the host activity instead, no
                    // matter what "refresh" says.
                    ACTION_BACK -> {
                        val refresh = try {
                            payload?.getBoolean("refresh")
                        } catch (e: Exception) {
                            null
                        }

                        // canGoBack is checked before anything else, so a refresh request on the
                        // first page still only closes the activity.
                        if (!webView.canGoBack()) {
                            (activity as TaldazoWebActivity).finish()
                            return@handler
                        }

                        // With refresh true, the page goes back first and is reloaded 500 ms later
                        // on the main thread, which gives the back navigation time to start before
                        // the reload.
                        if (refresh != null && refresh == true) {
                            webView.goBack()
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(500)
                                withContext(Dispatchers.Main) {
                                    ReloadWebView.reloadWebView(this@VenusWebFragment)
                                }
                            }
                        } else {
                            webView.goBack()
                        }
                    }

                    // Reads an optional deeplink, url and back_refresh before acting; each one
                    // falls back to null when it is missing.
                    ACTION_CLOSE -> {
                        val deeplink = try {
                            payload?.getString("deeplink")
                        } catch (e: Exception) {
                            null
                        }

                        val url = try {
                            payload?.getString("url")
                        } catch (e: Exception) {
                            null
                        }

                        val needRefresh = try {
                            payload?.getBoolean("back_refresh")
                        } catch (e: Exception) {
                            null
                        }

                        // back_refresh closes both this activity and any friend list and posts a
                        // delayed refresh event. The deeplink/url/finish choice below still runs
                        // afterwards, with deeplink taking precedence over url.
                        try {
                            if (needRefresh == true) {
                                LiveEventBus.get<Any>("default").postDelay("back_refresh", 600)
                                VenusApp.appInstance.activityList.firstOrNull { it is FriendsActivity }?.finish()
                                activity?.finish()
                            }

                            // A url without a deeplink clears the back history and then loads the
                            // url, so back cannot return to the closed page.
                            if (deeplink != null) {
                                context?.let {
                                    DeeplinkHelper.handleDeeplink(Uri.parse(deeplink), it, false)
                                }
                            } else if (url != null) {
                                webView.clearHistory()
                                loadUrl(url)
                            } else {
                                activity?.finish()
                            }
                        } catch (e: Exception) {

                        }
                    }

                    ACTION_REFRESH_PERSONAL -> {
                        LiveEventBus.get<Any>("default").post("event_refresh_personal")
                    }

                    ACTION_PAY_RECHARGE -> {
                        showBonusTips(source = 9)
                    }

                    // Only acts when a url is given. It goes back one page and, 100 ms later,
                    // loads the url and refreshes.
                    ACTION_RELOAD -> {
                        val url = try {
                            (payload?.getString("url"))
                        } catch (e: Exception) {
                            null
                        }

                        if (url != null) {
                            webView.goBack()
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(100)
                                withContext(Dispatchers.Main) {
                                    LoadUrlAndRefresh.loadUrlAndRefresh(this@VenusWebFragment, url)
                                }
                            }
                        }
                    }

                    ACTION_SIGN -> {
                        onSignAjaxRequest(json, function)
                    }

                    // Posts the chosen pay type with a masked card number; without a type nothing
                    // is posted.
                    ACTION_CONFIRM_PAY_TYPE -> {
                        val type = try {
                            payload?.getInt("type")
                        } catch (e: Exception) {
                            null
                        }

                        var cardNumber = try {
                            payload?.getJSONObject("entity")?.getString("display_number")
                        } catch (e: Exception) {
                            null
                        }

                        // Keeps the last four digits: "4242424242424242" becomes "*** 4242". If
                        // substring throws because the number is shorter than four characters,
                        // runCatching leaves the number as read.
                        kotlin.runCatching {
                            cardNumber = "*** ${cardNumber.let { it?.substring(it.length - 4, it.length) }}"
                        }

                        type?.let {
                            LiveEventBus.get<Any>("default").post(ConfirmPayTypeEvent(it, cardNumber))
                        }
                    }

                    // Mode 2 stops the search loop, because searchToy returns early and onFinished
                    // no longer re-queues a scan.
                    ACTION_CANCEL_SEARCH -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            searchMode = 2
                            AllaniaManager.stopSearchToys()
                        }
                    }

                    // Restarts scanning from a clean state: reset the mode to idle, clear earlier
                    // results, then start the first scan after one second through the main
                    // handler.
                    ACTION_GET_TOY_LIST -> {
                        AllaniaManager.addLocalAllaniaData()
                        searchMode = 0
                        clearSearchedToyData()
                        handler.sendEmptyMessageDelayed(1, 1000)
                    }

                    ACTION_APPEAL_VALIDATE -> {

                    }
                    // Replies with the shake screenshot as a PNG data URL and then recycles and
                    // clears the shared bitmap. A second request therefore gets no reply, and with
                    // no bitmap stored there is no reply at all.
                    ACTION_GET_SCREEN_SHOT_IMG -> {
                        try {
                            if (Constants.screenshotByAShakeBitmap != null) {
                                val base64 = bitmapToBase64(Constants.screenshotByAShakeBitmap!!)
                                val obj = JSONObject().put("img", "data:image/png;base64,$base64")
                                function?.onCallBack(obj.toString())
                                Constants.screenshotByAShakeBitmap?.recycle()
                                Constants.screenshotByAShakeBitmap = null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Replies under the action "user_callback" rather than "get_user", and only
                    // when a stored user exists; otherwise the page gets no reply.
                    ACTION_GET_USER -> {
                        val meUser = SESSION.retrieveMeInfo()
                        if (meUser != null) {
                            val dataObject = JSONObject()
                            dataObject.put("id", meUser.id)
                            dataObject.put("user_name", meUser.userName)
                            // The nickname is Base64-encoded from UTF-8 behind a data-URL-style
                            // prefix. With Base64.DEFAULT the output carries line breaks, which
                            // the page must accept when it decodes.
                            dataObject.put("nickname", "data:string;base64," + Base64.encodeToString(meUser.nickname.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                            dataObject.put("portrait", meUser.portrait)
                            function?.onCallBack(createResponseData("user_callback", dataObject))
                        }
                    }
                    else -> {

                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    private fun clearSearchedToyData() {
        AllaniaManager.clearSearchedToyData()
    }

    /**
     * Starts one scan only from mode 0 and sets mode 1. When the scan finishes while still in mode
     * 1, onFinished resets the mode to 0 and queues the next scan three seconds later, so scans
     * repeat until cancel_search or onDestroy sets mode 2.
     */
    private fun searchToy() {
        if (searchMode != 0) {
            return
        }
        searchMode = 1
        if (onMySearchToyListener == null) {
            onMySearchToyListener = object : AllaniaManager.OnMySearchToyListener {
                override fun onSearchToy(json: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        sendSearchToy(json)
                    }
                }

                // If cancel_search set the mode to 2 during a scan, this check fails and the loop
                // ends without another scan being queued.
                override fun onFinished() {
                    if (searchMode == 1) {
                        searchMode = 0
                        handler.sendEmptyMessageDelayed(1, 3000)
                    }
                }
            }
        }
        onMySearchToyListener?.let {
            AllaniaManager.searchToys(it)
        }
    }

    /**
     * Restores subscription purchases with the host's loading UI shown. fromSubs=true, meaning a
     * restore started by a checkout error, suppresses the success and "already arrived" toasts.
     * Every outcome first checks that the fragment is still attached before touching the activity.
     */
    internal fun purchaseRestore(fromSubs: Boolean) {
        if (isAdded && activity != null) {
            (activity as TaldazoWebActivity).loadUI(true)
        }

        // Error code 3307 shows the store's message in an alert. Any other error shows the
        // subscription check tip, whose action runs PurchaseRestoreCallback with the same fromSubs
        // flag.
        BillingHelper.checkUnconsumedTransactions(skuType = "subs", onError = { errorCode, errorMsg ->
            if (errorCode == 3307) {
                if (isAdded && activity != null) {
                    (activity as TaldazoWebActivity).loadUI(false)
                }
                context?.let { _context ->
                    AlertDialog.Builder(_context).apply {
                        titleResource = R.string.fb_plus_restore_failed_alert_title
                        message = errorMsg
                        view!!.findViewById<TextView?>(R.id.ok)
                        show()
                    }
                }
            } else {
                if (isAdded && activity != null) {
                    (activity as TaldazoWebActivity).loadUI(false)
                }

                context?.subsCheckTip({
                    PurchaseRestoreCallback(this@VenusWebFragment, fromSubs)()
                })
            }
        }, isLoading = { isOk ->
            mainHandler.postDelayed({
                // Loading results are handled one second later on the main thread. Only isOk=true
                // notifies the page through subsSuccessfully and refreshes the user.
                if (isAdded && activity != null) {
                    (activity as TaldazoWebActivity).loadUI(false)
                }
                if (isOk) {
                    if (!fromSubs) {
                        commonToast(R.string.fb_plus_restore_success)
                    }
                    subsSuccessfully()
                }
            }, 1000)
        }, result = {
            mainHandler.postDelayed({
                if (isAdded && activity != null) {
                    (activity as TaldazoWebActivity).loadUI(false)
                }
                if (!fromSubs) {
                    commonToast(R.string.fb_plus_subscriptions_check_already_arrived)
                }
            }, 1000)
        })
    }

    /**
     * Builds and registers the connect listener only when none exists, so repeated open messages
     * do not register duplicates.
     */
    internal fun initToyListener() {
        if (onToyConnectStateListener == null) {
            onToyConnectStateListener = object : AllaniaManager.OnToyConnectStateListener {
                override fun onConnected(allaniaToyStateData: AllaniaToyStateData, isHadConnect: Boolean) {
                    sendToyStateData(allaniaToyStateData)
                    // Vibrates the toy once only on a first connection, not when a connection that
                    // already existed is reported again.
                    if (!isHadConnect) {
                        AllaniaManager.vibrateOnce(allaniaToyStateData.toy.identifier)
                    }
                }

                override fun onDisconnected(reason: String?, allaniaToyStateData: AllaniaToyStateData) {
                    sendToyStateData(allaniaToyStateData)
                }

                override fun onCallBackBattery(allaniaToyStateData: AllaniaToyStateData) {
                    sendToyStateData(allaniaToyStateData)
                }

                override fun commandError(msg: String) {
                    commonToast(R.string.fb_aos_command_error)
                }
            }
            AllaniaManager.addToyConnectStateListener(onToyConnectStateListener)
        }
    }

    /**
     * Sends {"act":"on_connect_toys","data":"…"}, where "data" is itself a JSON string holding the
     * connection, bluetooth and device status, the selected mode and the toy serialized by Gson.
     * The page therefore has to parse it twice.
     */
    private fun sendToyStateData(allaniaToyStateData: AllaniaToyStateData) {
        val data = try {
            JSONObject().put("act", "on_connect_toys")
                .put(
                    "data",
                    JSONObject()
                        .put("isConnected", allaniaToyStateData.isConnected)
                        .put("bluetooth_status", allaniaToyStateData.bluetoothStatus)
                        .put("device_status", allaniaToyStateData.deviceStatus)
                        .put("selected_mode", allaniaToyStateData.selectedMode)
                        .put("toy", JSONObject(Gson().toJson(allaniaToyStateData.toy, object : TypeToken<AllaniaToyData?>() {}.type)))
                        .toString()
                )
        } catch (e: JSONException) {
            null
        }
        Timber.d(data.toString())
        lifecycleScope.launch(Dispatchers.Main) {
            // closeExtension is checked on the main thread at send time, so a close that arrives
            // before the coroutine runs still stops that update.
            if (!closeExtension) {
                webView.send(data.toString())
            }
        }
    }

    /**
     * Logs a UV event, then asks for an email in a custom input dialog. A valid address is stored
     * for the later confirmation alert and sent to gotoVerify; an invalid one only shows a toast.
     */
    private fun showCustomizeDialog() {
        CollectHelper.collectUV(1201)

        lifecycleScope.launch(Dispatchers.Main) {
            val context = context ?: return@launch
            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_custom_input, null)
            val editText = dialogView.findViewById<EditText>(R.id.edittext)

            builder.setView(dialogView)
            // The dialog is dismissed whether or not the address passes validation, so a wrong
            // entry needs a new verify_email message.
            builder.setPositiveButton(R.string.fb_aos_verify) { dialog, _ ->
                emailAddress = editText.text.toString().trim()
                if (Utils.isValidEmail(emailAddress)) {
                    gotoVerify(emailAddress)
                } else {
                    commonToast(R.string.fb_aos_err_invalid_email)
                }
                dialog.dismiss()
            }

            builder.setNegativeButton(R.string.fb_cancel) { dialog, _ ->
                dialog.dismiss()
            }

            val dialog = builder.create()

            dialog.show()
        }
    }

    /**
     * Cancels the shared view model's recovery and sync jobs and clears their LiveData. It then
     * removes the observers registered with this fragment as owner, all on the main thread.
     */
    private fun removeAllObservers() {
        lifecycleScope.launch(Dispatchers.Main) {
            sharedViewModel.recoveryDbJob?.cancel()
            sharedViewModel.recoveryDbJob = null

            sharedViewModel.syncCheckJob?.cancel()
            sharedViewModel.syncCheckJob = null

            sharedViewModel.messageSyncCheckData.postValue(null)
            sharedViewModel.startMessageSyncingData.postValue(null)
            sharedViewModel.startMessageSyncingData.removeObservers(this@VenusWebFragment)
            sharedViewModel.messageSyncCheckData.removeObservers(this@VenusWebFragment)
        }
    }

    private fun stopMessageSync(errCode: Int, errMsg: String) {
        val taskId = sharedViewModel.startMessageSyncingData.value?.taskId ?: ""
        sharedViewModel.syncCheckJob?.cancel()
        sharedViewModel.syncCheckJob = null
        sharedViewModel.recoveryDbJob?.cancel()
        sharedViewModel.recoveryDbJob = null
        removeAllObservers()
        sharedViewModel.reportDmSyncResult(taskId, errCode, errMsg, 0)
    }

    private fun sendMessageSyncingEventToWeb(step: Int, errMsg: String?) {
        val jsonObj = JSONObject()
            .put("act", "sync_event")
        val dataObj = JSONObject()
            .put("step", step)
            .put("status", if (errMsg == null) 1 else 2)
        Timber.d("sendMessageSyncingEventToWeb: $step")
        if (errMsg != null) {
            dataObj.put("msg", errMsg)
        }
        jsonObj.put("data", dataObj.toString())
        lifecycleScope.launch(Dispatchers.Main) {
            webView.send(jsonObj.toString())
        }
    }

    /**
     * isPause is false between onResume and onStop; other code can read it to tell whether the
     * page is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
    }

    var isPause = false

    override fun onStop() {
        super.onStop()
        isPause = true
    }

    /**
     * Tears down every long-lived link in order: the toy listener, sync observers, the search loop
     * (mode 2 plus stopSearchToys), the global billing callback and any queued scan message. Only
     * then does it call super.
     */
    override fun onDestroy() {
        AllaniaManager.removeToyConnectStateListener(onToyConnectStateListener)
        onToyConnectStateListener = null
        removeAllObservers()
        searchMode = 2
        AllaniaManager.stopSearchToys()
        BillingHelper.billingCallback = null
        // Removing all messages drops a pending scan, so the handler cannot call searchToy after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Tells the page the subscription succeeded with status 1, then reloads the user profile so
     * the new subscription state is reflected.
     */
    private fun subsSuccessfully() {
        val data = try {
            JSONObject().put("act", "on_subscribe").put("data", "{\"status\": 1}").toString()
        } catch (e: JSONException) {
            ""
        }
        lifecycleScope.launch(Dispatchers.Main) {
            webView.send(data)
        }
        sharedViewModel.getMe()
    }

    private fun subsFailed(errorMessage: String?) {
        val data = try {
            JSONObject()
                .put("act", "on_subscribe")
                .put("data", JSONObject().put("status", 2).put("error_message", errorMessage).toString()).toString()
        } catch (e: JSONException) {
            ""
        }
        lifecycleScope.launch(Dispatchers.Main) {
            webView.send(data)
        }
    }

    /**
     * Starts a subscription purchase and replies to the page with on_subscribe statuses: 1 for
     * success, 2 for failure or store error, and 3 for cancel or a product the store did not
     * return. Without an attached activity it returns before anything is set up.
     */
    private fun checkOutWithSUBS(productId: String, basePlanId: String, identifier: String) {
        val _activity = activity ?: return

        // The source tag and callback are global BillingHelper state; any later checkout or
        // restore replaces them.
        BillingHelper.billingRechargeRfSource = "HPG"

        BillingHelper.billingCallback = object : BillingHelper.BillingCallback {
            override fun onSuccess() {
                subsSuccessfully()
            }

            // Failure and cancel both report the product id with the response code and debug
            // message, and differ only in the status sent.
            override fun onFailed(responseCode: String, debugMessage: String) {
                val data = try {
                    JSONObject().put("act", "on_subscribe").put("data", "{\"status\": 2}").toString()
                } catch (e: JSONException) {
                    ""
                }
                webView.send(data)
                sharedViewModel.iapFailureReport(productId, responseCode, debugMessage)
            }

            override fun onCancel(responseCode: String, debugMessage: String) {
                val data = try {
                    JSONObject().put("act", "on_subscribe").put("data", "{\"status\": 3}").toString()
                } catch (e: JSONException) {
                    ""
                }
                webView.send(data)
                sharedViewModel.iapFailureReport(productId, responseCode, debugMessage)
            }

            override fun onSuccessToast(toastTxt: String) {

            }

            // Code 3307 shows the store message in an alert. Other codes offer restore or refresh
            // actions through subsCheckTip. In both cases the page still receives status 2.
            override fun onIapError(responseCode: Int, dbg: String, iapSdkVer: String?, source: Int?) {
                if (responseCode == 3307) {
                    context?.let { _context ->
                        AlertDialog.Builder(_context).apply {
                            titleResource = R.string.fb_plus_restore_failed_alert_title
                            message = dbg
                            view!!.findViewById<TextView?>(R.id.ok)
                            show()
                        }
                    }
                } else {
                    context?.subsCheckTip({
                        IapErrorRestoreAction(this@VenusWebFragment)()
                    }, {
                        IapErrorRefreshAction(this@VenusWebFragment)()
                    })
                }

                val data = try {
                    JSONObject().put("act", "on_subscribe").put("data", "{\"status\": 2}").toString()
                } catch (e: JSONException) {
                    ""
                }
                webView.send(data)
            }
        }
        // An empty product query is answered with status 3 on the main thread, through
        // CheckOutJsonSender.
        BillingHelper.queryAndPaySubs(productId, identifier, basePlanId, _activity,
            onProductEmpty = {
                val data = try {
                    JSONObject().put("act", "on_subscribe").put("data", "{\"status\": 3}").toString()
                } catch (e: JSONException) {
                    ""
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    CheckOutJsonSender(this@VenusWebFragment, data).run()
                }
            },
            onCompleted = {
                BillingResultIgnoreAction(it)
            })
        // Runs right after the purchase request is made, not when the purchase finishes.
        isRecharging = false
    }

    /**
     * Callback used by check_coins. Success logs an analytics event and sends pay_callback with
     * status 1, success toasts are shown as given, and store errors go to HandleIapError on the
     * main thread.
     */
    private fun initIAPCallback() {
        BillingHelper.billingRechargeRfSource = "HPG"
        BillingHelper.billingCallback = object : BillingHelper.BillingCallback {
            override fun onSuccess() {
                // 上报firebase ：checkout_view
                MyEventLogger.logFirebaseEvent("recharge_coin", "checkout_view", bundleOf("from" to "coin_view"))

                val data = try {
                    JSONObject().put("act", "pay_callback").put("data", "{\"status\": 1}").toString()
                } catch (e: JSONException) {
                    ""
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    SendIapResult.sendIapResult(this@VenusWebFragment, data)
                }
            }

            override fun onSuccessToast(toastTxt: String) {
                commonToast(toastTxt)
            }

            override fun onFailed(responseCode: String, debugMessage: String) {
            }

            override fun onCancel(responseCode: String, debugMessage: String) {
            }

            override fun onIapError(responseCode: Int, dbg: String, iapSdkVer: String?, source: Int?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    HandleIapError.handleIapError(this@VenusWebFragment)
                }
            }
        }
    }

    private fun showList(title: String? = null, msg: String? = null, text: String? = null, onNegative: (() -> Unit)? = null) {
        context?.let { lg ->
            XPopup.Builder(lg)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
                .asCustom(
                    VenusThreeBtnDialog(
                        lg,
                        title ?: lg.getString(R.string.fb_pay_card_failed_alert_title),
                        msg ?: lg.getString(R.string.fb_live_poor_connection_message),
                        "",
                        text ?: lg.getString(R.string.fb_pay_card_failed_alert_btn_try_again),
                        false,
                        onPositive = {
                            ShowListEmptyAction()
                        }, onNegative = {
                            ShowListNegativeAction(onNegative)()
                        }
                    )

                )
                .show()
        }
    }


    //------------------live recharge-------start

    private var rechargeData: JSONObject? = null

    private var welcomeRechargeBonusDialog: WelcomeRechargeBonusDialog? = null

    private var liveGiftDialog: LiveGiftDialog? = null

    /**
     * Shows the gift picker once: it returns if a dialog is already showing or one is being built.
     * A selected gift is sent to the page as on_gift_selected with the gift as a Gson JSON string.
     */
    private fun popupOpenGift(liveGiftMode: Int, cutGift: String?) {
        if (liveGiftDialog?.isShow == true) {
            return
        }

        // The flag is raised before the dialog is built and lowered after show, guarding against a
        // second message arriving during setup.
        if (isOpening) return
        else isOpening = true

        MyEventLogger.logFirebaseEvent("select_gift")

        val lg = context ?: return
        val dia = LiveGiftDialog(
            lg,
            LiveGiftListData(0, emptyList()),
            "",
            GiftPopupCallback,
            GiftEventCallback,
            GiftDismissCallback,
            {
                val data = try {
                    JSONObject()
                        .put("act", "on_gift_selected")
                        .put("data", Gson().toJson(it))
                        .toString()
                } catch (e: JSONException) {
                    ""
                }
                webView.send(data)
            },
            "-1",
            cutGift,
            liveGiftMode,
            -1,
            4,
            false,
            gotoFirstRecharge = GiftResultCallback
        )
        liveGiftDialog = dia

        // The dialog instance is kept in liveGiftDialog, so the isShow check above can see a
        // dialog that is still on screen.
        XPopup.Builder(lg)
            .isDestroyOnDismiss(true)
            .asCustom(dia).show()
        isOpening = false
    }

    /**
     * Opens the recharge package dialog. If the dialog reports it was shown, the welcome bonus
     * dialog follows with the same balance, trigger, first-recharge flag and source. Its pay
     * result goes to the page as pay_callback with the given status number.
     */
    internal fun showLiveRechargeDialog(
        balance: Long,
        position: String,
        trigger: Int,
        pkgList: List<LivePackageData>,
        liveLiveRechDialogData: LivePackageExt?,
        rfSource: String,
        isFirstRecharge: Boolean = false,
        isPaymentByCard: Boolean = false,
        rechargeGiftId: String? = null
    ) {
        context?.let {
            XPopup.Builder(it)
                .isDestroyOnDismiss(true)
                .asCustom(
                    LiveRechargeDialog(
                        it, pkgList, liveLiveRechDialogData, balance, "",
                        position, trigger, "-1",
                        isFirstRecharge, isPaymentByCard,
                        rechargeGiftId, rfSource, { shown, _, byCard ->
                            if (shown) {
                                showWelcomeRechargeBonusDialog(balance, trigger, byCard, isFirstRecharge, rfSource)
                            }
                        }, {
                            val data = try {
                                JSONObject().put("act", "pay_callback").put("data", "{\"status\": $it}").toString()
                            } catch (e: JSONException) {
                                ""
                            }
                            webView.send(data)
                        })
                ).show()
        }
    }

    /**
     * Shows the welcome bonus dialog. Picking a package in it opens the recharge dialog with
     * position "wallet_recharge" and isFirstRecharge=true. Closing it sends pay_callback with the
     * close state, e.g. {"status": 2} for closeState 2.
     */
    private fun showWelcomeRechargeBonusDialog(balance: Long, trigger: Int, isPaymentByCard: Boolean, isPaymentFixed: Boolean, rfSource: String) {
        context?.let {
            val dia = WelcomeRechargeBonusDialog(it, balance, isPaymentByCard, isPaymentFixed, trigger, null, rfSource, WelcomeRechargeBonusDialogCallback, { data, recharge, byCard, giftId ->
                showLiveRechargeDialog(balance, "wallet_recharge", trigger, data, recharge, rfSource, true, byCard, giftId)
            }, { closeState ->
                val data = try {
                    JSONObject().put("act", "pay_callback").put("data", "{\"status\": $closeState}").toString()
                } catch (e: JSONException) {
                    ""
                }
                webView.send(data)
            })
            welcomeRechargeBonusDialog = dia
            XPopup.Builder(it).isDestroyOnDismiss(true).asCustom(dia).show()
        }
    }

    //------------------live recharge------end
    //------------------bonus tips---------start
    fun showBonusTips(source: Int) {
        // Loads the bonus tips for the given source inside the fragment's lifecycle scope;
        // pay_recharge uses source 9.
        lifecycleScope.launch {
            loadBonusTips(source)
        }
    }
    //------------------bonus tips------end

    //------------------email help------start
    private fun gotoVerify(email: String) {
        // Runs the verification request in the lifecycle scope, so it is cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            SendVerifyTask(email, this@VenusWebFragment).run()
        }
    }

    //------------------email help------end
    //------------------rule help------start
    private fun ruleCoins() {
        // Shows the coin rules page in a popup capped at the screen height minus 100 dp.
        context?.let {
            XPopup.Builder(it)
                .maxHeight(ScreenUtils.getScreenHeight(it) - it.dip(100))
                .isDestroyOnDismiss(true)
                .asCustom(LiveWebUrlDialog(it, "https://aw.app.example/coin/coin_term"))
                .show()
        }
    }

    //------------------rule help------end
    //------------------sign help-----start
    private fun onSignAjaxRequest(json: JSONObject, function: CallBackFunction?) {
        // Replies to a sign request with {"act":"sign","state":0,"data":{"sign":…}}; a message
        // without a data object gets state 1 and "invalid data".
        val payload = json.optJSONObject(JS_FIELD_DATA)
        if (payload == null) {
            function?.onCallBack(createResponseData(ACTION_SIGN, 1, "invalid data"))
        } else {
            // optString turns a missing method or base into an empty string, and missing params
            // become null, so a sign is computed even for partial input.
            val method = payload.optString("method")
            val base = payload.optString("base")
            val extra = payload.optJSONObject("params")
            val sign = UrlSignature.getInstance().signVenusWebPlayUrl(VenusApp.appInstance, method, base, extra)
            val data = JSONObject()
            data.put("sign", sign)
            function?.onCallBack(createResponseData(ACTION_SIGN, data))
        }
    }

    //------------------sign help-----end
    private fun bitmapToBase64(bitmap: Bitmap): String? {
        // Scales the bitmap by 0.8, then encodes it as PNG and Base64. A 1000×2000 screenshot
        // becomes 800×1600. Returns null if scaling or encoding throws.
        var result: String? = null
        try {
            val matrix = Matrix()
            val scaleFactor = 0.8f
            matrix.setScale(scaleFactor, scaleFactor)
            val scaledBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so Android ignores the quality value 80 here; only the scaling
            // reduces the size.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            result = Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Bridge field names, action names, the chooser request code, and builders for the callback
     * replies the page expects.
     */
    companion object {
        /**
         * Top-level keys of every bridge message and reply: the action name and its payload.
         */
        const val JS_FIELD_ACTION = "act"
        const val JS_FIELD_DATA = "data"

        const val ACTION_PAY_RECHARGE = "pay_recharge"
        const val ACTION_CHANGE_TITLE = "change_title"
        const val ACTION_CLOSE = "close"
        const val ACTION_CLOSE_OTHER_WEB = "close_other_webview"
        const val ACTION_CONNECT_TOYS = "connect_toys"
        const val ACTION_DISCONNECTED_TOY = "disconnected_toy"
        const val ACTION_TEST_TOY_ORDER = "test_toy_order"
        const val ACTION_SUBSCRIBE = "subscribe"
        const val ACTION_PURCHASE_RESTORE = "purchase_restore"
        const val ACTION_GET_LOCAL_CACHE = "get_local_cache"
        const val ACTION_SET_LOCAL_CACHE = "set_local_cache"
        const val ACTION_REMOVE_MENU = "remove_menu"
        const val ACTION_SET_SHAKE_SWITCH = "set_shake_switch"
        const val ACTION_GO_SYSTEM_NOTIFY_SETTING = "go_system_notify_setting"
        const val ACTION_SELECT_GIFT = "select_gift"
        const val ACTION_REDIRECT = "redirect"
        const val ACTION_REDIRECT_SLIDE = "redirect_slide"
        const val ACTION_BEFORE_UNLOAD = "before_unload"
        const val ACTION_ADD_MENU = "add_menu"
        const val ACTION_SHOW_BACK_ICON = "show_back_icon"
        const val ACTION_HIDE_BACK_ICON = "hide_back_icon"
        const val ACTION_SHOW_CLOSE_ICON = "show_close_icon"
        const val ACTION_HIDE_CLOSE_ICON = "hide_close_icon"
        const val ACTION_REFRESH = "refresh"
        const val ACTION_VIEW_USER = "view_user"
        const val ACTION_SELECT_USER = "select_user"
        const val ACTION_TEST_ALLANIA = "test_allania"
        const val ACTION_UPDATE_USER_INFO = "update_user_info"
        const val ACTION_APPEAL_VALIDATE = "appeal_validate"
        const val ACTION_GET_SCREEN_SHOT_IMG = "get_screen_shot_img"
        const val ACTION_VERIFY_EMAIL = "verify_email"
        const val ACTION_VICE_OPEN_LIVE_EXTENSION = "vice_open_extension"
        const val ACTION_VICE_CLOSE_LIVE_EXTENSION = "vice_close_extension"
        const val ACTION_CHECK_COINS = "check_coins"
        const val ACTION_BACK = "back"
        const val ACTION_OPEN_LIVE_EXTENSION = "open_live_extension"
        const val ACTION_CLOSE_LIVE_EXTENSION = "close_live_extension"
        const val ACTION_REFRESH_PERSONAL = "force_profile_block"
        const val ACTION_RELOAD = "reload"
        const val ACTION_SIGN = "sign"
        const val ACTION_DELETE_ACCOUNT = "delete_account"
        const val ACTION_LOGOUT = "logout"
        const val ACTION_LINK_CARD_CLOSE = "link_card_close"
        const val ACTION_HANDLE_CARD_SUCCESS = "handle_card_success"
        const val ACTION_CONFIRM_PAY_TYPE = "confirm_pay_type"
        const val ACTION_CANCEL_SEARCH = "cancel_search"
        const val ACTION_GET_TOY_LIST = "get_toy_list"
        const val ACTION_TOY_SELECTED_MODES = "toy_selected_modes"
        const val ACTION_CHANGE_PLUS = "change_plus"
        const val ACTION_SET_PACKAGE_SUCCESS = "set_package_success"
        const val ACTION_GET_USER = "get_user"
        const val ACTION_DELETE_GROUP = "delete_group"
        const val ACTION_SYNC_CHAT = "sync_chat"

        /**
         * Request code that ties onActivityResult back to the file chooser started by the chrome
         * client.
         */
        const val REQUEST_SELECT_FILE = 100
        /**
         * A string payload is stored as a JSON string value: ("a","x") gives
         * {"act":"a","state":0,"data":"x"}. Returns "" if building the JSON throws.
         */
        fun createResponseData(
            act: String,
            data: String
        ): String {
            return try {
                val json = JSONObject()
                json.put(JS_FIELD_ACTION, act).put("state", 0).put(JS_FIELD_DATA, data)
                json.toString()
            } catch (e: JSONException) {
                ""
            }
        }

        /**
         * An object payload is nested as-is, so the page gets data as an object, e.g.
         * {"act":"sign","state":0,"data":{"sign":"…"}}.
         */
        fun createResponseData(
            act: String,
            data: JSONObject
        ): String {
            return try {
                val json = JSONObject()
                json.put(JS_FIELD_ACTION, act).put("state", 0).put(JS_FIELD_DATA, data)
                json.toString()
            } catch (e: JSONException) {
                ""
            }
        }

        /**
         * Error reply with no data field; the status goes in "state" next to "msg", as in
         * {"act":"sign","state":1,"msg":"invalid data"}.
         */
        fun createResponseData(
            act: String,
            status: Int,
            msg: String
        ): String {
            return try {
                val json = JSONObject()
                json.put(JS_FIELD_ACTION, act)
                    .put("state", status)
                    .put("msg", msg)
                json.toString()
            } catch (e: JSONException) {
                ""
            }
        }
    }
}
