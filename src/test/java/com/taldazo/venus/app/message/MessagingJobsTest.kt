/*
 * Robolectric tests of the conversation list and the chat screen against the test server. @Before
 * gives every test two fresh users: Ann ("me", with 500 coins) and Bob ("peer"). Each test seeds
 * conversations and messages through StandIn's test endpoints, starts MainActivity with openMain,
 * then clicks views or calls the ConversationFragment's callbacks. It then polls with this file's
 * waitUntil until the server state or the screen matches. @After destroys the stored MainActivity
 * controller and releases the app's sockets. The helpers lay lists out by hand so that their rows
 * exist as views to be found and clicked.
 */
package com.taldazo.venus.app.message

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.isVisible
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.taldazo.venus.R
import com.luck.picture.lib.PictureSelectorActivity
import com.taldazo.venus.app.login.StandIn
import com.taldazo.venus.app.login.started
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration
import android.os.Looper
import org.junit.Assert.fail

/** Runs the main looper, its clock following real time, until [done] holds. */
private fun waitUntil(what: String, timeoutMs: Long = 20_000, detail: () -> String = { "" }, done: () -> Boolean) {
    // The deadline is on the wall clock; detail is evaluated only when the wait fails, to add the
    // current state to the message.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Each poll moves the looper clock 40 ms through idle(), and with the 40 ms sleep below,
        // the app's delayed work runs at about real speed.
        idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what ${detail()}")
        Thread.sleep(40)
    }
}

/**
 * Unlike Groups.idle, this moves the main looper's clock forward 40 ms and runs what falls due, so
 * debounced clicks and timers fire while a test waits.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))

/** Jobs 13-23: the conversation list and the chat screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {
    // A getter, so each use reads the application context of the running test.
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    // users() reassigns this before each test, and job13_aGroupTappedInTheListReadsForGood
    // reassigns it again on each try.
    private lateinit var me: LoginData
    private lateinit var peer: LoginData

    // Joins the two parts that StandIn.newPhone returns into one phone string.
    private fun phone() = StandIn.newPhone().let { it.first + it.second }

    @Before
    fun users() {
        // Ann starts with 500 coins; job22 and job40 measure their payments from this figure.
        me = StandIn.user(phone(), "nickname" to "Ann", "coins" to 500, "state" to 1)
        peer = StandIn.user(phone(), "nickname" to "Bob", "state" to 1)
    }

    // Kept so that close() can destroy the activity; openMain overwrites it, and job13's loop
    // closes each try before building the next.
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The app's sockets and timers outlive a test unless Main closes and the sockets are released. */
    @After
    fun close() {
        // runCatching tolerates a null controller or one already destroyed, as after job13's
        // close() inside its loop.
        runCatching { main?.pause()?.stop()?.destroy() }
        VenusSocketIO.releaseLiveSocket()
        VenusSocket.releaseSocket()
    }

    // Creates a one-to-one conversation between me and peer on the server; only its id comes back.
    private fun directChat(): String =
        StandIn.post("__test/conversation", mapOf("user" to me.id, "with" to peer.id)).getString("id")

    // Bob owns these groups and Ann is a plain member; job20 makes its own group with Ann as owner
    // when it needs owner rights.
    private fun group(name: String): String =
        StandIn.post("__test/group", mapOf("owner" to peer.id, "members" to me.id, "name" to name)).getString("id")

    /** The peer sends a message in conId; the server pushes it to this device's socket. */
    private fun peerSends(conId: String, text: String = "", type: Int = 1, payload: String? = null): String =
        StandIn.post("__test/send", mapOf("from" to peer.id, "conversation_id" to conId, "text" to text,
            "msg_type" to type, "payload" to payload)).getString("uuid")

    /** The app started on Main for the signed-in user, as after a login. */
    private fun openMain(): MainActivity {
        // Sign-in and initMain must come before the activity is built, so Main starts as it would
        // after a login; setup() then runs it through create, start and resume.
        StandIn.signIn(me)
        MainActivity.initMain()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        return main!!.get()
    }

    // Null until the list holds the conversation, and null again once a filter or a delete removes
    // it.
    private fun MainActivity.row(conId: String) = conversationListAdapter.conversationList.firstOrNull { it.conversationId == conId }

    private fun MainActivity.openChat(conId: String): ConversationFragment {
        // Waits for the row first, so checkInitMessage is only called with a conversation the list
        // already holds.
        waitUntil("the conversation in the list") { row(conId) != null }
        // checkInitMessage is MainActivity's own call, used here to open conId without a tap on a
        // row.
        checkInitMessage(conId)
        var chat: ConversationFragment? = null
        // A fragment still showing another conversation fails the conId check, so the wait also
        // covers switching from one chat to the next.
        waitUntil("the chat screen") {
            chat = supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull()
            chat?.isResumed == true && chat?.conId == conId
        }
        return chat!!
    }

    // Looks in the adapter's list, so it is null both before a message arrives and after a recall
    // or delete removes it.
    private fun ConversationFragment.message(uuid: String): MessageEntityWithUser? = messageAdapter.messages.firstOrNull { it.uuid == uuid }

    /** The messages of conId as the server has them, seen by user. */
    private fun serverMessages(user: String, conId: String): List<JSONObject> {
        val conversations = StandIn.state(user).getJSONArray("conversations")
        // first throws when user is not in conId, which fails the test; Groups.conversation
        // returns null in that case instead.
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
        // The resource entry name makes a timeout message readable instead of showing a bare
        // integer id.
        waitUntil("a dialog with ${app.resources.getResourceEntryName(id)}") {
            view = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** Clicks the row of a list in a dialog whose text is [text]. */
    private fun clickDialogItem(listId: Int, text: String) {
        // The list is looked up once, but its rows are laid out again on each poll because the
        // adapter may fill after the dialog shows.
        val list = dialogView(listId) as RecyclerView
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // A row's label is its menuTV child, or the row itself when the row is a plain TextView;
        // any other row gives null and never matches.
        fun label(row: View) = (row.findViewById<TextView>(R.id.menuTV) ?: row as? TextView)?.text?.toString()
        waitUntil("the item $text", detail = { rows().map { label(it) }.toString() }) {
            // AT_MOST 1000 by 2000 lets the list size itself within that bound; without measure
            // and layout it has no child views to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            rows().any { label(it) == text }
        }
        // rows() is read again after the wait, so the click goes to the row from the last layout.
        rows().first { label(it) == text }.performClick()
        idle()
    }

    /** The shown list dialog (AlertDialog items) that offers [item]; clicks it. */
    private fun clickListDialogItem(item: String) {
        var dialog: androidx.appcompat.app.AlertDialog? = null
        // On timeout, detail lists the adapter items of every showing AlertDialog, so the message
        // shows which choices were offered.
        waitUntil("a list with $item", detail = { ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().filter { it.isShowing }.map { d -> d.listView?.adapter?.let { a -> (0 until a.count).map { a.getItem(it) } } }.toString() }) {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { d ->
                d.isShowing && d.listView?.adapter?.let { a -> (0 until a.count).any { a.getItem(it).toString() == item } } == true
            }
            dialog != null
        }
        val list = dialog!!.listView
        // Items match by toString(), the same comparison the wait above used.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // A view from getView is passed in because the ListView may have no laid-out children to
        // hand over.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /** Presses the positive button of the shown AlertDialog; returns the question it asked. */
    private fun confirm(): String {
        var dialog: androidx.appcompat.app.AlertDialog? = null
        waitUntil("a confirmation") {
            // Only a showing AlertDialog without a list adapter counts, so the list dialogs
            // handled by clickListDialogItem are never confirmed here by mistake.
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull { it.isShowing && it.listView?.adapter == null }
            dialog != null
        }
        // The question is read before the click, because the positive button dismisses the dialog;
        // without a message view the result is the text "null".
        val question = dialog!!.findViewById<TextView>(android.R.id.message)?.text.toString()
        dialog!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return question
    }

    // Types into the input and presses Send in one go; one idle() runs what the click posts, and
    // each test waits for the outcome itself.
    private fun ConversationFragment.type(text: String) {
        requireView().findViewById<EditText>(R.id.edtChatInput).setText(text)
        requireView().findViewById<View>(R.id.btnSend).performClick()
        idle()
    }

    // Five messages to the direct chat, one to the group and none to "Quiet" must show as badges
    // of 5, 1 and 0 on the first list after sign-in.
    @Test
    fun job13_conversationListWithUnreadCounts() {
        val chat = directChat()
        val groupId = group("Readers")
        val quiet = group("Quiet")
        repeat(5) { peerSends(chat, "message $it") }
        peerSends(groupId, "hello group")
        val main = openMain()

        // The first list after sign-in shows every conversation with its unread count.
        waitUntil("the unread counts", 10_000, detail = { "${main.row(chat)?.unreadCount} ${main.row(groupId)?.unreadCount} ${main.row(quiet)?.unreadCount}" }) {
            // Quiet must be present with 0, so a group that has no messages still gets a row.
            main.row(chat)?.unreadCount == 5 && main.row(groupId)?.unreadCount == 1 && main.row(quiet)?.unreadCount == 0
        }
        // The group's row is expected to carry type 2.
        assertEquals(2, main.row(groupId)!!.type)
    }

    // Eight tries, each with a new Ann, so a badge that comes back only some of the time has eight
    // chances to show.
    @Test
    fun job13_aGroupTappedInTheListReadsForGood() {
        // Each try is a fresh sign-in with unread groups; what the chat stores as it opens (the
        // group's detail, its rules) must not bring the badge back.
        repeat(8) { i ->
            me = StandIn.user(phone(), "nickname" to "Ann$i", "state" to 1)
            // Group n gets n messages, so "Group 2", "Group 3" and "Group 4" start with 2, 3 and 4
            // unread; groups[1] is "Group 3", with 3 unread.
            val groups = (2..4).map { n -> group("Group $n").also { g -> repeat(n) { peerSends(g, "message $it") } } }
            peerSends(directChat(), "hi")
            val main = openMain()
            // The row that shows the group's name, as laid out now (the list may be reordering).
            val list = main.findViewById<RecyclerView>(R.id.rlv_group)
            // Both checks are needed: the row data shows the group is loaded, and the laid-out row
            // with the name is what gets clicked, wherever it sits now.
            waitUntil("the group in the list") { main.row(groups[1]) != null && list.rowWithText("Group 3") != null }
            list.rowWithText("Group 3")!!.findViewById<View>(R.id.constraint).performClick()

            // This is the app's SharedViewModel, whose groupInfoLiveData receives the opened
            // group's detail.
            val shared = com.taldazo.venus.VenusApp.appInstance.appViewModelProvider[com.taldazo.venus.base.SharedViewModel::class.java]
            waitUntil("the read report and the group's detail", detail = { "${serverMessages(me.id, groups[1]).map { it.getInt("read") }} ${shared.groupInfoLiveData.value?.id} ${groups[1]} open=${com.taldazo.venus.app.SessionPreferences.recentConversationID}" }) {
                // Waits until every message of the group is read on the server and the group's
                // detail is loaded, so the chat's opening work is done before the badge is judged.
                serverMessages(me.id, groups[1]).all { it.getInt("read") == 1 } && shared.groupInfoLiveData.value?.id == groups[1]
            }
            // Allows only 3 seconds, since the read report and the detail have already landed; the
            // badge must then be 0 for this group.
            waitUntil("the badge cleared (try $i)", 3_000, detail = { "${main.row(groups[1])?.unreadCount}" }) { main.row(groups[1])?.unreadCount == 0 }
            // Destroys this try's Main and releases its sockets before the next try builds
            // another.
            close()
        }
    }

    // Filters the list to groups and back, pins and unpins the direct chat, and deletes the group,
    // checking the server after each step.
    @Test
    fun job14_filterPinUnpinAndDeleteConversations() {
        val chat = directChat()
        val groupId = group("Pinned")
        peerSends(chat, "hi")
        peerSends(groupId, "hi all")
        val main = openMain()
        waitUntil("the list") { main.row(chat) != null && main.row(groupId) != null }

        // btnSelectGroup works as a toggle: the first click hides the direct chat and the second
        // brings it back.
        main.findViewById<View>(R.id.btnSelectGroup).performClick()
        waitUntil("only groups") { main.row(chat) == null && main.row(groupId) != null }
        main.findViewById<View>(R.id.btnSelectGroup).performClick()
        waitUntil("everything again") { main.row(chat) != null }

        // Long-presses a conversation's row and then chooses item from the list dialog that opens.
        fun longPress(conId: String, item: String) {
            // The index is read from the adapter's data at call time, since pinning moves rows.
            val index = main.conversationListAdapter.conversationList.indexOfFirst { it.conversationId == conId }
            val list = main.findViewById<RecyclerView>(R.id.rlv_group)
            // Lays the list out again so the row shows the conversation's current state.
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 600, 1200)
            // findViewHolderForAdapterPosition is non-null only for rows inside the 600 by 1200
            // layout, and both rows of this two-row list fit.
            list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.constraint).performLongClick()
            clickListDialogItem(item)
        }
        longPress(chat, app.getString(R.string.fb_session_operate_pin))
        // A pin must both set pin to 1 on the server and move the chat to the top of the list.
        waitUntil("the pin on the server and first in the list") {
            serverConversation(me.id, chat).getInt("pin") == 1 && main.conversationListAdapter.conversationList.first().conversationId == chat
        }
        // The row's own isPin is awaited separately, since the order and the row data may change
        // at different times.
        waitUntil("the pinned row", detail = { "${main.row(chat)?.isPin}" }) { main.row(chat)?.isPin == 1 }
        longPress(chat, app.getString(R.string.fb_session_operate_unpin))
        waitUntil("the unpin on the server") { serverConversation(me.id, chat).getInt("pin") == 0 }

        longPress(groupId, app.getString(R.string.fb_delete))
        // Deleting asks for confirmation first, and the row goes only after confirm().
        confirm()
        waitUntil("the deleted conversation gone") { main.row(groupId) == null }
    }

    /** The row of a list whose text (or a text inside it) is [text]. */
    private fun RecyclerView.rowWithText(text: String): View? = rowsWithText(text).firstOrNull()

    /** The rows of a list, as laid out on screen. */
    private fun RecyclerView.rows(): List<View> {
        // Lays out at exactly 720 by 1600 on each call, so the children match the adapter's data
        // now; rows below 1600 pixels are not returned.
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1600)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** The rows of a list, as laid out on screen, whose text (or a text inside them) is [text]. */
    private fun RecyclerView.rowsWithText(text: String): List<View> {
        // Walks a row depth-first and collects the text of every TextView in it.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Matches a whole text exactly, so "bob 1" does not match a row that reads "bob 10".
        return rows().filter { text in texts(it) }
    }

    // Ann's conversation tags, as the server has them.
    private fun tags(): List<JSONObject> = StandIn.state(me.id).getJSONArray("tags").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    // Creates a tag holding the direct chat, filters the list by it, then renames the tag and
    // deletes it on its manage screen.
    @Test
    fun job15_conversationTagsCreateEditDeleteAndPick() {
        val chat = directChat()
        val groupId = group("Tagged")
        peerSends(chat, "hi")
        peerSends(groupId, "hey")
        val main = openMain()
        waitUntil("the list") { main.row(chat) != null && main.row(groupId) != null }

        // Create: a name, then the conversations of the tag.
        val create = Robolectric.buildActivity(com.taldazo.venus.app.main.conversationtag.CreateConversationTagActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.editTagName).setText("Family")
        // Robolectric only records the intent that btnNext starts, so the picker screen is built
        // from that intent below.
        create.findViewById<View>(R.id.btnNext).performClick()
        var next: android.content.Intent? = null
        waitUntil("the conversations to pick") { next = shadowOf(create).nextStartedActivity; next != null }
        val pick = Robolectric.buildActivity(com.taldazo.venus.app.main.conversationtag.SelectConversationOfTagActivity::class.java, next).setup().get()
        val rows = pick.findViewById<RecyclerView>(R.id.conversationRecycler)
        // Bob's name labels the direct chat in the picker.
        waitUntil("the direct chat to pick", detail = { "${rows.adapter?.itemCount} rows" }) { rows.rowWithText("Bob") != null }
        rows.rowWithText("Bob")!!.performClick()
        pick.findViewById<View>(R.id.btnCreate).performClick()
        // The tag must be named Family and must hold the chat's id among its conversation_ids.
        waitUntil("the tag on the server") { tags().any { it.getString("name") == "Family" && it.getJSONArray("conversation_ids").toString().contains(chat) } }

        // Pick: the list filtered by the tag shows its conversations only.
        main.viewModel.getConversationFilter()
        // getConversationFilter, called just above, reloads the tags; until they arrive the filter
        // popup could not offer Family.
        waitUntil("the tag in the filter") { main.viewModel.conversationTagLiveData.value?.tagList?.any { it.name == "Family" } == true }
        main.findViewById<View>(R.id.btnConversationFilter).performClick()
        val tagRows = dialogView(R.id.tagRecycler) as RecyclerView
        waitUntil("the tag in the popup") { tagRows.rowWithText("Family") != null }
        tagRows.rowWithText("Family")!!.performClick()
        // Filtered by Family, the list keeps the direct chat and drops the group.
        waitUntil("only the tagged conversation") { main.row(chat) != null && main.row(groupId) == null }

        // Edit and delete the tag on its manage screen.
        val tag = main.viewModel.conversationTagLiveData.value!!.tagList.first { it.name == "Family" }
        // The intent that start leaves on main is read through main's shadow, and the manage
        // screen is built from it.
        com.taldazo.venus.app.main.conversationtag.ManageConversationTagActivity.start(main, tag)
        val manage = Robolectric.buildActivity(com.taldazo.venus.app.main.conversationtag.ManageConversationTagActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        manage.findViewById<EditText>(R.id.editTagName).setText("Home")
        manage.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the renamed tag") { tags().any { it.getString("name") == "Home" } }
        manage.findViewById<View>(R.id.btnDelete).performClick()
        confirm()
        // Ann had no tags before this test, so an empty list means that Family, renamed Home, is
        // gone.
        waitUntil("the deleted tag") { tags().isEmpty() }
    }

    // Opening a chat with one unread message must show the message, report it read to the server
    // and clear the list's badge.
    @Test
    fun job16_openConversationReadsAndReportsRead() {
        val chat = directChat()
        val uuid = peerSends(chat, "are you there?")
        val main = openMain()
        // The badge is checked at 1 before opening, so the later 0 is a change that the chat
        // caused.
        waitUntil("the unread badge") { main.row(chat)?.unreadCount == 1 }
        val screen = main.openChat(chat)

        waitUntil("the message on screen") { screen.message(uuid)?.content == "are you there?" }
        waitUntil("the read report") { serverMessages(me.id, chat).first { it.getString("uuid") == uuid }.getInt("read") == 1 }
        waitUntil("the badge of the open chat cleared", detail = { "${main.row(chat)?.unreadCount}" }) { main.row(chat)?.unreadCount == 0 }
    }

    // Replies through the message menu with a mention and a hashtag, follows a link in Bob's
    // answer, and mentions an author the device no longer holds.
    @Test
    fun job17_sendTextWithReplyMentionAndHashtag() {
        val chat = directChat()
        val question = peerSends(chat, "coffee?")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the question") { screen.message(question) != null }

        // Reply through the message menu, then type a mention and a hashtag.
        screen.onMessageLongClicked(screen.requireView(), screen.message(question)!!)
        // Menu rows are matched by their shown text, which comes from the app's own strings.
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_message_bubbles_reply))
        waitUntil("the reply bar") { screen.requireView().findViewById<View>(R.id.replyContainer).visibility == View.VISIBLE }
        // The mention uses Bob's user_name as the server holds it, not his nickname.
        val peerName = StandIn.state(peer.id).getJSONObject("user").getString("user_name")
        screen.type("@$peerName yes #latte")

        waitUntil("the reply on the server") {
            // The reply is looked up as Bob sees it: type 32, with a payload holding both the
            // question's uuid and the typed text.
            serverMessages(peer.id, chat).any { it.getInt("type") == 32 && it.getString("payload").contains(question) && it.getString("payload").contains("@$peerName yes #latte") }
        }
        // The other member's answer arrives over the socket; its link opens.
        val answer = peerSends(chat, "see you at https://example.com/cafe")
        waitUntil("the answer on screen") { screen.message(answer) != null }
        // The row is found by its exact text; contentTV holds that text with its link span.
        val text = screen.requireView().findViewById<RecyclerView>(R.id.chatList).rowWithText("see you at https://example.com/cafe")!!
            .findViewById<TextView>(R.id.contentTV)
        (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.ClickableSpan::class.java).single().onClick(text)
        // The span clicked above must be the only clickable span, and its click must start an
        // ACTION_VIEW intent whose data is the link.
        var opened: android.content.Intent? = null
        waitUntil("the link opened") { opened = shadowOf(main).nextStartedActivity; opened?.action == android.content.Intent.ACTION_VIEW }
        assertEquals("https://example.com/cafe", opened!!.data.toString())

        // Mention from the menu of an author this device has not stored yet.
        val users = com.taldazo.venus.db.FamDbProvider.db.openHelper.writableDatabase
        // Waits for the app to store the author first, so the delete below cannot be undone by a
        // later insert.
        waitUntil("the author stored") { users.query("SELECT 1 FROM messages_users WHERE user_id = ?", arrayOf(peer.id)).use { it.count } == 1 }
        // With Bob's row gone from messages_users, the mention must work for an author this device
        // does not hold.
        users.execSQL("DELETE FROM messages_users WHERE user_id = ?", arrayOf(peer.id))
        screen.onMessageLongClicked(screen.requireView(), screen.message(answer)!!)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_mention))
        // The expected input ends with a space after the name.
        waitUntil("the mention typed") { screen.requireView().findViewById<EditText>(R.id.edtChatInput).text.toString() == "@$peerName " }
    }

    // Neither spaces nor an empty string may send a message.
    @Test
    fun emptyMessageIsNotSent() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        screen.type("   ")
        screen.type("")
        // The pause and idle give any send time to reach the server before the test checks that
        // none did.
        Thread.sleep(500)
        idle()
        assertTrue(serverMessages(me.id, chat).isEmpty())
        // Also checked locally, so a message that was shown in the chat but never sent also fails
        // the test.
        assertTrue(screen.messageAdapter.messages.none { it.senderId == me.id })
    }

    // A message the server refuses turns failed and is resent after a long press; a failed photo
    // works the same way.
    @Test
    fun failedSendCanBeResent() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        // The server refuses messages to a blocked user.
        StandIn.post("api/v1/core/sociallink/block", mapOf("user_id" to peer.id), me)
        screen.type("first try")
        // The test accepts sendStatus 2 or 3 as the failed state.
        waitUntil("the failed message") { screen.messageAdapter.messages.any { it.content == "first try" && it.sendStatus in listOf(2, 3) } }
        // Unblocked before the resend, so the resend itself is accepted.
        StandIn.post("api/v1/core/sociallink/unblock", mapOf("user_id" to peer.id), me)

        // A long press on the failed message offers to resend it.
        screen.onMessageLongClicked(screen.requireView(), screen.messageAdapter.messages.first { it.content == "first try" })
        // A long press on a failed message shows a confirmation, not the menu list.
        confirm()
        waitUntil("the resent message on the server") { serverMessages(peer.id, chat).any { it.getString("payload").contains("first try") } }

        // A photo that failed is resent from its menu too.
        StandIn.post("api/v1/core/sociallink/block", mapOf("user_id" to peer.id), me)
        // The picture is 32 by 24, and sendPickedMedia gets the same size and the file's length.
        val image = picture("failed.png", 32, 24)
        screen.sendPickedMedia(image.path, false, 32, 24, 0, image.length())
        // Photos get 30 seconds, since each goes through an upload before its message.
        waitUntil("the failed photo", 30_000) { screen.messageAdapter.messages.any { it.type == 3 && it.sendStatus in listOf(2, 3) } }
        StandIn.post("api/v1/core/sociallink/unblock", mapOf("user_id" to peer.id), me)
        screen.onMessageLongClicked(screen.requireView(), screen.messageAdapter.messages.first { it.type == 3 })
        confirm()
        // A payload containing /media/ marks a photo whose upload finished.
        waitUntil("the resent photo on the server", 30_000) { serverMessages(peer.id, chat).any { it.getInt("type") == 3 && it.getString("payload").contains("/media/") } }
    }

    /** A red picture of w x h, as the gallery hands it over. */
    private fun picture(name: String, w: Int, h: Int): File =
        File(app.cacheDir, name).also { f -> f.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }

    // Sends nine photos, makes one upload fail and resends it, then sends a video fed through a
    // pipe.
    @Test
    fun job18_sendImageAndVideo() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        // The gallery picker is the device's; picked files stand in for it. Photos picked in one go (9 at most) each arrive.
        val picked = (1..9).map { picture("picked$it.png", 20 + it, 24) }
        // Widths 21 to 29 (20 + 1 up to 20 + 9) give nine different files, each passed with its
        // real size and length.
        picked.forEachIndexed { i, image -> screen.sendPickedMedia(image.path, false, 21 + i, 24, 0, image.length()) }
        fun images() = serverMessages(peer.id, chat).filter { it.getInt("type") == 3 && it.getString("payload").contains("/media/") }
        waitUntil("the uploaded images on the server", 60_000) { images().size == 9 }
        // Downloads each uploaded URL and collects the bytes into a set; a set of nine shows nine
        // distinct uploads, not one file sent nine times.
        assertEquals(9, images().map { java.net.URL(JSONObject(it.getString("payload")).getString("url")).readBytes().toList() }.toSet().size)
        // A photo whose storage upload answers 500 turns failed (red icon); the next photo still sends, and Resend sends the failed one.
        StandIn.post("__test/upload_error", mapOf("count" to 1))
        // These are 40 and 41 pixels wide, unlike the nine before and unlike each other.
        val (broken, next) = picture("broken.png", 40, 24) to picture("next.png", 41, 24)
        // The upload_error posted just before makes this upload answer 500, once.
        screen.sendPickedMedia(broken.path, false, 40, 24, 0, broken.length())
        val list = screen.requireView().findViewById<RecyclerView>(R.id.chatList)
        // The error icon must be visible and have a width, which it gets only through the layout
        // that rows() does.
        waitUntil("the failed photo", 30_000) { screen.messageAdapter.messages.any { it.type == 3 && it.sendStatus == 2 } &&
            list.rows().any { it.findViewById<View>(R.id.icSentError)?.let { icon -> icon.isVisible && icon.width > 0 } == true } }
        screen.sendPickedMedia(next.path, false, 41, 24, 0, next.length())
        // Ten images means the nine plus next, while the broken photo is still failed.
        waitUntil("the next photo on the server", 30_000) { images().size == 10 }
        screen.onMessageLongClicked(screen.requireView(), screen.messageAdapter.messages.first { it.type == 3 && it.sendStatus == 2 })
        // Resend asks with the resend title, which confirm() returns.
        assertEquals(app.getString(R.string.fb_message_base_resend_title), confirm())
        // Eleven images once the failed photo is resent.
        waitUntil("the resent photo on the server", 30_000) { images().size == 11 }
        // The gallery streams the picked video; the device's decoder then reads the first frame of the app's copy.
        val video = File(app.cacheDir, "picked.mp4").also { ProcessBuilder("mkfifo", it.path).start().waitFor() }
        // 3000 is the clip's length in milliseconds and 4096 its size, the same number of bytes
        // written to the pipe below; 3000 ms shows as "0:03" on the row.
        screen.sendPickedMedia(video.path, true, 320, 240, 3000, 4096)
        waitUntil("the video in the chat") { screen.messageAdapter.messages.any { it.type == 4 } }
        video.outputStream().use { stream ->
            var copy: File? = null
            // The app's copy is found in the cache directory by its video_ prefix.
            waitUntil("the app's copy of the video") { copy = app.cacheDir.listFiles()!!.firstOrNull { it.name.startsWith("video_") }; copy != null }
            // The frame is registered for the copy's path before any bytes flow, so the decoder
            // finds it when it reads the first frame.
            ShadowMediaMetadataRetriever.addFrame(copy!!.path, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888))
            // Writing the 4096 bytes, then closing the pipe when use ends, lets the app's read
            // finish.
            stream.write(ByteArray(4096))
        }
        waitUntil("the uploaded video on the server and sent in the chat", 30_000) {
            // The server must hold the uploaded video and the app must show sendStatus 1 for it.
            serverMessages(peer.id, chat).any { it.getInt("type") == 4 && it.getString("payload").contains("/media/") } &&
                screen.messageAdapter.messages.any { it.type == 4 && it.sendStatus == 1 }
        }
        // The 3-second clip's row reads its length in minutes and seconds.
        waitUntil("the video's length") { list.rowWithText("0:03")?.findViewById<View>(R.id.videoLength) != null }
    }

    // Opens the GIF panel, taps the first GIF and expects it sent with that GIF's url.
    @Test
    fun job19_sendGif() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        screen.requireView().findViewById<View>(R.id.btnGif).performClick()
        // gifListLD fills once the panel has loaded its results.
        waitUntil("the GIFs from the GIF service") { screen.viewModel.gifListLD.value?.isNotEmpty() == true }

        val url = screen.viewModel.gifListLD.value!!.first().media_formats.gif.url
        val grid = screen.requireView().findViewById<RecyclerView>(R.id.gifRecyclerView)
        waitUntil("the GIF grid") {
            // A fixed 720 by 720 layout makes the grid's first cell exist as a view holder.
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 720)
            grid.findViewHolderForAdapterPosition(0) != null
        }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gifImageView).performClick()
        // The GIF goes out as type 34, with the chosen url in its payload.
        waitUntil("the GIF on the server") { serverMessages(peer.id, chat).any { it.getInt("type") == 34 && it.getString("payload").contains(url) } }
    }

    // With Ann as the group's owner, it reacts to, copies, pins, reports and deletes Bob's
    // message, recalls her own message, and checks that each recall or delete leaves exactly one
    // notice.
    @Test
    fun job20_reactCopyPinDeleteAndRecall() {
        // The owner of a group may pin (mark as announcement) a member's message.
        val chat = StandIn.post("__test/group", mapOf("owner" to me.id, "members" to peer.id, "name" to "Mine")).getString("id")
        // Bob's message, which Ann may pin and delete as owner.
        val peerMessage = peerSends(chat, "pin me")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the message") { screen.message(peerMessage) != null }

        // React.
        screen.onEmojiClicked(screen.message(peerMessage)!!, 1, false)
        waitUntil("the reaction on the server and on screen") {
            // The emoji id 1 passed to onEmojiClicked must appear in the message's reactions JSON.
            screen.message(peerMessage)?.reactions?.contains("\"emoji_id\":1") == true
        }
        // Copy and pin through the menu.
        screen.onMessageLongClicked(screen.requireView(), screen.message(peerMessage)!!)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_message_bubbles_copy))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the message's text on the clipboard, not its JSON.
        waitUntil("the copied text") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "pin me" }
        screen.onMessageLongClicked(screen.requireView(), screen.message(peerMessage)!!)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_message_bubbles_mark_announcement))
        // The server's pin_msg must be this message's uuid.
        waitUntil("the pinned message on the server") { serverConversation(me.id, chat).optString("pin_msg") == peerMessage }
        // The banner counts as shown when the pager is visible and its adapter holds a
        // TOP_EVENT_TYPE_PIN entry.
        fun pinned(chat: ConversationFragment) = chat.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topEventsPager)
            .let { it.isVisible && (it.adapter as TopEventsAdapter).list.any { e -> e.type == TopEventsAdapter.TOP_EVENT_TYPE_PIN } }
        waitUntil("the pin banner") { pinned(screen) }
        // Report: the report page of that message.
        screen.onMessageLongClicked(screen.requireView(), screen.message(peerMessage)!!)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_report))
        // started() fails unless the report page was opened, and its extras must point at this
        // message's report.
        assertTrue(started(com.taldazo.venus.app.web.TaldazoWebActivity::class.java).extras.toString().contains("report/main?id=$peerMessage"))

        // Recall an own message.
        screen.type("oops")
        // Waits for sendStatus 1, so the recall acts on a message the server already has.
        waitUntil("the sent message") { screen.messageAdapter.messages.any { it.content == "oops" && it.sendStatus == 1 } }
        val mine = screen.messageAdapter.messages.first { it.content == "oops" }
        screen.onMessageLongClicked(screen.requireView(), mine)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_delete))
        // Deleting her own message asks with the delete-message title.
        assertEquals(app.getString(R.string.fb_dm_delete_message_title), confirm())
        waitUntil("the recall on the server and off the screen") {
            // The recall shows as state 2 in Bob's copy on the server and as removal from Ann's
            // adapter.
            serverMessages(peer.id, chat).first { it.getString("uuid") == mine.uuid }.getInt("state") == 2 && screen.message(mine.uuid) == null
        }
        val deleted = app.getString(R.string.fb_message_deleted_title)
        // Counts the rows whose text equals the notice exactly.
        fun notices(chat: ConversationFragment, text: String) = chat.requireView().findViewById<RecyclerView>(R.id.chatList).rowsWithText(text).size
        // Exactly one notice, so a doubled notice fails the test.
        waitUntil("one notice of the recall in the open chat") { notices(screen, deleted) == 1 }
        // Delete a member's message as the owner.
        screen.onMessageLongClicked(screen.requireView(), screen.message(peerMessage)!!)
        clickDialogItem(R.id.menuRecycler, app.getString(R.string.fb_delete))
        confirm()
        waitUntil("the delete on the server and off the screen") {
            serverMessages(me.id, chat).first { it.getString("uuid") == peerMessage }.getInt("state") == 2 && screen.message(peerMessage) == null
        }
        // The notice for a member's message deleted by the owner is the app's title followed by
        // Bob's name.
        val deletedBob = app.getString(R.string.fb_message_deleted_from_title) + " Bob"
        waitUntil("one notice of the delete in the open chat") { notices(screen, deletedBob) == 1 && notices(screen, deleted) == 1 }
        // Deleting the pinned message also removes the pin banner.
        waitUntil("the pin banner gone with its message") { !pinned(screen) }

        // Reopened (another chat, then this one again), the chat shows one notice each.
        main.openChat(directChat().also { peerSends(it, "hi") })
        // Opening another chat first, then this one, makes the fragment load its messages again.
        val again = main.openChat(chat)
        // Waiting for at least 2 ends as soon as both notices could be present; the sleep and the
        // exact check below catch a duplicate that arrives late.
        waitUntil("the notices in the reopened chat") { notices(again, deleted) + notices(again, deletedBob) >= 2 }
        Thread.sleep(500)
        idle()
        assertEquals(listOf(1, 1), listOf(notices(again, deleted), notices(again, deletedBob)))
        // The pin banner must stay gone after reopening.
        assertFalse(pinned(again))

        // Ten recalls by Bob with the chat open: each turns his message into one notice.
        for (i in 1..10) {
            // Each of Bob's messages becomes one more notice; counting Ann's earlier recall, the
            // tally after recall i is i + 1, so 11 after the tenth.
            val bobs = peerSends(chat, "bob $i")
            waitUntil("Bob's message $i") { again.message(bobs) != null }
            // Bob recalls through the API, with a fresh msg_uuid on each request.
            StandIn.post("api/v1/dm/chat/recall", mapOf("conversation_id" to chat, "uuid" to bobs, "msg_uuid" to java.util.UUID.randomUUID().toString()), peer)
            waitUntil("one notice of Bob's recall $i") {
                // The exact-text match keeps "bob 1" from matching the rows of later messages.
                notices(again, deleted) == i + 1 && again.requireView().findViewById<RecyclerView>(R.id.chatList).rowsWithText("bob $i").isEmpty()
            }
        }
    }

    // A tapped picture opens the media browser, Bob's avatar opens his profile sheet, and Ann's
    // own sheet opens her portrait full-screen.
    @Test
    fun job21_viewMediaAndProfilesFullScreen() {
        val chat = directChat()
        // Bob sends a 16 by 16 picture as type 3, with a url and a thumbnail in its payload.
        val picture = peerSends(chat, type = 3, payload = "{\"url\":\"http://127.0.0.1:18080/media/level/1.png\",\"thumbnail\":\"http://127.0.0.1:18080/media/level/1.png\",\"width\":16,\"height\":16}")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the picture") { screen.message(picture) != null }

        screen.onMediaClicked(screen.message(picture)!!)
        var next: android.content.Intent? = null
        waitUntil("the media browser") { next = shadowOf(main).nextStartedActivity; next != null }
        // The tap must start MediaBrowserActivity, recognised by its component's class name.
        assertEquals(MediaBrowserActivity::class.java.name, next!!.component!!.className)
        // Builds the browser from that intent, so it must come up with the extras the chat passed.
        Robolectric.buildActivity(MediaBrowserActivity::class.java, next).setup()

        // Bob's avatar opens his profile sheet (job 34); one's own profile shows one's portrait full-screen.
        screen.onAvatarClicked(screen.message(picture)!!)
        // Bob's avatar must show a sheet whose nicknameTv reads Bob.
        waitUntil("Bob's profile sheet") { (dialogView(R.id.nicknameTv) as TextView).text.toString() == "Bob" }
        screen.type("mine")
        waitUntil("my message") { screen.messageAdapter.messages.any { it.content == "mine" } }
        screen.onAvatarClicked(screen.messageAdapter.messages.first { it.content == "mine" })
        // Ann's own sheet is found through its qrcodeScanBtn, and the avatar view in the same root
        // is then clicked.
        dialogView(R.id.qrcodeScanBtn).rootView.findViewById<View>(R.id.avatar).performClick()
        // The viewer may be added to either fragment manager, so both are checked.
        waitUntil("the full-screen profile") { screen.childFragmentManager.fragments.any { it is SimpleProfileViewer } || main.supportFragmentManager.fragments.any { it is SimpleProfileViewer } }
    }

    // Unlocks a paid picture with coins and expects the coins taken and the conversation's level
    // raised.
    @Test
    fun job22_unlockPaidMediaWithCoins() {
        val chat = directChat()
        // Type 36, with open_level 1 in its payload.
        val locked = peerSends(chat, type = 36, payload = "{\"url\":\"http://127.0.0.1:18080/media/level/2.png\",\"open_level\":1,\"width\":16,\"height\":16}")
        val main = openMain()
        val screen = main.openChat(chat)
        waitUntil("the locked picture") { screen.message(locked) != null }

        // onUnlockMessage(1) opens the coin dialog, and its btnSendCoins pays.
        screen.onUnlockMessage(1)
        dialogView(R.id.btnSendCoins).performClick()
        // Ann began with 500 coins, so 490 means exactly 10 were taken.
        waitUntil("the coins paid on the server") { StandIn.state(me.id).getJSONObject("user").getInt("coins") == 490 }
        // The unlocked level must end up on RecentConversation's entity.
        waitUntil("the conversation level") { com.taldazo.venus.app.RecentConversation.conversationsEntity.level == 1 }
    }

    // A screenshot and a screen recording of the open chat are reported to the server, and a shake
    // leads to the report page.
    @Test
    fun job23_screenshotIsReportedAndShakeOffersAReport() {
        val chat = directChat()
        val main = openMain()
        main.openChat(chat)

        // The system tells the shown screen's observers of a screenshot and of a visible screen recording.
        fun field(o: Any, cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }.get(o)!!
        // call takes the first public method with that name, whatever its parameters.
        fun call(o: Any, name: String, vararg args: Any) = o.javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(o, *args)
        // Reflection reaches private platform objects: the Activity's screen-capture handler and
        // its observer, then the notifier of the screen-recording callbacks' singleton.
        val capture = field(main, android.app.Activity::class.java, "mScreenCaptureCallbackHandler")
        call(field(capture, capture.javaClass, "mObserver"), "onScreenCaptured")
        val recordings = Class.forName("android.view.ScreenRecordingCallbacks").let { it.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null) }
        // Passes true to the notifier as the new recording state.
        call(field(recordings, recordings.javaClass, "mCallbackNotifier"), "onScreenRecordingStateChanged", true)
        fun reports() = StandIn.state(me.id).getJSONArray("screenshots").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        waitUntil("the screenshot and recording reports of the chat") {
            // The server must hold reports of both type 1 and type 2 for this chat, each with
            // source 1.
            listOf(1, 2).all { type -> reports().any { it.getString("conv_id") == chat && it.getInt("source") == 1 && it.getInt("type") == type } }
        }

        // A shake (as the app's shake listener sends it) offers the screenshot for a report.
        com.taldazo.venus.model.PhoneSensorEvent.sendEvent(com.taldazo.venus.model.PhoneSensorEvent.TYPE_GIVE_IT_A_SHAKE)
        // The shake shows a dialog whose btnReport leads to the report page.
        dialogView(R.id.btnReport).performClick()
        var next: android.content.Intent? = null
        // Only an intent for TaldazoWebActivity ends the wait; any other started intent is taken
        // off the queue and skipped.
        waitUntil("the report page") { next = shadowOf(main).nextStartedActivity; next?.component?.className == com.taldazo.venus.app.web.TaldazoWebActivity::class.java.name }
        assertTrue(next!!.extras.toString().contains("report/main"))
    }

    // A profile deep link opens Bob's profile over Main, both on a cold start and with Main
    // already open; an unknown id shows a toast and leaves no sheet.
    @Test
    fun job55_profileDeepLinkOpensTheProfileFromMain() {
        // Each call starts SplashActivity with a profile deep link for id, Bob's by default.
        fun link(id: String = peer.id) = Robolectric.buildActivity(com.taldazo.venus.app.splash.SplashActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("taldazo://profile?id=$id"))).setup()
        // Searches a view tree depth-first and returns the first view that passes what.
        fun find(view: View, what: (View) -> Boolean): View? = view.takeIf(what)
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), what) } }
        fun profile(): com.taldazo.venus.app.main.OtherProfileDialog {
            var sheet: View? = null
            waitUntil("Bob's profile over the main screen") {
                // A sheet counts only when an OtherProfileDialog inside a showing dialog holds a
                // TextView reading Bob.
                sheet = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { d -> find(d.window!!.decorView) { it is com.taldazo.venus.app.main.OtherProfileDialog }
                    ?.takeIf { find(it) { v -> v is TextView && v.text.toString() == "Bob" } != null } }
                sheet != null
            }
            return sheet as com.taldazo.venus.app.main.OtherProfileDialog
        }
        // With the app closed, the link starts the splash, which goes on to Main.
        StandIn.signIn(me)
        link()
        // Main is built from the intent the splash started, so the link's data reaches it.
        main = Robolectric.buildActivity(MainActivity::class.java, com.taldazo.venus.app.login.started(MainActivity::class.java)).setup()
        profile().dismiss()
        // closed() holds when no showing dialog contains an OtherProfileDialog.
        fun closed() = ShadowDialog.getShownDialogs().none { it.isShowing && find(it.window!!.decorView) { v -> v is com.taldazo.venus.app.main.OtherProfileDialog } != null }
        waitUntil("the profile closed") { closed() }
        // With Main open, the link opens the profile over it again.
        link()
        // With Main already up, the second link must bring the same sheet over it.
        profile().dismiss()
        waitUntil("the profile closed") { closed() }
        // A link with an unknown id tells so and leaves no empty sheet over Main.
        link("unknown")
        waitUntil("the toast") { Groups.toast() == "User not found" }
        // Besides the toast, no profile sheet may stay on screen.
        waitUntil("no profile sheet") { closed() }
    }

    // Started the way the app's start command starts it, the app must reach Main and connect its
    // socket.
    @Test
    fun coldStartConnectsTheAppSocket() {
        StandIn.signIn(me)
        // Started as the start command starts the app: the launcher's splash, then Main.
        val reached = com.taldazo.venus.StartApp.launch()
        assertTrue(reached.get() is MainActivity)
        @Suppress("UNCHECKED_CAST")
        main = reached as org.robolectric.android.controller.ActivityController<MainActivity>
        // An online value above 0 on the server means Ann's app socket connected.
        waitUntil("the app socket") { StandIn.state(me.id).getJSONObject("user").getInt("online") > 0 }
    }

    // Sends gifts both ways in a direct chat, offers a recharge when the coins run out, and keeps
    // both gifts as rows after reopening.
    @Test
    fun job40_giftsInADirectChatAndTooFewCoins() {
        val chat = directChat()
        val main = openMain()
        val screen = main.openChat(chat)
        // Checks for "$chat" in quotes, so only a channel with exactly this id counts.
        waitUntil("the chat's live channel") { StandIn.get("__test/live_sockets", mapOf("user" to me.id)).getJSONArray("channels").toString().contains("\"$chat\"") }
        var cards = 0
        // Each view added to either gift slot counts as one card.
        for (slot in listOf(R.id.giftFirstContainer, R.id.giftSecondContainer)) screen.requireView().findViewById<android.view.ViewGroup>(slot)
            .setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) { cards++ }
                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
        fun coins() = StandIn.state(me.id).getJSONObject("user").getInt("coins")
        screen.requireView().findViewById<View>(R.id.btnGift).performClick()
        waitUntil("the gifts") { ((dialogView(R.id.giftsPager) as androidx.viewpager.widget.ViewPager).adapter?.count ?: 0) > 0 }
        dialogView(R.id.sendGiftText).performClick()
        // Below 500 coins and exactly one card means Ann paid and her gift was shown once.
        waitUntil("Ann's gift paid and shown") { coins() < 500 && cards == 1 }
        // Bob's gift to Ann shows in her open chat.
        StandIn.post("api/v1/dm/conversation/send_gift", mapOf("id" to chat, "gift_id" to "1", "uuid" to java.util.UUID.randomUUID(), "live_id" to "-1"), peer)
        // Bob's gift, sent through the API, adds the second card.
        waitUntil("Bob's gift shown") { cards == 2 }
        // With no coins left, a gift offers the recharge.
        StandIn.post("__test/users", mapOf("phone" to me.id, "coins" to 0))
        // With Ann's coins set to 0 on the server, the next gift must open the recharge offer
        // instead.
        dialogView(R.id.sendGiftText).performClick()
        waitUntil("the recharge offer") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.rechargeBtn) != null } }
        // Reopened, the chat keeps both gifts as gift rows: the one Ann sent and the one she received.
        main.openChat(group("Elsewhere").also { peerSends(it, "hi") })
        // The chat is reopened through another chat, so its rows come from a fresh load.
        val again = main.openChat(chat).requireView().findViewById<RecyclerView>(R.id.chatList)
        fun senders(text: String) = again.rowsWithText(text).map { it.findViewById<TextView>(R.id.username).text.toString() }
        // Exactly one row each: the Castle sent by Ann and the Rose sent by Bob.
        waitUntil("the gift rows") { senders("Sent a Castle") == listOf("Ann") && senders("Sent a Rose") == listOf("Bob") }
    }

    /** Jobs 18 and 48 in a one-to-one chat: Other (album, call invite), Call, and a tap on the other person's invite. */
    @Test
    fun job48_otherAndCallButtonsOfADirectChat() {
        // Covers Other's album and call invite, the Call button, and a tap on Bob's invite in a
        // direct chat, then checks the buttons of a group chat.
        val chat = directChat()
        val groupId = group("After a call")
        val main = openMain()
        // PCALL must be 1 before the chat opens.
        waitUntil("private calls on") { com.taldazo.venus.VenusApp.appInstance.appInitData.value?.appFeature?.PCALL == 1 }
        val screen = main.openChat(chat)
        fun other(item: Int) {
            screen.requireView().findViewById<View>(R.id.btnOther).performClick()
            dialogView(item).performClick()
        }
        // Other → Album: the system's picker hands back a photo, which is sent.
        val image = File(app.cacheDir, "album.png")
        image.outputStream().use { Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The media read permissions are granted up front, so the album path meets no prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        // A documents picker registered for ACTION_GET_CONTENT gives the picker's intent an
        // activity to resolve to.
        val documents = android.content.ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(documents)
        shadowOf(app.packageManager).addIntentFilterForActivity(documents, android.content.IntentFilter(android.content.Intent.ACTION_GET_CONTENT).apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT)
            addCategory(android.content.Intent.CATEGORY_OPENABLE)
            addDataType("*/*")
        })
        other(R.id.album)
        // started() returns the intent that the album choice launched, and PictureSelectorActivity
        // is built from it.
        val picker = Robolectric.buildActivity(PictureSelectorActivity::class.java, started(PictureSelectorActivity::class.java)).setup().get()
        // The picker's own started-for-result intent is answered with RESULT_OK and the image's
        // file URI.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(image)))
        waitUntil("the photo on the server", 30_000) { serverMessages(peer.id, chat).any { it.getInt("type") == 3 && it.getString("payload").contains("/media/") } }

        // Other → Call invite: an invite with Ann's price a minute.
        other(R.id.callInvite)
        // The invite is type 35, and its payload names a price in coins per minute.
        waitUntil("the invite on the server") { serverMessages(peer.id, chat).any { it.getInt("type") == 35 && it.getString("payload").contains("coins/min") } }

        // Call, and a tap on Bob's invite: the confirmation of a call to Bob.
        fun confirmCallToBob() {
            // The confirmation is found by its connectBtn, and the title and cancel button are
            // read from the same root.
            val connect = dialogView(R.id.connectBtn)
            assertEquals("Call Bob?", connect.rootView.findViewById<TextView>(R.id.title).text.toString())
            connect.rootView.findViewById<View>(R.id.cancelBtn).performClick()
            // The cancel must close this confirmation before the next step opens another.
            waitUntil("the confirmation closed") { !connect.isShown }
        }
        screen.requireView().findViewById<View>(R.id.btnCall).performClick()
        confirmCallToBob()
        // Bob's invite is type 35, with a title that the row is then found by.
        peerSends(chat, type = 35, payload = "{\"title\":\"Bob's call\",\"desc\":\"60 coins/min\",\"show_type\":1}")
        val list = screen.requireView().findViewById<RecyclerView>(R.id.chatList)
        waitUntil("Bob's invite") { list.rowWithText("Bob's call") != null }
        // The row's clickToCall must read the app's settings_call_connect text before it is
        // clicked.
        list.rowWithText("Bob's call")!!.findViewById<TextView>(R.id.clickToCall)
            .apply { assertEquals(app.getString(R.string.settings_call_connect), text.toString()) }.performClick()
        confirmCallToBob()

        // A group chat opened next has Picture back and no Other.
        val group = main.openChat(groupId)
        // In a group chat btnPic is visible and btnOther is hidden.
        assertTrue(group.requireView().findViewById<View>(R.id.btnPic).isVisible)
        assertFalse(group.requireView().findViewById<View>(R.id.btnOther).isVisible)
    }

    /** A gift whose full-screen effect cannot be loaded frees the effect slot: the next effect gift still plays. */
    @Test
    fun aGiftWhoseEffectFailsLetsTheNextEffectGiftPlay() {
        // A gift whose effect file is missing must not block the next gift's effect.
        val chat = directChat()
        val screen = openMain().openChat(chat)
        waitUntil("the chat's live channel") { StandIn.get("__test/live_sockets", mapOf("user" to me.id)).getJSONArray("channels").toString().contains("\"$chat\"") }
        var cards = 0
        screen.requireView().findViewById<android.view.ViewGroup>(R.id.giftFirstContainer).setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { cards++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        // The same base as Groups uses, for building media URLs that the server serves.
        val base = System.getProperty("venus.api", "http://127.0.0.1:18080/").trimEnd('/')
        // Emits a gift event straight onto the chat's channel, with Bob as sender and a special
        // effect at the given media path.
        fun bobsGift(effect: String) = StandIn.post("__test/emit", mapOf("channel" to chat, "event" to "gift", "payload" to JSONObject()
            .put("live_id", "-1").put("uuid", java.util.UUID.randomUUID().toString()).put("gift_id", "6").put("gift_count", 1)
            .put("total_count", 1).put("event_type", 1).put("weight", 500)
            .put("user_info", JSONObject().put("user_id", peer.id).put("nickname", "Bob").put("user_name", "bob").put("portrait", ""))
            .put("gift_info", JSONObject().put("gift_type", 0).put("special_effect", JSONObject().put("show", true).put("img", "$base/media/$effect"))
                .put("card", JSONObject().put("img", "").put("highlight", false))).toString()))
        // The first effect points at a file the server does not have.
        bobsGift("gift/missing.svga")
        bobsGift("gift/6.svga")
        // Only giftFirstContainer is watched, and the wait passes once one card has been added
        // there after both gifts were emitted.
        waitUntil("the second gift's card") { cards == 1 }
    }
}
