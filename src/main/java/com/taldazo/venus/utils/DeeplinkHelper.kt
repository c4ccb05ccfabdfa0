/*
 * Routes incoming deep links by URI scheme and host to in-app screens, Custom Tabs or event-bus
 * messages. handleDeeplink sends the custom scheme to handleVenusScheme, which picks one redirect
 * method per host, and sends https links to handleHttpsScheme; each path returns whether the link
 * counts as handled. Most navigating redirects first ask canJump, which refuses while a recording,
 * hosting or private-call screen is open. Many also scan the app-wide activityList for
 * MainActivity to choose between acting now, posting a delayed bus event, or parking the link in
 * deepLinkUrlLD.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.live.ui.PrivateCallActivity
import com.taldazo.venus.app.live.ui.PrivateCallBaseActivity
import com.taldazo.venus.app.live.ui.PrivateVideoCallHostActivity
import com.taldazo.venus.app.live.ui.call.PrivateCallBaseV2Activity
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity
import com.taldazo.venus.app.live.ui.call.PrivateVideoCallHostV2Activity
import com.taldazo.venus.app.login.LoginActivity
import com.taldazo.venus.app.login.NotLoginYetActivity
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.me.EditNicknameActivity
import com.taldazo.venus.app.message.RecentConversationsActivity
import com.taldazo.venus.app.personal.FriendRequestsActivity
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.app.splash.SplashActivity
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.CallDetailData
import com.taldazo.venus.model.DeepLinkData
import com.taldazo.venus.model.OpenConversationOrLiveData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.UserIdEvent
import com.taldazo.venus.model.UserProfileEventBus
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.activities.start
import splitties.intents.start
import timber.log.Timber

/**
 * Holds no mutable state of its own; every decision reads VenusApp.appInstance (activityList, view
 * models, LiveData) and SessionPreferences at call time.
 */
object DeeplinkHelper {
    const val HTTPS_SCHEME = "https"
    const val DEEPLINK_SCHEME = "taldazo"
    const val MYFAM_HOST = "test-site.example"
    const val MYFAM_RELEASE_HOST = "release-site.example"

    /**
     * The scheme is matched exactly and case-sensitively by when, so an uppercase "HTTPS" falls to
     * else and returns false. redirectDeeplink re-enters here for nested links, without screenName
     * or conversationId.
     */
    fun handleDeeplink(
        uri: Uri,
        context: Context,
        fromPush: Boolean = false,
        rp: String? = null,
        screenName: String? = null,
        conversationId: String? = null
    ): Boolean = when (uri.scheme) {
        DEEPLINK_SCHEME -> handleVenusScheme(uri, context, fromPush, rp, screenName, conversationId)
        HTTPS_SCHEME -> handleHttpsScheme(uri, context)
        else -> false
    }

    /**
     * For the two app hosts it returns false when there is no path segment or MainActivity is not
     * open, and nothing is queued for later, unlike redirectWeb. Any other https host goes
     * straight to Custom Tabs and counts as handled.
     */
    private fun handleHttpsScheme(uri: Uri, context: Context): Boolean {
        Timber.d("uri = ${uri.host}")
        // Host comparison here is exact, while isAppWebUri ignores case.
        return if (uri.host == MYFAM_HOST || uri.host == MYFAM_RELEASE_HOST) {
            //支持以路径作为后缀
            if (uri.pathSegments.size == 0) return false
            // The first path segment picks the topic; for a path of /anniversary/x the topic is
            // "anniversary".
            val topic = uri.pathSegments[0]
            var subTopic = uri.lastPathSegment
            var url = "$uri"
            val method = uri.getQueryParameter("method")
            // A missing or non-numeric hiddenNav becomes 0.
            var hiddenNav = uri.getQueryParameter("hiddenNav")?.toIntOrNull() ?: 0
            var mainOpen = false
            // mainOpen is true if any MainActivity is anywhere in activityList.
            VenusApp.appInstance.activityList.forEach {
                if (it is MainActivity) mainOpen = true
            }
            if (topic == "anniversary") {
                // The status bar height is converted from px to dip and truncated, then appended
                // with & or ? depending on whether the URL already has a query, so
                // ".../anniversary?a=1" becomes ".../anniversary?a=1&state_bar_height=24" for a 24
                // dip bar.
                val stateBarHeight = context.px2dip(BarUtils.getStatusBarHeight()).toInt()
                url = if (url.contains("?")) {
                    "$url&state_bar_height=$stateBarHeight"
                } else {
                    "$url?state_bar_height=$stateBarHeight"
                }
                // Anniversary pages always hide the app bar, overriding any hiddenNav query value.
                hiddenNav = 1
            }
            if (url != null && mainOpen) {
                if (topic == "anniversary") {
                    //周年庆活动
                    if (canJump()) {
                        context.start(TaldazoWebActivity) { _, extrasSpec ->
                            extrasSpec.url = url!!
                            extrasSpec.hideAppBar = hiddenNav
                        }
                    }
                } else if (method.isNeitherNullNorEmpty()) {
                    if (method == "inner") {
                        //webview
                        if (canJump()) {
                            context.start(TaldazoWebActivity) { _, extrasSpec ->
                                extrasSpec.url = url!!
                                extrasSpec.hideAppBar = hiddenNav
                            }
                        }
                    } else {
                        //浏览器/外接
                        if (canJump()) {
                            redirectCustomTabs(url!!, context)
                        }
                    }
                } else {
                    // Without a method the link opens in Custom Tabs either way, and canJump is
                    // not consulted on this path.
                    if (method == "browser") {
                        //浏览器
                        redirectCustomTabs(url!!, context)
                    } else {
                        redirectCustomTabs(url!!, context)
                    }
                }
                // Returned once MainActivity is open, even when canJump refused the jump.
                true
            } else {
                false
            }
        } else {
            redirectCustomTabs(uri.toString(), context)
            true
        }
    }

    private fun handleVenusScheme(
        uri: Uri,
        context: Context,
        fromPush: Boolean,
        rp: String?,
        screenName: String?,
        conversationId: String?
    ): Boolean {

        Timber.d("uri.host: ${uri.host} $uri")
        // Hosts are matched exactly; any unlisted host returns false.
        return when (uri.host) {
            "web" -> redirectWeb(uri, context, fromPush, rp)
            "message" -> redirectMessage(uri, context)
            "invite" -> redirectInvite(uri, context)
            "group" -> redirectGroupInvitation(uri, context)
            "leave_group" -> redirectLeaveGroup(uri, context)
            "friend_requests" -> redirectFriends(uri, context, fromPush, rp)
            "deeplink" -> redirectDeeplink(uri, context, fromPush, rp)
            "private_call_receiver" -> redirectPrivateVideoCall(uri, context)
            "private_show_receiver" -> redirectPrivateVideoShow(uri, context)
            "profile" -> redirectProfile(uri, context)
            "upgrade_app" -> redirectPlay(context)
            "chat_wallpapers_edit" -> redirectChatWallPapersEdit(uri, context)
            "profile_name_edit" -> redirectProfileNameEdit(uri, context)
            else -> false//无效的DeeplinkUri。

        }
    }

    /**
     * Returns true whether or not canJump allowed the start, so a refused link still counts as
     * handled.
     */
    private fun redirectProfileNameEdit(uri: Uri, context: Context): Boolean {
        if(canJump()){
            context.startActivity(Intent(context,EditNicknameActivity::class.java))
        }
        return true
    }

    /**
     * Same pattern as the nickname editor: uri is ignored and the result is true even when
     * blocked.
     */
    private fun redirectChatWallPapersEdit(uri: Uri, context: Context): Boolean {
        if(canJump()){
            context.startActivity(Intent(context,RecentConversationsActivity::class.java))
        }
        return true
    }

    /**
     * Nothing is opened here; call_id is used to fetch fresh call details on an IO coroutine,
     * which are posted on the "in_app_notification" bus after a 1000 ms delay. It returns false
     * even when a fetch was started, and a missing call_id does nothing.
     */
    private fun redirectPrivateVideoCall(uri: Uri, context: Context): Boolean {
        val callId = uri.getQueryParameter("call_id")
        callId?.let {
            GlobalScope.launch(Dispatchers.IO) {
                //去拉当前的currentBean的最新状态，再赋给私密视频通话
                LiveDataRepository.callDetail(it, { callDetailData ->
                    LiveEventBus.get<CallDetailData>("in_app_notification")
                        .postDelay(callDetailData, 1000L)
                }, null)
            }
        }
        return false
    }

    /**
     * Mirrors redirectPrivateVideoCall for show_id, posting ShowSocketData on the same
     * "in_app_notification" key after 1000 ms; the result is always false.
     */
    private fun redirectPrivateVideoShow(uri: Uri, context: Context): Boolean {
        val showId = uri.getQueryParameter("show_id")
        showId?.let {
            GlobalScope.launch(Dispatchers.IO) {
                //去拉当前的currentBean的最新状态，再赋给私密视频通话
                LiveDataRepository.showDetail(it, { showDetailData ->
                    LiveEventBus.get<ShowSocketData>("in_app_notification")
                        .postDelay(showDetailData, 1000L)
                }, null)
            }
        }
        return false
    }

    /**
     * canJump is evaluated before any waiting. When MainActivity is not open yet, the start is
     * delayed 2000 ms on an IO coroutine; the result is always true.
     */
    private fun redirectFriends(
        uri: Uri,
        context: Context,
        fromPush: Boolean,
        rp: String?
    ): Boolean {
        var mainOpen = false
        VenusApp.appInstance.activityList.forEach {
            if (it is MainActivity) mainOpen = true
        }

        if (canJump()) {
            if (mainOpen) {
                context.startActivity(Intent(context, FriendRequestsActivity::class.java))
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    delay(2000L)
                    context.startActivity(Intent(context, FriendRequestsActivity::class.java))
                }
            }
        }

        return true
    }

    /**
     * The target comes from the "deeplink" query parameter, which getQueryParameter returns
     * decoded, and is dispatched again through handleDeeplink; a missing parameter gives false.
     */
    private fun redirectDeeplink(
        uri: Uri,
        context: Context,
        fromPush: Boolean,
        rp: String?
    ): Boolean {
        val deeplink = uri.getQueryParameter("deeplink")
        return deeplink?.toUri()?.let {
            handleDeeplink(it, context, fromPush, rp)
        } ?: false
    }

    /**
     * Given an invite code in "c" and canJump, every activity except splash, main, ready and the
     * login screens is closed; a LiveActivity logs a leave_live event and leaves through
     * onMyBackPressed(7) instead of finish. The result is true even when the code is missing or
     * the jump is blocked.
     */
    private fun redirectGroupInvitation(uri: Uri, context: Context): Boolean {
        Timber.d("$uri")
        Timber.d("invite 2")
        val code = uri.getQueryParameter("c")
        val s = uri.getQueryParameter("s")
        val canJump = canJump()
        if (code != null && canJump) {
            VenusApp.appInstance.activityList.forEach {
                if (it is SplashActivity || it is MainActivity || it is ReadyActivity || it is NotLoginYetActivity || it is LoginActivity) {

                } else {
                    if (it is LiveActivity) {
                        CollectHelper.commonEvent(
                            mapOf(
                                "action" to "leave_live",
                                "event" to "group_invitation",
                                "uri" to "$uri"
                            )
                        )
                        it.onMyBackPressed(7)
                    } else {
                        it.finish()
                    }
                }
            }
            // The code is published to currentInviteId observers and also stored in
            // SessionPreferences together with "s" as the app referer.
            VenusApp.appInstance.currentInviteId.postValue(code)

            SessionPreferences.currentInviteId = code
            SessionPreferences.appReferer = s
        }
        return true
    }

    /**
     * Only an Activity context can show the review prompt; otherwise nothing happens and true is
     * still returned.
     */
    private fun redirectPlay(context: Context): Boolean {
        if (context is Activity) {
            SysUtils.showPlayReview(context as Activity)
        }
        return true
    }

    private fun redirectProfile(uri: Uri, context: Context): Boolean {
        val userId = uri.getQueryParameter("id")
        val conversationId = uri.getQueryParameter("conversation_id")
        // Before MainActivity exists (a cold start), the link waits in deepLinkUrlLD, which Main
        // handles once open, as web links do; Main then shows the profile.
        if (VenusApp.appInstance.activityList.none { it is MainActivity }) {
            // Posted with fromPush false and no rp, since this method receives neither.
            VenusApp.appInstance.deepLinkUrlLD.postValue(DeepLinkData(uri.toString(), false, null))
            return true
        }
        // After MainActivity exists, a missing id does nothing; otherwise the user id and optional
        // conversation id go out on the "event_profile" bus.
        userId?.let {
            MyEventLogger.logFirebaseEvent("open_profile", "push")
            LiveEventBus.get<UserProfileEventBus>("event_profile").post(
                UserProfileEventBus(
                    UserIdEvent(
                        it,
                        conversationId
                    )
                )
            )
        }
        return true
    }

    /**
     * The page to open is in the "url" query parameter of the custom-scheme link, not in the link
     * itself.
     */
    private fun redirectWeb(
        uri: Uri,
        context: Context,
        fromPush: Boolean,
        rp: String?
    ): Boolean {
        var url = uri.getQueryParameter("url")
        val method = uri.getQueryParameter("method")
        var mainOpen = false
        VenusApp.appInstance.activityList.forEach {
            if (it is MainActivity) mainOpen = true
        }
        // The target is parsed only to read its hiddenNav and first path segment; a missing url
        // leaves both defaults (0 and null).
        val webUri = url?.toUri()

        var hiddenNav = webUri?.getQueryParameter("hiddenNav")?.toIntOrNull() ?: 0
        val topic = webUri?.pathSegments?.getOrNull(0)

        // Same anniversary handling as handleHttpsScheme: status bar height appended and the app
        // bar hidden.
        if (topic == "anniversary") {
            val stateBarHeight = context.px2dip(BarUtils.getStatusBarHeight()).toInt()
            url = url?.let {
                if (it?.contains("?")!!) {
                    "$it&state_bar_height=$stateBarHeight"
                } else {
                    "$it?state_bar_height=$stateBarHeight"
                }
            }
            hiddenNav = 1
        }

        if (url != null && mainOpen) {
            if (topic == "anniversary") {
                //周年庆活动
                if (canJump()) {
                    openWebPage(url!!, hiddenNav, context)
                }
            } else if (method.isNeitherNullNorEmpty()) {
                if (method == "inner") {
                    //webview
                    if (canJump()) {
                        openWebPage(url!!, hiddenNav, context)
                    }
                } else if (method == "browser") {
                    //浏览器/外接
                    redirectCustomTabs(url, context)
                } else {
                    //浏览器/外接
                    if (canJump()) {
                        redirectCustomTabs(url, context)
                    }
                }
            } else {

                if (canJump()) {
                    openWebPage(url!!, hiddenNav, context)
                }
            }
            // True once MainActivity is open and a url exists, even if canJump blocked the page.
            return true
        } else {
            // When MainActivity is open but url is missing, false is returned without queueing
            // anything.
            if(!mainOpen){
                // Before MainActivity exists, the whole taldazo URI is posted with fromPush and
                // rp, and false is returned.
                VenusApp.appInstance.deepLinkUrlLD.postValue(DeepLinkData(uri.toString(), fromPush, rp))
            }

            return false
        }
    }

    /**
     * True only for an https scheme and one of the two app hosts, both compared ignoring case; a
     * null uri or missing host gives false.
     */
    private fun isAppWebUri(uri: Uri?): Boolean {
        if (uri == null || !HTTPS_SCHEME.equals(uri.scheme, ignoreCase = true)) return false
        val host = uri.host ?: return false
        return host.equals(MYFAM_HOST, ignoreCase = true) || host.equals(MYFAM_RELEASE_HOST, ignoreCase = true)
    }

    /**
     * Only app-host pages stay in the in-app web view; any other URL, including plain http, goes
     * to Custom Tabs even when "inner" was requested.
     */
    private fun openWebPage(url: String, hiddenNav: Int, context: Context) {
        if (isAppWebUri(url.toUri())) {
            context.start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = url
                extrasSpec.hideAppBar = hiddenNav
            }
        } else {
            redirectCustomTabs(url, context)
        }
    }

    /**
     * Starts invite processing with type 1; returns false when the code is null or empty or
     * canJump refuses.
     */
    private fun redirectInvite(uri: Uri, context: Context): Boolean {
        val code = uri.getQueryParameter("c")
        if (code.isNeitherNullNorEmpty() && canJump()) {
            context.start(InviteProcessingActivity) { _, extrasSpec ->
                extrasSpec.type = 1
                extrasSpec.inviteCode = code
            }
            return true
        }
        return false
    }

    /**
     * Returns true whenever an "id" parameter exists, even if nothing ends up opened; without id
     * it returns false.
     */
    private fun redirectMessage(uri: Uri, context: Context): Boolean {
        val id = uri.getQueryParameter("id")
        val live_id = uri.getQueryParameter("live_id")
        val type = uri.getQueryParameter("type")
        var handPush = false
        id?.let {
            //to open conversation with this id
            Timber.d("redirectMessage $it")
            val sharedViewModel =
                VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)

            var found = false
            VenusApp.appInstance.activityList.forEach {
                Timber.d("redirectMessage ${it.componentName}")
                // Blocked when the user holds the microphone, a recording screen is open, or a
                // private-call screen is open unless type is "check_call". isMicrophoneUser is
                // tested inside the loop, so it only counts when activityList has entries. When
                // blocked, nothing further happens.
                if ((sharedViewModel.isMicrophoneUser || it is RecordActivity || ((it is PrivateCallBaseActivity<*> || it is PrivateCallBaseV2Activity<*>) && type != "check_call")))
                    found = true
            }



            if (!found) {//如果未找到
                var mainOpen = false
                // mainOpen is set only after an activity is checked, so only activities after
                // MainActivity in activityList are closed, and recording and private-call screens
                // are kept. For [Main, Live, Profile], Live leaves through onMyBackPressed(6) and
                // Profile is finished.
                VenusApp.appInstance.activityList.forEach {
                    if (mainOpen && !(it is RecordActivity) && !(it is PrivateCallBaseActivity<*>) && !(it is PrivateCallBaseV2Activity<*>)) {
                        if (it is LiveActivity) {
                            CollectHelper.commonEvent(
                                mapOf(
                                    "action" to "leave_live",
                                    "event" to "message",
                                    "uri" to "$uri"
                                )
                            )
                            it.onMyBackPressed(6)
                        } else {
                            it.finish()
                        }
                    }
                    if (it is MainActivity) {
                        mainOpen = true
                    }
                }
                // Without MainActivity, the open event is delayed 2000 ms and skipped if that
                // conversation is already the recent one; with MainActivity it is posted at once
                // with no such check.
                if (!mainOpen) {
                    if (SessionPreferences.recentConversationID != it) {
                        LiveEventBus.get<OpenConversationOrLiveData>("event_posh_message")
                            .postDelay(
                                OpenConversationOrLiveData(
                                    id,
                                    type,
                                    live_id
                                ), 2000L
                            )
                    }
                } else {
                    LiveEventBus.get<OpenConversationOrLiveData>("event_posh_message").post(
                        OpenConversationOrLiveData(
                            id,
                            type,
                            live_id
                        )
                    )
                }
            }
            handPush = true
        }
        return handPush
    }

    /**
     * The id, possibly null, is posted as-is on "event_leave_group"; the result is always true.
     */
    private fun redirectLeaveGroup(uri: Uri, context: Context): Boolean {
        val conversationId = uri.getQueryParameter("id")
        LiveEventBus.get<String>("event_leave_group").post(conversationId)
        return true
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Any exception from
     * building or launching falls back to the in-app web activity. fromPush only adds NEW_TASK on
     * that fallback, and every caller here uses the default false.
     */
    private fun redirectCustomTabs(url: String, context: Context, fromPush: Boolean = false) {
        try {
            with(CustomTabsIntent.Builder().build()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                launchUrl(context, url.toUri())
            }
        } catch (e: Exception) {
            context.start(TaldazoWebActivity) { _, extrasSpec ->
                extrasSpec.url = url
                if (fromPush) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }

        }

    }

    // The first blocking activity decides which toast is shown.
    private fun canJump(): Boolean {
        // A negCoinInt of 1 blocks every jump silently, with no toast.
        if ((SessionPreferences.negCoinInt == 1)) return false
        val sharedViewModel = VenusApp.appInstance.appViewModelProvider.get(SharedViewModel::class.java)
        // Iterates a copy of activityList. Because isMicrophoneUser does not depend on the
        // activity, a microphone user is refused at the first activity that is not a recording or
        // hosting screen, with the session tip toast.
        VenusApp.appInstance.activityList.toList().forEach {
            if ((it is RecordActivity)
                || (it is PrivateVideoCallHostActivity)
                || (it is PrivateVideoCallHostV2Activity)
            ) {
                VenusApp.appInstance.commonToast(R.string.fb_aos_host_cant_leave)
                return false
            }
            if (sharedViewModel.isMicrophoneUser
                || (it is PrivateCallActivity)
                || (it is PrivateCallV2Activity)
            ) {
                VenusApp.appInstance.commonToast(R.string.fb_session_close_live_tip)
                return false
            }
        }
        return true
    }

}
