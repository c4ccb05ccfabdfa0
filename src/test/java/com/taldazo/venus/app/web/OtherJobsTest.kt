/*
 * Exercises app-wide paths end to end under Robolectric: pushes and links, app socket events,
 * settings rows, diagnostic uploads, the web page bridge, and the appeal page. Each test signs in
 * a fresh user through StandIn, and many then open MainActivity and wait until the server reports
 * the user online. A path is triggered through a real entry point: the registered messaging
 * service, a VIEW intent into SplashActivity, a server emit, a click or a bridge message. The test
 * then waits on screen or server state. The main controller is kept in a field so the teardown can
 * destroy it and release both sockets.
 */
package com.taldazo.venus.app.web

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.idle
import com.taldazo.venus.app.login.nextStarted
import com.taldazo.venus.app.login.open
import com.taldazo.venus.app.login.started
import com.taldazo.venus.app.login.waitUntil
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.me.AccountActivity
import com.taldazo.venus.app.main.me.EditNicknameActivity
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.main.settings.SettingsActivity
import com.taldazo.venus.app.message.RecentConversationsActivity
import com.taldazo.venus.app.personal.FriendRequestsActivity
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.app.splash.SplashActivity
import com.taldazo.venus.app.web.bridge.NewNestedScrollWebView
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.live.ui.gift.LiveRechargeDialog
import com.taldazo.venus.app.live.ui.gift.WelcomeRechargeBonusDialog
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import com.taldazo.venus.utils.XLogManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Jobs 55-60: push and deep links, realtime events, settings, diagnostics, web pages, appeal. */
@RunWith(RobolectricTestRunner::class)
class OtherJobsTest {
    /**
     * A getter, so it is read again on every use and returns the current test's application
     * context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by openMain; close uses it to take MainActivity through pause, stop and destroy.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // runCatching keeps a failing lifecycle step from skipping the socket releases below it.
        runCatching { main?.pause()?.stop()?.destroy() }
        VenusSocketIO.releaseLiveSocket()
        VenusSocket.releaseSocket()
    }

    /**
     * A new phone number on every call gives each test its own user with state 1 plus any extra
     * fields. The user is signed in before being returned.
     */
    private fun signedIn(vararg extra: Pair<String, Any?>): LoginData {
        val (dial, number) = StandIn.newPhone()
        return StandIn.user(dial + number, "state" to 1, *extra).also { StandIn.signIn(it) }
    }

    /** The app on its main screen with the app socket connected, as after a login. */
    private fun openMain(me: LoginData): MainActivity {
        // initMain runs before the activity is built. Readiness is judged on the server side: an
        // online count above 0 for this user means the app socket has connected.
        MainActivity.initMain()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the app socket") { StandIn.state(me.id).getJSONObject("user").getInt("online") > 0 }
        return main!!.get()
    }

    /** Hands a push to the app as FCM does: it starts the service the manifest registers for it. */
    private fun deliverPush(payload: JSONObject) {
        // The intent carries the from and google.message_id extras, plus the whole payload as one
        // JSON string under payload.
        val push = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("from", "standin-sender").putExtra("google.message_id", payload.optString("message_id"))
            .putExtra("payload", payload.toString())
        // single() fails the test unless exactly one service in the app answers the messaging
        // action. That service is created and sent one start command, and idle then runs whatever
        // it posted.
        val service = app.packageManager.queryIntentServices(push, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service) as Class<Service>, push).create().startCommand(0, 1)
        idle()
    }

    /**
     * The last posted notification whose title extra equals [title], or null if there is none.
     */
    private fun notification(title: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .lastOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }

    /** Opens [link] as the system does (through the splash) and returns the screen it starts. */
    private fun follow(link: String): Intent {
        // Drains intents left over from earlier steps, so only the starts caused by this link are
        // seen.
        while (shadowOf(app).nextStartedActivity != null) Unit
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        var next: Intent? = null
        // Starts of MainActivity are skipped, so the first other screen started is the one
        // returned.
        waitUntil("a screen for $link") {
            next = shadowOf(app).nextStartedActivity
            while (next?.component?.className == MainActivity::class.java.name) next = shadowOf(app).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** The dialog or popup on screen now whose title is [title]. */
    private fun dialogTitled(title: String): View {
        var view: View? = null
        waitUntil("a dialog titled $title") {
            // lastOrNull picks the most recently shown dialog that is still showing and whose
            // titleContent text equals [title]; its window's decor view is returned.
            view = ShadowDialog.getShownDialogs().lastOrNull { d ->
                d.isShowing && d.findViewById<TextView>(R.id.titleContent)?.text?.toString() == title
            }?.window?.decorView
            view != null
        }
        return view!!
    }

    /** Whether [view] or a view inside it is [what]. */
    private fun has(view: View, what: (View) -> Boolean): Boolean =
        what(view) || (view is android.view.ViewGroup && (0 until view.childCount).any { has(view.getChildAt(it), what) })

    private fun emit(me: LoginData, event: String, payload: JSONObject) {
        // Asks the server's __test/emit hook to send [event] for user [me], with [payload] as a
        // JSON string. Callers then wait for the app's reaction.
        StandIn.post("__test/emit", mapOf("user" to me.id, "event" to event, "payload" to payload.toString()))
    }

    @Test
    fun job55_pushNotificationAndDeepLinks() {
        val me = signedIn()
        deliverPush(JSONObject().put("title", "Friend request").put("txt", "Ann wants to be friends")
            .put("a", "taldazo://friend_requests").put("message_id", "push-${me.id}").put("tid", "1"))
        // The service must have posted a notification whose title and text are the payload's title
        // and txt.
        val shown = notification("Friend request")!!
        assertEquals("Ann wants to be friends", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapped: the splash opens with the push's link, which leads on to the friend requests.
        val tapped = shadowOf(shown.contentIntent).savedIntents.last()
        Robolectric.buildActivity(SplashActivity::class.java, tapped).setup()
        // Replaying the saved intent through a fresh SplashActivity must end in
        // FriendRequestsActivity.
        started(FriendRequestsActivity::class.java)

        // A link waiting for this device since before the install opens once the app has started.
        StandIn.post("__test/deeplink", mapOf("device" to VenusApp.appInstance.installDeviceId, "deeplink" to "taldazo://chat_wallpapers_edit"))
        openMain(me)
        // The pending link was stored under this install's installDeviceId, and once Main is up it
        // must lead to RecentConversationsActivity.
        started(RecentConversationsActivity::class.java)
        // Each follow goes through a fresh splash. Simple links map to screens by their host:
        // profile_name_edit, chat_wallpapers_edit and friend_requests each open one activity.
        assertEquals(EditNicknameActivity::class.java.name, follow("taldazo://profile_name_edit").component!!.className)
        assertEquals(RecentConversationsActivity::class.java.name, follow("taldazo://chat_wallpapers_edit").component!!.className)
        assertEquals(FriendRequestsActivity::class.java.name, follow("taldazo://friend_requests").component!!.className)
        val invite = follow("taldazo://invite?c=abc123")
        assertEquals(InviteProcessingActivity::class.java.name, invite.component!!.className)
        // The web link carries its target encoded in the url parameter; the target arrives decoded
        // as TaldazoWebActivity's url extra.
        val web = follow("taldazo://web?method=inner&url=" + Uri.encode("https://release-site.example/event/summer"))
        assertEquals(TaldazoWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://release-site.example/event/summer", web.extras!!.getString("url"))
        // A deeplink link wraps another link, and the inner one is followed; here it reaches
        // EditNicknameActivity.
        val nested = follow("taldazo://deeplink?deeplink=" + Uri.encode("taldazo://profile_name_edit"))
        assertEquals(EditNicknameActivity::class.java.name, nested.component!!.className)
        // upgrade_app starts an intent whose data contains this package name, and that is all that
        // is checked.
        val store = follow("taldazo://upgrade_app")
        assertTrue(store.data.toString().contains(app.packageName))
    }

    @Test
    fun job56_realtimeEventsFromTheAppSocket() {
        val me = signedIn()
        val main = openMain(me)
        // A realtime_notify event with a title and summary under messages. The title must then
        // show as text somewhere in Main's window.
        emit(me, "realtime_notify", JSONObject().put("template_id", 1).put("type_id", 1).put("show_seconds", 5)
            .put("img", "").put("deeplink", "").put("buttons", org.json.JSONArray()).put("report_uuid", "rt-${me.id}")
            .put("messages", JSONObject().put("title", "Summer party").put("summary", "Starts in 5 minutes")))
        waitUntil("the in-app banner") {
            has(main.window.decorView) { it is TextView && it.text.toString() == "Summer party" }
        }
        // The notify event's new_friend_request_count must end up in SessionPreferences.
        emit(me, "notify", JSONObject().put("new_friend_request_count", 3).put("report_uuid", ""))
        waitUntil("the friend request count") { SessionPreferences.friendRequestCount == 3 }
        // A guide_review event with rate_method 1 must open the in-app rating dialog, found by its
        // title string. A human_captcha event must open the account security dialog.
        emit(me, "guide_review", JSONObject().put("guide_id", "g1").put("trigger_type", 1).put("rate_method", 1))
        dialogTitled(main.getString(R.string.fb_rate_in_app_title))
        emit(me, "human_captcha", JSONObject().put("action", "send_message").put("uuid", "hc-${me.id}"))
        dialogTitled(main.getString(R.string.fb_account_security_title))
    }

    @Test
    fun job57_settingsRowsCacheAndRating() {
        // Settings needs only a signed-in user; Main is not opened.
        signedIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Clicks the row with id [row] and returns the intent that the click started.
        fun tap(row: Int): Intent {
            settings.findViewById<View>(row).performClick()
            return nextStarted(settings)
        }
        assertEquals(EditProfileActivity::class.java.name, tap(R.id.editProfile).component!!.className)
        assertEquals(AccountActivity::class.java.name, tap(R.id.accountItem).component!!.className)
        // Every web row opens TaldazoWebActivity; the rows differ only in the url extra.
        mapOf(
            R.id.aboutTaldazo to "https://web.example/setting/about",
            R.id.helpCenter to "https://web.example/setting/help-center",
            R.id.blockList to "https://web.example/block-list",
            R.id.callSettings to "https://web.example/private-video-call/timeToll",
            R.id.adminModSettings to "https://web.example/group/admin_mod",
        ).forEach { (row, url) ->
            val page = tap(row)
            assertEquals(TaldazoWebActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.extras!!.getString("url"))
        }
        // The rate row opens a page whose data holds details?id= followed by this package name.
        assertTrue(tap(R.id.rateUs).data.toString().contains("details?id=${app.packageName}"))

        // A 4096-byte file under taldazo_cache in the external files directory gives the cache
        // something to clear. Clearing must delete the file and show a size that starts with 0.
        val cached = File(app.getExternalFilesDir(null), "taldazo_cache/picture.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        settings.findViewById<View>(R.id.clearCache).performClick()
        waitUntil("the cache cleared") { !cached.exists() && settings.findViewById<TextView>(R.id.cacheSize).text.startsWith("0") }
    }

    @Test
    fun job58_diagnosticsReachTheServer() {
        // The venus.api system property, with a default, names the server that report pushes are
        // sent to.
        val server = System.getProperty("venus.api", "http://127.0.0.1:18080/")
        // Report pushing is switched on and pointed at that server before sign-in, so every report
        // in this test can reach it.
        TaldazoPreferences.reportPushEnabled = true
        TaldazoPreferences.reportPushHost = server
        val me = signedIn()
        // rp ties the reports to this user's push: it goes out in the payload's r field and is
        // searched for in the recorded stats.
        val rp = "rp-${me.id}"
        // stat fetches all recorded stats and checks for one at [path] whose query passes [has].
        val stat = { path: String, has: (JSONObject) -> Boolean ->
            val stats = StandIn.get("__test/reports").getJSONArray("stats")
            (0 until stats.length()).map { stats.getJSONObject(it) }.any { it.getString("path") == path && has(it.getJSONObject("query")) }
        }
        deliverPush(JSONObject().put("title", "Hello").put("txt", "A push with a report").put("a", "taldazo://friend_requests")
            .put("r", rp).put("message_id", "rp-push-${me.id}").put("tid", "1"))
        // A push carrying r must produce two reports: fmsv.gif with rp, and fbrv with r and type
        // rev.
        waitUntil("the push receive report") { stat("fmsv.gif") { it.optString("rp") == rp } }
        waitUntil("the push's collectUV") { stat("fbrv") { it.optString("r") == rp && it.optString("type") == "rev" } }

        openMain(me)
        // Opening Main must send an fmsv.gif report with action local_database and this user's id.
        waitUntil("the local database collect") { stat("fmsv.gif") { it.optString("action") == "local_database" && it.optString("user_id") == me.id } }
        // The device report (with the Play Integrity stand-in's answer) goes out when Main opens.
        waitUntil("the device report") { StandIn.get("__test/reports", mapOf("user" to me.id)).getJSONArray("device_reports").length() > 0 }
        // The app logs as it goes; every two minutes Main flushes the log file and uploads it.
        XLogManager.guideReview("settings_view", "settings")
        // idleFor moves the main looper's clock on by two minutes and runs whatever became due.
        // Each wait step calls it, so a flush cycle runs between checks.
        val twoMinutes = { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)) }
        // The newest non-empty file in the log directory, or null if there is none.
        val logFile = { File(com.bralevex.myxlog.XLogHelper.getLogPath()!!).listFiles()!!.filter { it.isFile && it.length() > 0 }.maxByOrNull { it.lastModified() } }
        waitUntil("the log file") { twoMinutes(); logFile() != null }
        waitUntil("the log upload") {
            twoMinutes()
            // An upload counts only if its name ends with the newest log file's name, which is
            // read again on every check.
            val uploads = StandIn.get("__test/reports", mapOf("sign_type" to "app_logs")).getJSONArray("uploads")
            (0 until uploads.length()).any { uploads.getString(it).endsWith(logFile()!!.name) }
        }
    }

    /** What the page's script posts through the bridge channel the app adds to [webView]. */
    private fun pageOf(webView: NewNestedScrollWebView): (String, JSONObject?) -> Unit {
        // Finds the object the app registered under NATIVE_CHANNEL and calls its
        // postMessage(String) by reflection, as page script would.
        val channel = shadowOf(webView).getJavascriptInterface(NewNestedScrollWebView.NATIVE_CHANNEL)
        val post = channel.javaClass.getMethod("postMessage", String::class.java)
        // Each message holds act plus an optional data object, and is wrapped as a string under an
        // outer data key. idle then runs whatever the app posted to the main looper.
        return { act, data ->
            val message = JSONObject().put("act", act).apply { data?.let { put("data", it) } }
            post.invoke(channel, JSONObject().put("data", message.toString()).toString())
            idle()
        }
    }

    @Test
    fun job59_webPageAndItsBridgeActions() {
        signedIn()
        val intent = Intent(app, TaldazoWebActivity::class.java).putExtra("url", "https://web.example/setting/about")
        val web = Robolectric.buildActivity(TaldazoWebActivity::class.java, intent).setup().get()
        // single() requires exactly one VenusWebFragment in the activity.
        val page = web.supportFragmentManager.fragments.filterIsInstance<VenusWebFragment>().single()
        val webView = page.webView
        assertEquals("https://web.example/setting/about", shadowOf(webView).lastLoadedUrl)
        val pageSends = pageOf(webView)

        // Each bridge action is checked right after it is sent. change_title sets the app bar
        // title, and refresh with state 1 enables pull-to-refresh. redirect loads in the same web
        // view, but with window parallel it starts a new page instead.
        pageSends("change_title", JSONObject().put("title", "About us"))
        assertEquals("About us", web.findViewById<TextView>(R.id.activityTitle).text.toString())
        pageSends("refresh", JSONObject().put("state", 1))
        assertTrue(page.swipeRefreshLayout.isEnabled)
        pageSends("redirect", JSONObject().put("url", "https://web.example/setting/help-center"))
        assertEquals("https://web.example/setting/help-center", shadowOf(webView).lastLoadedUrl)
        pageSends("redirect", JSONObject().put("url", "https://web.example/block-list").put("window", "parallel"))
        assertEquals("https://web.example/block-list", shadowOf(web).nextStartedActivity.extras!!.getString("url"))
        pageSends("view_user", JSONObject().put("id", "1"))
        // view_user must not close the page.
        assertFalse(web.isFinishing)
        // verify_email must open a dialog holding an edittext. redirect_slide must show a sheet
        // whose web view loads the coin terms page, and pay_recharge must show one of the two
        // recharge dialogs.
        pageSends("verify_email", null)
        waitUntil("the email dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edittext) != null }
        pageSends("redirect_slide", null)
        waitUntil("the coin terms sheet") {
            ShadowDialog.getShownDialogs().any { d -> d.findViewById<android.webkit.WebView>(R.id.liveWebFragment)
                ?.let { shadowOf(it).lastLoadedUrl == "https://aw.app.example/coin/coin_term" } == true }
        }
        pageSends("pay_recharge", null)
        waitUntil("the recharge offer") {
            ShadowDialog.getShownDialogs().any { d -> d.isShowing && has(d.window!!.decorView) { it is WelcomeRechargeBonusDialog || it is LiveRechargeDialog } }
        }
        // The page has loaded: what the app sends it from now on runs in it. A plan Play does not
        // offer is answered with status 3.
        BillingHelper.checkUnconsumedTransactions()
        waitUntil("the billing connection") { BillingHelper.billingClientOnline }
        // onPageFinished is replayed by hand to mark the page as loaded. The answer to subscribe
        // is then read from the last evaluated script, which must name on_subscribe and carry a
        // status of 3.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        pageSends("subscribe", JSONObject().put("google_pid", "no_such_plan").put("google_bpid", "monthly").put("identifier", "plus"))
        waitUntil("the subscribe answer") {
            shadowOf(webView).lastEvaluatedJavascript.orEmpty().let { it.contains("on_subscribe") && it.contains(": 3}") }
        }
        // close with a url loads that url in the same view; back finishes the activity.
        pageSends("close", JSONObject().put("url", "https://web.example/setting/about"))
        assertEquals("https://web.example/setting/about", shadowOf(webView).lastLoadedUrl)
        pageSends("back", null)
        assertTrue(web.isFinishing)

        // logout is tried on a second page, because back has already finished the first one.
        val second = Robolectric.buildActivity(TaldazoWebActivity::class.java, intent).setup().get()
        pageOf(second.supportFragmentManager.fragments.filterIsInstance<VenusWebFragment>().single().webView)("logout", null)
        assertTrue(second.isFinishing)
    }

    @Test
    fun job60_appealOpensTheAppealPage() {
        val me = signedIn()
        val main = openMain(me)
        // With the appeal flag turned on at the server, calling getMe must start
        // TaldazoWebActivity with the appeal url, including hide_back=true.
        StandIn.post("__test/appeal", mapOf("user" to me.id, "on" to 1))
        main.sharedViewModel.getMe()
        val page = started(TaldazoWebActivity::class.java)
        assertEquals("https://app.example/appeal/main?hide_back=true", page.extras!!.getString("url"))
    }

    @Test
    fun unknownDeepLinkOpensNothing() {
        val me = signedIn()
        openMain(me)
        // Drains earlier starts, so the check below sees only what the unknown link caused.
        while (shadowOf(app).nextStartedActivity != null) Unit
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("taldazo://no_such_screen?id=1"))).setup().get()
        idle()
        // An unknown host still finishes the splash, but it starts nothing at all, not even Main.
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun webLinkWithEmptyHiddenNavOpensThePage() {
        openMain(signedIn())
        // A page link whose hiddenNav is left empty opens the page with its app bar shown.
        val web = follow("taldazo://web?method=inner&url=" + Uri.encode("https://release-site.example/event/summer?hiddenNav="))
        assertEquals(TaldazoWebActivity::class.java.name, web.component!!.className)
        // The empty hiddenNav parameter is kept in the url extra exactly as given.
        assertEquals("https://release-site.example/event/summer?hiddenNav=", web.extras!!.getString("url"))
    }
}
