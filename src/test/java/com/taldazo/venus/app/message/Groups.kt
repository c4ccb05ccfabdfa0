package com.taldazo.venus.app.message

import android.app.Activity
import android.os.Looper
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.waitUntil
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.LoginData
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Test set-up for the group, friend and profile jobs, on top of [StandIn]. */
object Groups {
    private val base = System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/')

    fun user(name: String): LoginData {
        val (dial, number) = StandIn.newPhone()
        return StandIn.user(dial + number, "nickname" to name)
    }

    /** A group owned by [owner] with [members]; signs [viewer] in and makes the group its current conversation. */
    fun group(owner: LoginData, members: List<LoginData>, viewer: LoginData = owner): String {
        val id = StandIn.post("__test/group", mapOf("owner" to owner.id, "members" to members.joinToString(",") { it.id }, "name" to "Club"))
            .getString("id")
        enter(id, viewer)
        return id
    }

    /** Signs [viewer] in with [id] as the conversation on screen, as MainActivity does on opening it. */
    fun enter(id: String, viewer: LoginData) {
        StandIn.signIn(viewer)
        val group = get("api/v1/dm/conversation/detail", mapOf("id" to id), viewer)
        val rules = group.getJSONArray("rule_list").toString()
        RecentConversation.switchConversation(ConversationsEntity(conversationId = id, recipientName = group.getString("group_name"),
            ownerId = group.getString("owner_id"), type = 2, role = group.getInt("role"), ruleList = rules, performerList = null))
        SessionPreferences.recentConversationID = id
    }

    /** The conversation as [who] sees it in the server's state (null once [who] is not in it). */
    fun conversation(who: LoginData, id: String): JSONObject? {
        val list = StandIn.state(who.id).getJSONArray("conversations")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("id") == id }
    }

    fun role(who: LoginData, id: String) = conversation(who, id)?.getInt("user_role")

    fun get(path: String, query: Map<String, Any?>, auth: LoginData): JSONObject {
        val q = query.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        val conn = URL("$base/$path?$q").openConnection() as HttpURLConnection
        conn.setRequestProperty("X-FM-UI", auth.id)
        conn.setRequestProperty("X-FM-UT", auth.token)
        val text = (if (conn.responseCode < 400) conn.inputStream else conn.errorStream).bufferedReader().use { it.readText() }
        return JSONObject(text).let { it.optJSONObject("data") ?: JSONObject().put("list", it.optJSONArray("data")).put("error", it.opt("error")) }
    }

    /** A small PNG, for portraits and covers. */
    fun png(): ByteArray = URL("$base/media/gift/1.png").openStream().use { it.readBytes() }

    fun show(activity: Activity, popup: BasePopupView) {
        XPopup.Builder(activity).isDestroyOnDismiss(true).asCustom(popup).show()
        waitUntil("the popup") { popup.isShow }
    }

    /** A view of the dialog or popup on screen now. */
    fun dialogView(id: Int): View {
        var view: View? = null
        waitUntil("a dialog with view $id") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** Lets the app's delayed work run (debounced clicks wait a second). */
    fun later(ms: Long = 1_100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
