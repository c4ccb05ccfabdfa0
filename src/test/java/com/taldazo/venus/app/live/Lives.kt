package com.taldazo.venus.app.live

import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.live.ui.LiveActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.event.LiveStartInfoEvent
import io.agora.rtc2.RtcEngine
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Lives on the stand-in server and the live screens, for the live jobs' tests. */
object Lives {
    /** [host] goes live in group [conId] through the server (the host's own device is not this one). */
    fun start(host: LoginData, conId: String, title: String = "Evening live", ticketGiftId: String? = null): String =
        Groups.post("api/v1/dm/live/start", mapOf("title" to title, "conversation_id" to conId, "divide_live_income" to 0,
            "extension_switch" to 0) + (ticketGiftId?.let { mapOf("ticket_gift_id" to it) } ?: emptyMap()), host).getString("id")

    /** The server's view of the last live of group [conId], or null. */
    fun ofGroup(conId: String): JSONObject? = runCatching { Groups.get("__test/live", mapOf("conversation_id" to conId), null) }.getOrNull()

    /** The server's view of a live. */
    fun state(liveId: String): JSONObject = Groups.get("__test/live", mapOf("live_id" to liveId), null)

    fun list(json: JSONObject, key: String): List<String> = json.getJSONArray(key).let { a -> (0 until a.length()).map { a.getString(it) } }

    /** Like Groups.waitUntil, but the app's clock runs too (countdowns and delayed jobs on the main thread). */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) org.junit.Assert.fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    val engine: RtcEngine get() = VenusApp.appInstance.rtcEngine()!!

    /** Opens a live from the main screen as a tap on a group's live does: the start event on the live bus. */
    fun watch(conId: String, liveId: String): LiveActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LiveEventBus.get<Any>("event_bus_live").post(LiveStartInfoEvent(1, null, null, null, null, null, liveId, null, conId))
        return Groups.open(Groups.nextStarted(main, "LiveActivity"))
    }
}
