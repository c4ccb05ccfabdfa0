/*
 * Test helpers for the live features, in two halves. One half acts as other users on the server
 * through Groups' calls: starting, joining and commenting on lives, and reading live state and
 * coins. The other half opens the app's screens under Robolectric and steps them to a given point.
 * Every screen opened through opened is recorded in screens, so closeScreens must run after each
 * test. Groups.waitUntil only polls, while waitFor also moves the main looper's clock. goLive
 * chains the others: it opens the group, taps Live, fills the go-live screen and waits until the
 * server reports the live.
 */
package com.taldazo.venus.app.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.videorecord.RecordActivity
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.event.LiveStartInfoEvent
import io.agora.rtc2.RtcEngine
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Lives on the stand-in server and the live screens, for the live jobs' tests. */
object Lives {
    /** [host] goes live in group [conId] through the server (the host's own device is not this one). */
    fun start(host: LoginData, conId: String, title: String = "Evening live", ticketGiftId: String? = null): String =
        Groups.post("api/v1/dm/live/start", mapOf("title" to title, "conversation_id" to conId, "divide_live_income" to 0,
            "extension_switch" to 0) + (ticketGiftId?.let { mapOf("ticket_gift_id" to it) } ?: emptyMap()), host).getString("id")

    /** [who] joins a live from another device. */
    fun join(who: LoginData, liveId: String) = Groups.post("api/v1/dm/live/join/v2", mapOf("user_id" to who.id, "live_id" to liveId, "password" to ""), who)

    /** [who] comments in a live from another device, with the payload the app sends (a live comment: show type 3 and the live). */
    fun comment(who: LoginData, conId: String, liveId: String, text: String, uuid: String = java.util.UUID.randomUUID().toString()) =
        Groups.post("api/v1/dm/live/comment/send", mapOf("conversation_id" to conId, "msg_type" to 1, "payload" to JSONObject().put("content", text).put("show_type", 3).put("live_id", liveId).toString(),
            "uuid" to uuid, "live_id" to liveId, "conversation_type" to 2, "retry" to 0), who)

    /** The screens the running test opened: closed after it, so none of them takes the next test's live events. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * setup brings the activity through create, start and resume to visible, then the controller
     * is recorded so closeScreens can tear it down.
     */
    private fun <T : Activity> opened(screen: ActivityController<T>): T = screen.setup().get().also { screens.add(screen) }

    /** Closes the screens the test opened, the last opened first. */
    fun closeScreens() {
        // Reversed so a screen started from another, such as a live screen from the main screen,
        // is destroyed before the screen that started it; each goes through pause, stop and
        // destroy in that order.
        screens.asReversed().forEach { it.pause().stop().destroy() }
        // Cleared so the next test starts with an empty list, and a second call in a row does
        // nothing.
        screens.clear()
    }

    /** The server's view of a live. */
    fun state(liveId: String): JSONObject = Groups.get("__test/live", mapOf("live_id" to liveId), null)

    /** The server's view of the last live of group [conId], or null. */
    fun ofGroup(conId: String): JSONObject? = runCatching { Groups.get("__test/live", mapOf("conversation_id" to conId), null) }.getOrNull()

    /**
     * Reads the string array under key as a list in array order; an empty array gives an empty
     * list, and a missing key throws from getJSONArray.
     */
    fun list(json: JSONObject, key: String): List<String> = json.getJSONArray(key).let { a -> (0 until a.length()).map { a.getString(it) } }

    /** Coins of [who] on the server. */
    fun coins(who: LoginData): Long = Groups.get("api/v1/pay/account/accounts", emptyMap(), who).getJSONObject("coin_balance").getLong("balance")

    /** Like Groups.waitUntil, but the app's clock runs too (countdowns and delayed jobs on the main thread). */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        // The deadline is wall-clock time and is checked only after done returned false, so a
        // condition met just past the deadline still passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Each round moves the app's clock 100 ms but sleeps only 20 ms of real time, so the
            // app's clock runs well ahead of the timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * The !! turns a missing engine into an exception where this is read.
     */
    val engine: RtcEngine get() = VenusApp.appInstance.rtcEngine()!!

    /** The main screen with group [conId] open, which connects the live socket to the group's channel. */
    fun openGroup(conId: String): MainActivity {
        // The live socket is the app's one for the whole process: the last test's channel is let go first.
        com.taldazo.venus.utils.VenusSocketIO.releaseLiveSocket()
        // The signed-in user's id, used to ask the server which live channels that user's socket
        // is on.
        val me = com.taldazo.venus.app.SessionPreferences.id
        // Waits for zero channels first, so the channel check below can't be met by the previous
        // test's socket.
        Groups.waitUntil("the last live socket let go") {
            Groups.get("__test/live_sockets", mapOf("user" to me), null).getJSONArray("channels").length() == 0
        }
        val main = opened(Robolectric.buildActivity(MainActivity::class.java))
        // Opening the group's chat is what makes the app put the live socket on conId's channel.
        main.switchFragment(conId, 1, 2)
        Groups.later(200)
        Groups.waitUntil("the live socket on the group's channel") {
            // The id is matched with its quotes inside the array's JSON text, so a channel whose
            // id only contains conId doesn't count.
            Groups.get("__test/live_sockets", mapOf("user" to me), null).getJSONArray("channels").toString().contains("\"$conId\"")
        }
        return main
    }

    /** Opens a live from the open group as a tap on its live does: the start event on the live bus. */
    fun watch(conId: String, liveId: String): Pair<MainActivity, LiveActivity> {
        val main = openGroup(conId)
        // Only the live id and the conversation id are set on the event; the bus name is the one
        // the main screen listens on.
        LiveEventBus.get<Any>("event_bus_live").post(LiveStartInfoEvent(1, null, null, null, null, null, liveId, null, conId))
        // Builds the live screen from the intent the main screen started in answer to the event.
        return main to opened(main)
    }

    /** The live screen that the main screen started. */
    fun opened(main: MainActivity): LiveActivity = opened(Robolectric.buildActivity(LiveActivity::class.java, Groups.nextStarted(main, "LiveActivity")))

    /** A screen the test opened is closed (destroyed) now, as the system does after it finishes. */
    fun destroy(screen: Activity) = screens.first { it.get() === screen }.also { screens.remove(it) }.pause().stop().destroy()

    /** The owner taps Live in the open group chat (camera and microphone allowed, the group's detail loaded); the screen it starts, if any. */
    fun tapLive(main: MainActivity): Intent? {
        // Granted before the click, so the tap goes on instead of asking for permissions.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val shared = VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]
        // The button is clicked only once the shared view model holds the detail of the
        // conversation that is currently open, matched by id.
        Groups.waitUntil("the group's detail") { shared.groupInfoLiveData.value?.id == RecentConversation.conversationsEntity.conversationId }
        main.findViewById<View>(R.id.btnLive).performClick()
        Groups.later(200)
        // Null when the tap started nothing; reading nextStartedActivity also takes that intent
        // off the shadow's queue.
        return shadowOf(main).nextStartedActivity
    }

    /** The go-live screen of the group on screen, as the chat's Live button opens it. */
    fun record(main: MainActivity): RecordActivity =
        opened(Robolectric.buildActivity(RecordActivity::class.java, checkNotNull(tapLive(main)) { "no go-live screen" }))

    /** The host's device goes live in the group on screen with [title]; returns the screen and the live's id. */
    fun goLive(title: String = "Evening live", before: (RecordActivity) -> Unit = {}): Pair<RecordActivity, String> {
        // Uses the conversation the app has as current, so the host's group must already be the
        // recent conversation.
        val record = record(openGroup(RecentConversation.conversationsEntity.conversationId))
        // The start button shows only once the live settings have loaded, so its visibility is the
        // signal to go on.
        Groups.waitUntil("the live settings") { record.findViewById<View>(R.id.startLiveNoExtension).visibility == View.VISIBLE }
        record.findViewById<EditText>(R.id.edtLiveTitle).setText(title)
        // before runs after the title is set and before the start tap, so a test can change other
        // settings on the screen.
        before(record)
        record.findViewById<View>(R.id.startLiveNoExtension).performClick()
        var id: String? = null
        waitFor("the live on the server") {
            // Only a live in state 1 counts; a null from ofGroup, or any other state, keeps the
            // loop going.
            id = ofGroup(RecentConversation.conversationsEntity.conversationId)?.takeIf { it.optInt("state") == 1 }?.getString("id")
            id != null
        }
        // findViewById gives null until the screen shows the host's controls.
        waitFor("the host's live controls") { record.findViewById<View>(R.id.icShutDown) != null }
        // id is non-null here because waitFor returns only after done returned true.
        return record to id!!
    }

    /** A view of the popup or dialog shown last. */
    fun dialogView(id: Int): View = Groups.dialogView(id)

    /** The dialog or popup shown last that has view [id] is gone. */
    fun closed(id: Int) = ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(id) != null }
}
