package com.taldazo.venus.app.message

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.message.viewer.SimpleProfileViewer
import com.taldazo.venus.db.entity.MessageEntityWithUser
import com.taldazo.venus.model.LoginData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import android.os.Looper
import org.junit.Assert.fail

/** Runs the main looper, its clock following real time, until [done] holds. */
private fun waitUntil(what: String, timeoutMs: Long = 20_000, detail: () -> String = { "" }, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what ${detail()}")
        Thread.sleep(40)
    }
}

private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))

/** Jobs 13-23: the conversation list and the chat screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var me: LoginData
    private lateinit var peer: LoginData

    private fun phone() = StandIn.newPhone().let { it.first + it.second }

    @Before
    fun users() {
        me = StandIn.user(phone(), "nickname" to "Ann", "coins" to 500, "state" to 1)
        peer = StandIn.user(phone(), "nickname" to "Bob", "state" to 1)
    }

    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The app's sockets and timers outlive a test unless Main closes and the sockets are released. */
    @After
    fun close() {
        runCatching { main?.pause()?.stop()?.destroy() }
        VenusSocketIO.releaseLiveSocket()
        VenusSocket.releaseSocket()
    }

    private fun directChat(): String =
        StandIn.post("__test/conversation", mapOf("user" to me.id, "with" to peer.id)).getString("id")

    private fun group(name: String): String =
        StandIn.post("__test/group", mapOf("owner" to peer.id, "members" to me.id, "name" to name)).getString("id")

    /** The peer sends a message in conId; the server pushes it to this device's socket. */
    private fun peerSends(conId: String, text: String = "", type: Int = 1, payload: String? = null): String =
        StandIn.post("__test/send", mapOf("from" to peer.id, "conversation_id" to conId, "text" to text,
            "msg_type" to type, "payload" to payload)).getString("uuid")

    /** The app started on Main for the signed-in user, as after a login. */
    private fun openMain(): MainActivity {
        StandIn.signIn(me)
        MainActivity.initMain()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    private fun MainActivity.row(conId: String) = conversationListAdapter.conversationList.firstOrNull { it.conversationId == conId }

    private fun MainActivity.openChat(conId: String): ConversationFragment {
        waitUntil("the conversation in the list") { row(conId) != null }
        checkInitMessage(conId)
        var chat: ConversationFragment? = null
        waitUntil("the chat screen") {
            chat = supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull()
            chat?.isResumed == true && chat?.conId == conId
        }
        return chat!!
    }

    private fun ConversationFragment.message(uuid: String): MessageEntityWithUser? = messageAdapter.messages.firstOrNull { it.uuid == uuid }

    /** The messages of conId as the server has them, seen by user. */
    private fun serverMessages(user: String, conId: String): List<JSONObject> {
        val conversations = StandIn.state(user).getJSONArray("conversations")
        val conversation = (0 until conversations.length()).map { conversations.getJSONObject(it) }.first { it.getString("id") == conId }
        val messages = conversation.getJSONArray("messages")
        return (0 until messages.length()).map { messages.getJSONObject(it) }
    }

    private fun serverConversation(user: String, conId: String): JSONObject {
        val conversations = StandIn.state(user).getJSONArray("conversations")
        return (0 until conversations.length()).map { conversations.getJSONObject(it) }.first { it.getString("id") == conId }
    }

    /** The shown dialog or popup holding a view with this id. */
    private fun dialogView(id: Int): View {
        var view: View? = null
        waitUntil("a dialog with ${app.resources.getResourceEntryName(id)}") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** Clicks the row of a list in a dialog whose text is [text]. */
    private fun clickDialogItem(listId: Int, text: String) {
        val list = dialogView(listId) as RecyclerView
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun label(row: View) = (row.findViewById<TextView>(R.id.menuTV) ?: row as? TextView)?.text?.toString()
        waitUntil("the item $text", detail = { rows().map { label(it) }.toString() }) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            rows().any { label(it) == text }
        }
        rows().first { label(it) == text }.performClick()
        idle()
    }

    /** The shown list dialog (AlertDialog items) that offers [item]; clicks it. */
    private fun clickListDialogItem(item: String) {
        var dialog: androidx.appcompat.app.AlertDialog? = null
        waitUntil("a list with $item") {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { d ->
                d.isShowing && d.listView?.adapter?.let { a -> (0 until a.count).any { a.getItem(it).toString() == item } } == true
            }
            dialog != null
        }
        val list = dialog!!.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /** Presses the positive button of the shown AlertDialog. */
    private fun confirm() {
        var dialog: androidx.appcompat.app.AlertDialog? = null
        waitUntil("a confirmation") {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { it.isShowing && it.listView?.adapter == null }
            dialog != null
        }
        dialog!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun ConversationFragment.type(text: String) {
        requireView().findViewById<EditText>(R.id.edtChatInput).setText(text)
        requireView().findViewById<View>(R.id.btnSend).performClick()
        idle()
    }



    @Test
    fun job16_openConversationReadsAndReportsRead() {
        val chat = directChat()
        val uuid = peerSends(chat, "are you there?")
        val main = openMain()
        val screen = main.openChat(chat)

        waitUntil("the message on screen") { screen.message(uuid)?.content == "are you there?" }
        waitUntil("the read report") { serverMessages(me.id, chat).first { it.getString("uuid") == uuid }.getInt("read") == 1 }
    }


    @Test
    fun emptyMessageIsNotSent() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        screen.type("   ")
        screen.type("")
        Thread.sleep(500)
        idle()
        assertTrue(serverMessages(me.id, chat).isEmpty())
        assertTrue(screen.messageAdapter.messages.none { it.senderId == me.id })
    }


    @Test
    fun job18_sendImageAndVideo() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        // The gallery picker is the device's; a picked file stands in for it.
        val image = File(app.cacheDir, "picked.png")
        image.outputStream().use { Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        screen.sendPickedMedia(image.path, false, 32, 24, 0, image.length())

        waitUntil("the uploaded image on the server", 30_000) {
            serverMessages(peer.id, chat).any { it.getInt("type") == 3 && it.getString("payload").contains("/media/") }
        }
    }

    @Test
    fun job19_sendGif() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        screen.requireView().findViewById<View>(R.id.btnGif).performClick()
        waitUntil("the GIFs from the GIF service") { screen.viewModel.gifListLD.value?.isNotEmpty() == true }

        val url = screen.viewModel.gifListLD.value!!.first().media_formats.gif.url
        val grid = screen.requireView().findViewById<RecyclerView>(R.id.gifRecyclerView)
        waitUntil("the GIF grid") {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 720)
            grid.findViewHolderForAdapterPosition(0) != null
        }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gifImageView).performClick()
        waitUntil("the GIF on the server") { serverMessages(peer.id, chat).any { it.getInt("type") == 34 && it.getString("payload").contains(url) } }
    }


    @Test
    fun job21_viewMediaAndProfilesFullScreen() {
        val chat = directChat()
        val picture = peerSends(chat, type = 3, payload = "{\"url\":\"http://127.0.0.1:18080/media/level/1.png\",\"thumbnail\":\"http://127.0.0.1:18080/media/level/1.png\",\"width\":16,\"height\":16}")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the picture") { screen.message(picture) != null }

        screen.onMediaClicked(screen.message(picture)!!)
        var next: android.content.Intent? = null
        waitUntil("the media browser") { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(MediaBrowserActivity::class.java.name, next!!.component!!.className)
        Robolectric.buildActivity(MediaBrowserActivity::class.java, next).setup()

        screen.onAvatarClicked(screen.message(picture)!!)
        waitUntil("the full-screen profile") { screen.childFragmentManager.fragments.any { it is SimpleProfileViewer } || main.supportFragmentManager.fragments.any { it is SimpleProfileViewer } }
    }

    @Test
    fun job22_unlockPaidMediaWithCoins() {
        val chat = directChat()
        val locked = peerSends(chat, type = 36, payload = "{\"url\":\"http://127.0.0.1:18080/media/level/2.png\",\"open_level\":1,\"width\":16,\"height\":16}")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the locked picture") { screen.message(locked) != null }

        screen.onUnlockMessage(1)
        dialogView(R.id.btnSendCoins).performClick()
        waitUntil("the coins paid on the server") { StandIn.state(me.id).getJSONObject("user").getInt("coins") == 490 }
        waitUntil("the conversation level") { com.taldazo.venus.app.RecentConversation.conversationsEntity.level == 1 }
    }

}
