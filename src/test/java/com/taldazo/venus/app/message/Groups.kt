package com.taldazo.venus.app.message

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.android.controller.ActivityController
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.LoginData
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import com.taldazo.venus.R
import java.net.URL
import java.time.Duration
import kotlin.random.Random

/** The stand-in server (-Dvenus.api) and the screens of the group, friend and profile jobs, for their tests. */
object Groups {
    private val base = System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/')

    /** A new user on the server, with a session there. */
    fun user(name: String): LoginData = Gson().fromJson(
        post("__test/users", mapOf("phone" to "+1 56${Random.nextInt(10_000_000, 99_999_999)}", "login" to 1, "nickname" to name)).toString(),
        LoginData::class.java)

    /** Saves [login] as this device's session, as a finished login does. */
    fun signIn(login: LoginData) {
        VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java].saveLoginData(login)
        idle()
    }

    /** A group owned by [owner] with [members]; signs [viewer] in with the group on screen. */
    fun group(owner: LoginData, members: List<LoginData>, viewer: LoginData = owner): String {
        val id = post("__test/group", mapOf("owner" to owner.id, "members" to members.joinToString(",") { it.id }, "name" to "Club"))
            .getString("id")
        enter(id, viewer)
        return id
    }

    /** Signs [viewer] in with conversation [id] on screen, as MainActivity does on opening it. */
    fun enter(id: String, viewer: LoginData) {
        signIn(viewer)
        val group = get("api/v1/dm/conversation/detail", mapOf("id" to id), viewer)
        RecentConversation.switchConversation(ConversationsEntity(conversationId = id, recipientName = group.getString("group_name"),
            ownerId = group.getString("owner_id"), type = 2, role = group.getInt("role"),
            ruleList = group.getJSONArray("rule_list").toString(), performerList = null))
        SessionPreferences.recentConversationID = id
    }

    private var main: ActivityController<MainActivity>? = null

    /** MainActivity signed in as [who], with group [id] opened from its row in the list (a message of [sender] puts it there): its chat screen. */
    fun openChat(who: LoginData, id: String, sender: LoginData): ConversationFragment {
        post("__test/send", mapOf("from" to sender.id, "conversation_id" to id, "text" to "Hi"))
        signIn(who)
        SessionPreferences.recentConversationID = ""
        MainActivity.initMain()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        waitRunning("the group\'s row") { activity.conversationListAdapter.conversationList.any { it.conversationId == id } }
        val rows = activity.conversationListAdapter
        val position = rows.conversationList.indexOfFirst { it.conversationId == id }
        val row = rows.createViewHolder(activity.findViewById<RecyclerView>(R.id.rlv_group), rows.getItemViewType(position))
        rows.bindViewHolder(row, position)
        row.itemView.findViewById<View>(R.id.constraint).performClick()
        var chat: ConversationFragment? = null
        waitRunning("the chat") {
            chat = activity.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull()
            chat?.isResumed == true && chat?.conId == id
        }
        // The banner's events, goals and polls are pushed on the chat's live channel.
        waitRunning("the chat's live channel") {
            get("__test/live_sockets", mapOf("user" to who.id), null).getJSONArray("channels").toString().contains("\"$id\"")
        }
        return chat!!
    }

    /** Chooses [item] (R.id.btnEvent, btnGoal or btnPoll) from the chat's more menu. */
    fun menu(chat: ConversationFragment, item: Int) {
        chat.requireView().findViewById<View>(R.id.btnMore).performClick()
        dialogView(item).performClick()
    }

    /** The chat's top banner of [type] (TopEventsAdapter.TOP_EVENT_TYPE_*), bound to a new row; null while there is none. */
    fun banner(chat: ConversationFragment, type: Int): RecyclerView.ViewHolder? {
        val pager = chat.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topEventsPager)
        val adapter = pager.adapter as TopEventsAdapter
        val position = adapter.list.indexOfFirst { it.type == type }.takeIf { it >= 0 } ?: return null
        return adapter.createViewHolder(pager.getChildAt(0) as RecyclerView, type).also { adapter.bindViewHolder(it, position) }
    }

    /** Closes the chat's MainActivity and releases the app's sockets, which outlive a test otherwise. */
    fun closeChat() {
        runCatching { main?.pause()?.stop()?.destroy() }
        main = null
        VenusSocketIO.releaseLiveSocket()
        VenusSocket.releaseSocket()
    }

    /** [who]'s view of the server: profile, conversations, friends, blocked users. */
    fun state(who: LoginData): JSONObject = get("__test/state", mapOf("user" to who.id), null)

    /** The conversation as [who] sees it (null once [who] is not in it). */
    fun conversation(who: LoginData, id: String): JSONObject? {
        val list = state(who).getJSONArray("conversations")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("id") == id }
    }

    fun role(who: LoginData, id: String) = conversation(who, id)?.getInt("user_role")

    fun get(path: String, query: Map<String, Any?>, auth: LoginData?): JSONObject = StandIn.get(path, query, auth)

    fun post(path: String, params: Map<String, Any?>, auth: LoginData? = null): JSONObject = StandIn.post(path, params, auth)

    /** A small PNG, for portraits and covers. */
    fun png(): ByteArray = URL("$base/media/gift/1.png").openStream().use { it.readBytes() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The text of the app's last toast (its own toast layout). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString()

    /** Lets the app's delayed work run (debounced clicks wait a second). */
    fun later(ms: Long = 1_100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds (the app's requests run on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(30)
        }
    }

    /** As waitUntil, with the main looper's clock following real time, so the app's delayed work runs too. */
    fun waitRunning(what: String, done: () -> Boolean) = waitUntil(what) { later(30); done() }

    /** The screen [from] starts next. */
    fun nextStarted(from: Activity, what: String): Intent {
        var next: Intent? = null
        waitUntil(what) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** Opens the screen an intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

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
}
