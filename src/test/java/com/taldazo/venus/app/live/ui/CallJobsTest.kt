/*
 * Robolectric tests for paid private calls and private shows. They cover the price checks, the
 * caller's and the callee's flows, a declined call, the recharge offer, the price settings entry
 * and full-screen gift effects during a call. Each test signs one user in through Coins and makes
 * another on the server. The test then plays the other side itself: it posts to the server as that
 * user and posts the matching socket message on LiveEventBus. Results are read back from the
 * server through lastCall and pay, and from the screens' views.
 */
package com.taldazo.venus.app.live.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.app.live.ui.call.ConnectCallReviewV2Dialog
import com.taldazo.venus.app.live.ui.call.PrivateCallV2Activity
import com.taldazo.venus.app.live.ui.gift.Coins
import com.taldazo.venus.app.live.ui.gift.Coins.lastCall
import com.taldazo.venus.app.live.ui.gift.Coins.pay
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.nextStarted
import com.taldazo.venus.app.login.open
import com.taldazo.venus.app.login.waitUntil
import com.taldazo.venus.app.main.settings.SettingsActivity
import com.taldazo.venus.app.web.TaldazoWebActivity
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.CallSocketData
import com.taldazo.venus.model.CallStateData
import com.taldazo.venus.model.CallUserData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.event.LiveGiftEvent
import com.taldazo.venus.utils.GsonSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 47-49: a private call, a private show, the call price; and the calls' error paths. */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {

    /**
     * The app-wide ConnectCallReviewViewModel, passed to the repository's checks as their last
     * argument.
     */
    private val emitter get() = VenusApp.appInstance.appViewModelProvider[ConnectCallReviewViewModel::class.java]

    /** Lets the app's delayed work run (the connect button waits a second, screens close two seconds after a failed call). */
    private fun later(ms: Long = 1_100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Runs the repository's price check on an IO coroutine and polls until its callback has stored
     * a result; if the callback never fires, waitUntil fails the test.
     */
    private fun callCheck(target: LoginData): CallSettingsDataV2 {
        var settings: CallSettingsDataV2? = null
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { LiveDataRepository.privateCallCheck(target.id, "profile", { settings = it }, emitter) }
        waitUntil("the call price") { settings != null }
        return settings!!
    }

    /** The call screen the review dialog opens for [target]. */
    private fun reviewAndCall(target: LoginData): PrivateCallActivity {
        val screen = Coins.host()
        // The review dialog gets the price just checked, so it shows the same price the server
        // will charge.
        val review = ConnectCallReviewDialog(screen, target.id, "Bea", "", callCheck(target), null)
        Coins.show(screen, review)
        review.findViewById<View>(R.id.connectBtn).performClick()
        // Lets the connect button's one-second delay pass; without it no call screen has been
        // started yet.
        later()
        return open(nextStarted(screen, "the call screen"))
    }

    /**
     * Null when the user has no call on the server; otherwise the call's state text, such as
     * ringing, joined or ended.
     */
    private fun state(who: LoginData) = lastCall(who)?.optString("state")

    /**
     * Only the id, user name and nickname are filled; a null name becomes an empty string.
     */
    private fun caller(u: LoginData) = CallUserData(u.id, u.userName ?: "", u.nickName ?: "", "", "", "")

    @Test
    fun job47_privateCall() {
        val al = Coins.signedIn("Al")
        val bea = Coins.user("Bea")
        // 100 is the price the server reports for calling Bea, and it is also the minute charged
        // below.
        assertEquals(100, callCheck(bea).price)
        val call = reviewAndCall(bea)
        waitUntil("the ringing call") { state(al) == "ringing" }
        val id = lastCall(al)!!.getString("id")

        // Bea answers: the server tells Al's app (socket "call", action 3), which joins and pays the first minute.
        StandIn.post("api/v1/dm/call/accept", mapOf("call_id" to id), bea)
        LiveEventBus.get<Any>("event_bus_live").post(CallSocketData(3, "", id, lastCall(al)!!.getString("conv_id")))
        waitUntil("the joined call") { state(al) == "joined" }
        // Starting from 1000 coins (what a declined call leaves untouched below), one 100-coin
        // minute leaves 900.
        assertEquals(900, pay(al).getInt("coins"))

        // The camera switch of the call's menu, then hanging up.
        LiveEventBus.get<Any>("event_bus_live_host_actions").post(7)
        // optInt with -1 keeps a user missing from the camera map from matching 1.
        waitUntil("the camera switch") { lastCall(al)!!.getJSONObject("camera").optInt(al.id, -1) == 1 }
        // Ends the call from Al's side; the server's state then turns to ended.
        call.finishRtcEngine()
        waitUntil("the ended call") { state(al) == "ended" }
        waitUntil("the leave prompt") { call.findViewById<View>(R.id.leavePrompt).visibility == View.VISIBLE }
    }

    @Test
    fun job47_incomingCallDeclineAcceptAndEndDetails() {
        val cy = Coins.user("Cy")
        val dee = Coins.signedIn("Dee")
        val screen = Coins.host()
        // Has Cy call Dee on the server, then delivers the socket message itself and waits for the
        // incoming-call view.
        fun ring(): CallSocketData {
            val sent = StandIn.post("api/v1/dm/call/send", mapOf("target_user_id" to dee.id, "price" to 100), cy)
            // What the app socket delivers for the server's "call" event, action 1.
            val data = CallSocketData(1, "Cy is calling you", sent.getString("call_id"), sent.getString("conversation_id"), 100, caller(cy))
            LiveEventBus.get<Any>("in_app_notification").post(data)
            // Looked up from the window's decor view, so a view added anywhere in the window
            // counts, not only the content.
            waitUntil("the incoming call") { screen.window.decorView.findViewById<View>(R.id.decline) != null }
            return data
        }

        ring()
        screen.window.decorView.findViewById<View>(R.id.decline).performClick()
        waitUntil("the declined call") { state(dee) == "declined" }
        // Lets the declined call's view wind down before the second ring.
        later(400)

        val second = ring()
        screen.window.decorView.findViewById<View>(R.id.accept).performClick()
        waitUntil("the accepted call") { state(dee) == "accepted" }
        // Accepting starts the host's call screen from the same screen.
        val host = open<PrivateVideoCallHostActivity>(nextStarted(screen, "the host's call screen"))
        // Cy joins through the server, so the host's view model gets the joined call.
        Coins.get("api/v1/dm/call/join", mapOf("call_id" to second.callId), cy)
        // Compared by call id, so the first, declined call can't satisfy the wait.
        waitUntil("the host joined") { (host.viewModel.callJoinLiveData.value?.callId) == second.callId }

        // Cy hangs up: the server closes the call (live socket "call_state" 2); the host sees what it earned.
        StandIn.post("api/v1/dm/call/close", mapOf("call_id" to second.callId), cy)
        LiveEventBus.get<Any>("event_bus_live").post(CallStateData(2, second.callId))
        // 100 is the one ring's price; the earnings are compared as the shown text.
        waitUntil("the end details") { host.findViewById<TextView>(R.id.youGotDiamonds).text.toString() == "100" }
    }

    @Test
    fun tooFewCoinsToCallOffersARecharge() {
        // Ed starts with only 20 coins, so the server refuses the connect.
        val ed = Coins.signedIn("Ed", coins = 20)
        val fay = Coins.user("Fay")
        val screen = Coins.host()
        val review = ConnectCallReviewDialog(screen, fay.id, "Fay", "", callCheck(fay), null)
        Coins.show(screen, review)
        review.findViewById<View>(R.id.connectBtn).performClick()
        later()
        // The server refuses (6301); never having recharged, Ed is offered the first-recharge bonus.
        waitUntil("the recharge offer") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.rechargeBtn) != null } }
        // Neither a call screen nor a server-side call exists after the refusal.
        assertTrue(shadowOf(screen).nextStartedActivity == null)
        assertEquals(null, lastCall(ed))
    }

    @Test
    fun aDeclinedCallEnds() {
        val gil = Coins.signedIn("Gil")
        val hana = Coins.user("Hana")
        val call = reviewAndCall(hana)
        waitUntil("the ringing call") { state(gil) == "ringing" }
        val c = lastCall(gil)!!
        StandIn.post("api/v1/dm/call/decline", mapOf("call_id" to c.getString("id")), hana)
        LiveEventBus.get<Any>("event_bus_live").post(CallSocketData(4, "", c.getString("id"), c.getString("conv_id")))
        // 2100 ms covers the two-second delay before a failed call's screen closes.
        later(2_100)
        waitUntil("the closed call screen") { call.isFinishing }
        // Compared with the string resource, so the check follows the app's own text.
        assertEquals(call.getString(R.string.fb_aos_decline_by_user), Coins.toast())
        // Nothing is charged for a call that never joined.
        assertEquals(1000, pay(gil).getInt("coins"))
    }

    @Test
    fun job48_privateShow() {
        val ida = Coins.signedIn("Ida")
        val jon = Coins.user("Jon")
        var settings: CallSettingsV2Data? = null
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { LiveDataRepository.privateShowCheck(jon.id, "profile", { settings = it }, emitter) }
        waitUntil("the show price") { settings != null }
        val screen = Coins.host()
        // A show uses the V2 review dialog and screen.
        val review = ConnectCallReviewV2Dialog(screen, jon.id, "Jon", "", settings!!, null)
        Coins.show(screen, review)
        review.findViewById<View>(R.id.connectBtn).performClick()
        later()
        val show = open<PrivateCallV2Activity>(nextStarted(screen, "the show screen"))
        waitUntil("the ringing show") { state(ida) == "ringing" }
        val s = lastCall(ida)!!
        // Call and show share lastCall, and kind tells them apart.
        assertEquals("show", s.getString("kind"))

        StandIn.post("api/v1/dm/show/accept", mapOf("show_id" to s.getString("id")), jon)
        LiveEventBus.get<Any>("event_bus_live").post(ShowSocketData(3, "", s.getString("id"), s.getString("conv_id")))
        waitUntil("the joined show") { state(ida) == "joined" }
        // A joined show leaves 940: 60 coins less than the untouched 1000.
        assertEquals(940, pay(ida).getInt("coins"))
        show.finishRtcEngine()
        waitUntil("the ended show") { state(ida) == "ended" }
        waitUntil("the leave prompt") { show.findViewById<View>(R.id.leavePrompt).visibility == View.VISIBLE }
    }

    @Test
    fun job49_callPriceAndSettings() {
        val kim = Coins.signedIn("Kim")
        // What the price web page saves.
        StandIn.post("__test/call_settings", mapOf("user" to kim.id, "price" to 250))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val price = settings.findViewById<TextView>(R.id.callPrice)
        // Checked with contains, since the shown text may carry more than the number.
        waitUntil("the call price") { price.text.contains("250") }
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.callSettings).visibility)
        settings.findViewById<View>(R.id.callSettings).performClick()
        val web = nextStarted(settings, "the price page")
        assertEquals(TaldazoWebActivity::class.java.name, web.component?.className)
        // The price page is told apart only by its path appearing in the intent's extras.
        assertTrue(web.extras.toString().contains("private-video-call/timeToll"))
    }

    @Test
    fun aFullScreenGiftWhoseEffectFailsLetsTheNextOnePlay() {
        val lea = Coins.signedIn("Lea")
        val max = Coins.user("Max")
        val call = reviewAndCall(max)
        waitUntil("the ringing call") { state(lea) == "ringing" }
        val id = lastCall(lea)!!.getString("id")
        StandIn.post("api/v1/dm/call/accept", mapOf("call_id" to id), max)
        LiveEventBus.get<Any>("event_bus_live").post(CallSocketData(3, "", id, lastCall(lea)!!.getString("conv_id")))
        waitUntil("the joined call") { state(lea) == "joined" }
        // Lets delayed work after joining settle before the gifts arrive.
        later()

        // Two full-screen gifts from Max: the first one's effect file is missing on the server (the Rose has none), the second is the Crown's.
        val media = System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/') + "/media/gift/"
        // Each gift is parsed from the JSON the socket would carry; only the uuid and the effect
        // file differ.
        fun gift(uuid: String, effect: String) = GsonSingleton.gson.fromJson("""{"uuid":"$uuid","live_id":"$id","gift_id":"4","gift_count":1,
            "total_count":1,"event_type":1,"user_info":{"user_id":"${max.id}","user_name":"max","nickname":"Max","portrait":"","level":0},
            "gift_info":{"gift_type":0,"system_message":{"content":""},"special_effect":{"show":true,"img":"$media$effect"},
            "card":{"img":""}},"weight":50}""", LiveGiftEvent::class.java)
        val anim = call.findViewById<SVGAImageView>(R.id.giftAnim)
        val appCallback = anim.callback
        var played = false
        // Every callback method is delegated to the app's callback, and onStep also marks that a
        // frame played.
        anim.callback = object : SVGACallback by appCallback {
            override fun onStep(frame: Int, percentage: Double) {
                played = true
                appCallback.onStep(frame, percentage)
            }
        }
        LiveEventBus.get<Any>("event_bus_live").post(gift("g1-$id", "1.svga"))
        // Half a second lets the first effect's failed load be handled before the second gift
        // arrives.
        later(500)
        LiveEventBus.get<Any>("event_bus_live").post(gift("g2-$id", "4.svga"))
        // Passes only if the second effect plays, so the failed first one must not have blocked
        // the queue.
        waitUntil("the second gift's animation") { played }
    }
}
