/*
 * Drives the poll screens under Robolectric against the server that Groups talks to. A test makes
 * users and a group, opens screens, clicks real views, then reads server state through Groups.get
 * until it matches. The helpers find views on the shown create-poll popup by their visible text,
 * fill its question and option rows, and read the conversation detail's poll_data back as
 * PollData. Every check that depends on the network or the main looper sits inside a wait. close
 * runs after each test and shuts whatever chat Groups opened, so the next test starts without one.
 */
package com.taldazo.venus.app.poll

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.message.GroupSettingActivity
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.message.Groups.dialogView
import com.taldazo.venus.app.message.Groups.later
import com.taldazo.venus.app.message.TopEventsAdapter
import com.taldazo.venus.model.PollData
import com.taldazo.venus.utils.GsonSingleton
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 32: create a poll (group and live), vote, see who voted, delete it. */
@RunWith(RobolectricTestRunner::class)
class PollJobTest {

    /**
     * Builds and fully sets up a GroupSettingActivity for conversation [id]; the live test passes
     * it to CreatePollDialog as the dialog's host.
     */
    private fun host(id: String) =
        Robolectric.buildActivity(GroupSettingActivity::class.java, Intent().putExtra("conversation_id", id)).setup().get()

    /** The view of the create-poll popup that shows [text], as a user finds it. */
    private fun word(text: String): View {
        // Depth-first search: a TextView matches only if it is shown and its text equals [text]
        // exactly. Otherwise each child of a ViewGroup is searched in order and the first hit
        // wins, so hidden views with the same word are skipped.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The search starts from the root of the popup that holds editPollQuestion, so it fails
        // with an AssertionError when that popup is not on screen or has no such visible word.
        return find(dialogView(R.id.editPollQuestion).rootView) ?: throw AssertionError("no \"$text\" on the popup")
    }

    /** Fills the create-poll popup on screen by its words and returns its Create button. */
    private fun fill(question: String, vararg options: String): View {
        (dialogView(R.id.editPollQuestion) as EditText).setText(question)
        // Option rows are not taken from laid-out children; each one is made from the list's own
        // adapter.
        val list = dialogView(R.id.optionsRecycler) as RecyclerView
        options.forEachIndexed { i, text ->
            val row = list.adapter!!.createViewHolder(list, 0) as CreatePollDialog.CreatePollOptionViewHolder
            // The row is bound to position i before its text is set, so the typed text belongs to
            // option i. With no options passed, no row gets any text.
            list.adapter!!.bindViewHolder(row, i)
            row.binding.editAOptions.setText(text)
        }
        // Every call also picks the 1min duration by its label, then returns the Create button
        // without clicking it.
        word("1min").performClick()
        return word("Create")
    }

    /**
     * Reads the conversation detail as [who] and maps its poll_data object into PollData. It
     * returns null when the detail has no poll_data, which is how a deleted poll shows up.
     */
    private fun poll(id: String, who: com.taldazo.venus.model.LoginData): PollData? =
        Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), who).optJSONObject("poll_data")
            ?.let { GsonSingleton.gson.fromJson(it.toString(), PollData::class.java) }

    /**
     * Runs after every test, so a chat left open by a failed step does not carry over into the
     * next test.
     */
    @After
    fun close() = Groups.closeChat()

    @Test
    fun job32_createVoteSeeVotersAndDeleteAPoll() {
        // Two users and a group they share: the owner creates the poll and the member votes on it.
        val owner = Groups.user("Sa")
        val member = Groups.user("Ty")
        val id = Groups.group(owner, listOf(member))
        val chat = Groups.openChat(owner, id, member)
        // Opens the poll popup from the chat menu; the 2-second wait gives it time to appear
        // before its views are looked up.
        Groups.menu(chat, R.id.btnPoll)
        later(2_000)
        // With nothing filled in, Create starts out disabled.
        assertFalse(word("Create").isEnabled)
        fill("Tea or coffee?", "Tea", "Coffee").performClick()
        // The banner shows only once the poll exists, so the option order is read from the server
        // after it appears.
        Groups.waitRunning("the poll in the banner") { Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_POLL) != null }
        // Options keep the order they were typed in: Tea first, Coffee second.
        assertEquals(listOf("Tea", "Coffee"), poll(id, owner)!!.optionVoteRatio.map { it.optionContent })
        Groups.closeChat()

        // The member opens the same group and taps its poll banner to bring up the vote popup.
        val voter = Groups.openChat(member, id, owner)
        Groups.waitRunning("the poll in the member's banner") { Groups.banner(voter, TopEventsAdapter.TOP_EVENT_TYPE_POLL) != null }
        Groups.banner(voter, TopEventsAdapter.TOP_EVENT_TYPE_POLL)!!.itemView.performClick()
        val options = dialogView(R.id.voteRecyclerView) as RecyclerView
        // A lambda, not a value: each call makes a fresh row bound to position 1 (Coffee), so a
        // later call shows the state after the vote.
        val coffee = { options.adapter!!.createViewHolder(options, 0).also { options.adapter!!.bindViewHolder(it, 1) } as PollDetailDialog.PollVoteDetailViewHolder }
        coffee().itemView.performClick()
        later()
        // The server has counted the vote once totalVoteCount reaches 1. After that, the member's
        // currentUserOption must equal the id of option 1.
        Groups.waitRunning("the vote") { poll(id, owner)?.totalVoteCount == 1 }
        assertEquals(poll(id, member)!!.optionVoteRatio[1].optionId, poll(id, member)!!.currentUserOption)
        // Tapping the voters area of the Coffee row opens the voter list. The first adapter in its
        // ConcatAdapter holds the members, and that list must come to include the voter.
        coffee().binding.voteUserDataView.performClick()
        val voters = ((dialogView(R.id.userRecyclerView) as RecyclerView).adapter as ConcatAdapter).adapters[0] as MemberListAdapter
        Groups.waitRunning("the voters") { voters.list.any { it.userId == member.id } }
        Groups.closeChat()

        // Deleting is done from the owner's chat, and it needs a confirmation dialog whose
        // positive button is pressed.
        val ownerChat = Groups.openChat(owner, id, member)
        Groups.waitRunning("the owner's banner") { Groups.banner(ownerChat, TopEventsAdapter.TOP_EVENT_TYPE_POLL) != null }
        Groups.banner(ownerChat, TopEventsAdapter.TOP_EVENT_TYPE_POLL)!!.itemView.performClick()
        dialogView(R.id.btnDelete).performClick()
        Groups.waitRunning("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleted means both things hold: the server detail has no poll_data, and the owner's
        // banner has no poll entry.
        Groups.waitRunning("the deleted poll") { poll(id, owner) == null && Groups.banner(ownerChat, TopEventsAdapter.TOP_EVENT_TYPE_POLL) == null }
    }

    @Test
    fun livePollAndAPollWithoutOptions() {
        val owner = Groups.user("Ul")
        // A group with just the owner, hosted on GroupSettingActivity, with the poll dialog opened
        // using FROM_LIVE and the L1 argument as passed.
        val id = Groups.group(owner, emptyList())
        val host = host(id)
        Groups.show(host, CreatePollDialog(host, id, "L1", CreatePollDialog.FROM_LIVE))
        // Blank options keep Create off.
        assertFalse(fill("Next song?").isEnabled)

        // Filling again with two options fills the first two rows and enables Create. After the
        // click, success is judged by no showing dialog still holding btnCreate.
        fill("Next song?", "Rock", "Jazz").performClick()
        later()
        waitUntil("the live poll") { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.btnCreate) != null } }
    }
}
