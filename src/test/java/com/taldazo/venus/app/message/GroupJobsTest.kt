/*
 * Tests group features end to end under Robolectric against the test server: creating a group,
 * invites, member roles, mute, editing, leaving and deleting, performers, events and goals. Each
 * test seeds users and groups through the Groups helper, opens a screen or a chat for a given
 * user, and acts on views, dialogs or adapter callbacks. It then polls the server, or the banner,
 * until the expected state shows. detail, more and confirm wrap the group detail screen, a
 * member's profile sheet and confirmation dialogs. Any chat left open is closed after every test
 * by the After method.
 */
package com.taldazo.venus.app.message

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.message.Groups.idle
import com.taldazo.venus.app.message.Groups.nextStarted
import com.taldazo.venus.app.message.Groups.open
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.main.ConversationDetailLayout
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.me.InviteFriendListAdapter
import com.taldazo.venus.app.main.me.InviteFriendsActivity
import com.taldazo.venus.app.message.Groups.conversation
import com.taldazo.venus.app.message.Groups.dialogView
import com.taldazo.venus.app.message.Groups.group
import com.taldazo.venus.app.message.Groups.later
import com.taldazo.venus.app.message.Groups.role
import com.taldazo.venus.app.message.Groups.user
import com.taldazo.venus.app.qrcode.InviteProcessingActivity
import com.taldazo.venus.model.LoginData
import org.junit.Assert.assertEquals
import splitties.intents.intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar
import android.app.DatePickerDialog
import android.content.DialogInterface

/** Jobs 24-31: create a group, invite and join, manage members and roles, edit, performers, events, goals. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    /**
     * Builds the group detail screen for one conversation, passing its id under conversation_id.
     */
    private fun detail(conId: String): GroupDetailActivity =
        Robolectric.buildActivity(GroupDetailActivity::class.java, Intent().putExtra("conversation_id", conId)).setup().get()

    /** The profile of [target] as a group's member list opens it, then its "more" sheet. */
    private fun more(activity: Activity, target: LoginData, conId: String, myRole: Int, targetRole: Int) {
        // The viewer's role and the target's role go straight into the dialog, and the other
        // arguments are fixed. Callers pass the target's current role, so that the sheet offers
        // the matching rows.
        Groups.show(activity, OtherProfileDialog(activity, target.id, "", target.nickName ?: "", "", myRole, targetRole, conId,
            false, false, false, false, 0, null, 2, false, null, {}))
        // profileSetting opens the more sheet; report is looked up next, so the sheet is there
        // before the caller picks a row.
        dialogView(R.id.profileSetting).performClick()
        dialogView(R.id.report)
    }

    private fun confirm() {
        // Polls until the newest dialog is an AlertDialog that is showing, since the confirmation
        // opens only after the tap is handled; its positive button then confirms.
        waitUntil("the confirmation") { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun job24_createGroupWithCategoryNameAndCover() {
        val me = user("Ana")
        Groups.signIn(me)
        val pick = Robolectric.buildActivity(SelectGroupCategoryActivity::class.java).setup().get()
        val list = pick.findViewById<RecyclerView>(R.id.categoryRecycler)
        // More than one item is awaited, because the row at position 1 is the one bound below.
        waitUntil("the categories") { (list.adapter?.itemCount ?: 0) > 1 }
        // The row is created and bound by hand, outside any layout pass, so a click on it runs the
        // same listener a shown row would have.
        val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1))
        list.adapter!!.bindViewHolder(row, 1)
        row.itemView.performClick()

        // The category tap starts CreateGroupActivity, and its intent is built into a real
        // activity here.
        val create = open<CreateGroupActivity>(nextStarted(pick, "CreateGroupActivity"))
        val cover = File.createTempFile("cover", ".png").apply { writeBytes(Groups.png()) }
        // The cover is uploaded through the view model, not through the picker. The wait ends on
        // either a stored path starting with portrait/ or an error, and the error is then asserted
        // to be absent.
        create.viewModel.uploadAvatar(cover.path, create::isLoading)
        waitUntil("the uploaded cover") { create.viewModel.tempImage.value?.startsWith("portrait/") == true || create.viewModel.errorInfo.value != null }
        assertNull(create.viewModel.errorInfo.value)
        create.findViewById<EditText>(R.id.editGroupName).setText("Book club")
        create.findViewById<View>(R.id.create).performClick()

        // After the group is created, the app moves on to InviteFriendsActivity. The new
        // conversation id in that intent's extras is used to read the group back.
        val invite = nextStarted(create, "InviteFriendsActivity")
        assertEquals(InviteFriendsActivity::class.java.name, invite.component?.className)
        val made = Groups.get("api/v1/dm/conversation/detail", mapOf("id" to invite.getStringExtra("conversation_id")), me)
        assertEquals("Book club", made.getString("group_name"))
        assertTrue(made.getString("portrait").contains("/portrait/"))
        assertEquals(1, made.getInt("role"))
    }

    @Test
    fun emptyGroupNameIsRefused() {
        Groups.signIn(user("Bo"))
        val create = Robolectric.buildActivity(CreateGroupActivity::class.java).setup().get()
        create.findViewById<EditText>(R.id.editGroupName).setText("")
        create.findViewById<View>(R.id.create).performClick()
        idle()
        // An empty name is refused on the device: a toast shows and no screen starts.
        assertEquals(create.getString(R.string.fb_aos_error_group_name_empty), Groups.toast())
        assertNull(shadowOf(create).nextStartedActivity)
    }

    @Test
    fun job25_inviteByLinkQrCodeAndFriends() {
        val owner = user("Cy")
        val friend = user("Di")
        // The two users are made friends on the server, so the friend shows in the invite list.
        Groups.post("__test/friends", mapOf("user" to owner.id, "with" to friend.id))
        val id = group(owner, emptyList())
        val screen = Robolectric.buildActivity(InviteFriendsActivity::class.java,
            Intent().putExtra("conversation_id", id).putExtra("conversation_show_invite_friend", true)).setup().get()
        // The list's adapter is a ConcatAdapter, and its first part is the friend list.
        val adapter = (screen.findViewById<RecyclerView>(R.id.friendRecyclerView).adapter as ConcatAdapter).adapters[0] as InviteFriendListAdapter
        waitUntil("the friend list") { adapter.inviteFriendInfoList.any { it.userId == friend.id } }

        // Adds the friend from position 1. The wait ends once the server reports role 9 for the
        // friend in the group.
        adapter.onClickAddItem(friend.id, 1)
        waitUntil("the friend in the group") { role(friend, id) == 9 }

        // Argument 2 leads to the share sheet. The chooser wraps the share intent in EXTRA_INTENT,
        // which is unwrapped to check the link text.
        adapter.onCreateGroupInviteLink(2)
        val share = nextStarted(screen, "the share sheet").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("invite?c="))

        adapter.onCreateGroupInviteLink(1)
        // With argument 1, the QR code image must be in the showing dialog.
        dialogView(R.id.inviteQRCodeImage)
    }

    @Test
    fun job26_acceptAnInviteAndAnExpiredOne() {
        val owner = user("Ed")
        val guest = user("Fi")
        val id = group(owner, emptyList())
        // The owner makes the invite on the server. The code the app takes is the part of the link
        // after c=.
        val link = Groups.post("api/v1/core/invite/create", mapOf("conversation_id" to id, "type" to 2), owner).getString("invite_link")
        Groups.signIn(guest)
        // The start intent carries type 1 and the invite code as extras, as an invite link opens
        // it.
        val accept = Robolectric.buildActivity(InviteProcessingActivity::class.java, InviteProcessingActivity.intent { _, extras ->
            extras.type = 1
            extras.inviteCode = link.substringAfter("c=")
        }).setup().get()
        later()
        // The activity finishes once the invite is handled, and the guest's role is then checked
        // on the server.
        waitUntil("the accepted invite") { accept.isFinishing }
        assertEquals(9, role(guest, id))

        // An unknown code must lead to the expired-invite alert, which is checked by its message
        // text.
        val expired = Robolectric.buildActivity(InviteProcessingActivity::class.java, InviteProcessingActivity.intent { _, extras ->
            extras.type = 1
            extras.inviteCode = "gone"
        }).setup().get()
        later()
        waitUntil("the expired message") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(expired.getString(R.string.fb_invite_expired_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun job27_detailsMembersMuteRolesAndRemoval() {
        val owner = user("Gu")
        val member = user("Ha")
        val id = group(owner, listOf(member))
        val detail = detail(id)
        // Waits until the members loaded from the server include the member before acting on that
        // member.
        waitUntil("the members") { detail.adapter.items.any { it.userId == member.id } }

        // The mute toggle goes to the server, and the owner's conversation then reports mute 1.
        detail.adapter.groupMuteClick()
        waitUntil("the mute") { conversation(owner, id)?.getInt("mute") == 1 }

        // Each triple is a row on the more sheet, with the member's role before and after it. The
        // sheet is reopened for every step with the current role, so it offers the matching row.
        for ((row, from, to) in listOf(Triple(R.id.makeAdmin, 9, 3), Triple(R.id.removeAdmin, 3, 9),
                Triple(R.id.makeModerator, 9, 2), Triple(R.id.removeModerator, 2, 9))) {
            more(detail, member, id, 1, from)
            dialogView(row).performClick()
            waitUntil("role $to") { role(member, id) == to }
        }

        more(detail, member, id, 1, 9)
        dialogView(R.id.removeFromGroup).performClick()
        // Removal asks for confirmation; once confirmed, the member no longer has the
        // conversation.
        confirm()
        waitUntil("the member removed") { conversation(member, id) == null }
    }

    /**
     * Runs after every test, so a chat left open by one test does not carry over into the next.
     */
    @After
    fun close() = Groups.closeChat()

    @Test
    fun job27_theOwnerManagesTheGroupFromItsChat() {
        val owner = user("Lu")
        val member = user("Ma")
        // __test/group makes the group with its members at once. members is one comma-separated
        // list of ids, here the member and a third user.
        val id = Groups.post("__test/group", mapOf("owner" to owner.id, "members" to "${member.id},${user("Ne").id}", "name" to "Choir")).getString("id")
        val main = Groups.openChat(owner, id, member).requireActivity() as MainActivity
        // The header shows the member count in brackets, counting the owner: the owner plus two
        // members give (3).
        Groups.waitRunning("the member count") { main.findViewById<TextView>(R.id.memberCount).text.toString() == "(3)" }
        for ((row, from, to) in listOf(Triple(R.id.makeAdmin, 9, 3), Triple(R.id.removeAdmin, 3, 9),
                Triple(R.id.makeModerator, 9, 2), Triple(R.id.removeModerator, 2, 9))) {
            more(main, member, id, 1, from)
            // Each row must be visible on the owner's sheet before it is tapped.
            dialogView(row).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
            Groups.waitRunning("role $to") { role(member, id) == to }
        }
        val detail = main.findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout)
        detail.showConversationDetail(id)
        // Toggles mute three times, to 1, 0 and 1. Each step waits for both the server's value and
        // the matching toast, so a wrong value or a wrong toast times out.
        for (mute in listOf(1, 0, 1)) {
            detail.adapter.groupMuteClick()
            val shown = main.getString(if (mute == 1) R.string.fb_chat_setting_muted_toast else R.string.fb_chat_setting_ummuted_toast)
            Groups.waitRunning("mute $mute") { conversation(owner, id)?.getInt("mute") == mute && Groups.toast() == shown }
        }
    }

    @Test
    fun membersMayNotManageRoles() {
        val owner = user("Io")
        val member = user("Jo")
        val other = user("Ka")
        // The group is viewed as the member, so the sheet is built with role 9 for both the viewer
        // and the target.
        val id = group(owner, listOf(member, other), viewer = member)
        more(detail(id), other, id, 9, 9)
        for (row in listOf(R.id.makeAdmin, R.id.makeModerator, R.id.makePerformer, R.id.removeFromGroup)) {
            // The rows are found from the sheet's root view, reached via report. Each must be
            // GONE, and the other user's role must stay unchanged.
            assertEquals(View.GONE, dialogView(R.id.report).rootView.findViewById<View>(row).visibility)
        }
        assertEquals(9, role(other, id))
    }

    @Test
    fun job28_editTheGroupLeaveItAndDeleteIt() {
        val owner = user("Li")
        val member = user("Mo")
        val id = group(owner, listOf(member))
        // No conversation id is passed here, yet the saves are expected on the group just made.
        val editor = Robolectric.buildActivity(EditorGroupActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.editGroupName).setText("Chess club")
        editor.findViewById<EditText>(R.id.groupDescription).setText("Mondays")
        editor.findViewById<View>(R.id.save).performClick()
        // The text typed into groupDescription is read back from the server's announcement field.
        waitUntil("the saved group") { conversation(owner, id)?.getString("group_name") == "Chess club" }
        assertEquals("Mondays", conversation(owner, id)!!.getString("announcement"))

        // Groups.enter is called with the member before the settings screen is built, and that
        // screen then shows the member's options.
        Groups.enter(id, member)
        val settings = Robolectric.buildActivity(GroupSettingActivity::class.java, Intent().putExtra("conversation_id", id)).setup().get()
        // A member sees Leave and no Delete; the owner the other way round.
        assertTrue(settings.findViewById<View>(R.id.exitGroup).isShown && !settings.findViewById<View>(R.id.deleteContainer).isShown)
        settings.findViewById<View>(R.id.exitGroup).performClick()
        confirm()
        waitUntil("the member gone") { conversation(member, id) == null }

        Groups.enter(id, owner)
        val ownerSettings = Robolectric.buildActivity(GroupSettingActivity::class.java, Intent().putExtra("conversation_id", id)).setup().get()
        assertTrue(ownerSettings.findViewById<View>(R.id.deleteContainer).isShown && !ownerSettings.findViewById<View>(R.id.exitGroup).isShown)
        // Deletion goes through the view model directly, with no confirmation dialog.
        ownerSettings.viewModel.deleteGroup(id)
        waitUntil("the group deleted") { conversation(owner, id) == null }
    }

    @Test
    fun job29_makeAMemberAPerformer() {
        val owner = user("Ny")
        val member = user("Ol")
        val id = group(owner, listOf(member))
        val detail = detail(id)
        // The owner views the member with roles 1 and 9, so the sheet offers makePerformer.
        more(detail, member, id, 1, 9)
        dialogView(R.id.makePerformer).performClick()
        val make = open<MakePerformerActivity>(nextStarted(detail, "MakePerformerActivity"))
        // Both fields open a list dialog, and position 1 is picked in each; the asserts below
        // expect those picks to read 30 days and 10%.
        for (choice in listOf(R.id.validTime, R.id.takeRate)) {
            make.findViewById<View>(choice).performClick()
            idle()
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            list.performItemClick(list.getChildAt(1), 1, 1)
            idle()
        }
        assertEquals("30 days", make.findViewById<TextView>(R.id.validTime).text.toString())
        assertEquals("10%", make.findViewById<TextView>(R.id.takeRate).text.toString())
        make.findViewById<View>(R.id.save).performClick()
        // Polls the group detail until its performer list holds the member's id.
        waitUntil("the performer") {
            Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), owner).getJSONArray("performer_list").toString().contains(member.id)
        }
    }

    @Test
    fun job30_createEditCancelAndShowInterestInEvents() {
        val owner = user("Pa")
        val member = user("Qi")
        val id = group(owner, listOf(member))
        val chat = Groups.openChat(owner, id, member)
        Groups.menu(chat, R.id.btnEvent)
        val create = open<NewEventActivity>(nextStarted(chat.requireActivity(), "NewEventActivity"))
        create.findViewById<View>(R.id.eventDate).performClick()
        // The date is set to tomorrow, so the event lies in the future.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        create.findViewById<EditText>(R.id.edtEventName).setText("Picnic")
        create.findViewById<View>(R.id.btnPublish).performClick()
        // Reads the banner's event row each time it is called, null when there is none, so every
        // check sees the current row.
        val event = { (Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_EVENT) as TopEventsAdapter.EventViewHolder?) }
        Groups.waitRunning("the event in the banner") { event()?.binding?.eventName?.text?.toString() == "Picnic" }
        // The event id is read from the server's group detail, so the event's interest flag can be
        // queried.
        val eventId = Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), owner).getJSONArray("event_data_list").getJSONObject(0).getString("event_id")
        val interested = { Groups.get("api/v1/dm/conversation/event/detail", mapOf("event_id" to eventId), owner).getBoolean("is_interest") }
        // The start button toggles interest, first to true and then to false. Each step waits
        // until the server flag and the button label agree.
        for (interest in listOf(true, false)) {
            event()!!.binding.startLiveBtn.performClick()
            val shown = create.getString(if (interest) R.string.fb_event_interested else R.string.fb_event_interest)
            Groups.waitRunning("interest $interest") { interested() == interest && event()!!.binding.startLiveBtn.text.toString() == shown }
        }

        // Tapping the event opens an action list: position 0 opens the editor here, and position 1
        // cancels the event further down.
        event()!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(0), 0, 0) }
        val edit = open<NewEventActivity>(nextStarted(chat.requireActivity(), "the event's editor"))
        edit.findViewById<EditText>(R.id.edtEventName).setText("Picnic at noon")
        edit.findViewById<View>(R.id.btnPublish).performClick()
        Groups.waitRunning("the edited event") { event()?.binding?.eventName?.text?.toString() == "Picnic at noon" }

        event()!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(1), 1, 1) }
        // After the cancel, the banner shows no event and the server lists none.
        Groups.waitRunning("the cancelled event") { event() == null }
        assertEquals(0, Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), owner).getJSONArray("event_data_list").length())
    }

    @Test
    fun job31_createEditAndDeleteAGoal() {
        val owner = user("Ro")
        val member = user("Sy")
        val id = group(owner, listOf(member))
        val chat = Groups.openChat(owner, id, member)
        Groups.menu(chat, R.id.btnGoal)
        later(2_000)
        (dialogView(R.id.editGoalDesc) as EditText).setText("New drums")
        dialogView(R.id.btnSet).performClick()
        val goal = { (Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_GOAL) as TopEventsAdapter.GoalViewHolder?) }
        Groups.waitRunning("the goal in the banner") { goal()?.binding?.titleTV?.text?.toString() == "New drums" }

        goal()!!.itemView.performClick()
        later()
        (dialogView(R.id.editGoalDesc) as EditText).setText("New drums and a mic")
        dialogView(R.id.btnSet).performClick()
        Groups.waitRunning("the edited goal") { goal()?.binding?.titleTV?.text?.toString() == "New drums and a mic" }

        goal()!!.itemView.performClick()
        later()
        // Deleting a goal asks for confirmation; afterwards the banner drops the goal, and the
        // server's goal_data is null.
        dialogView(R.id.btnDelete).performClick()
        later()
        confirm()
        Groups.waitRunning("the deleted goal") { goal() == null }
        assertTrue(Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), owner).isNull("goal_data"))
    }

    @Test
    fun job31_aMemberContributesToTheGoalWithAGift() {
        val owner = user("Ta")
        val member = user("Ul")
        val id = Groups.post("__test/group", mapOf("owner" to owner.id, "members" to member.id, "name" to "Band")).getString("id")
        // The goal is created on the server with a target of 60 coins, so the banner starts at
        // 0/60.
        Groups.post("api/v1/dm/conversation/goal/create", mapOf("conversation_id" to id, "description" to "Drums", "target_coin" to 60), owner)
        fun coinsOf(chat: ConversationFragment) = (Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_GOAL) as TopEventsAdapter.GoalViewHolder?)?.binding?.goalCoinsTV?.text?.toString()
        val chat = Groups.openChat(member, id, owner)
        Groups.waitRunning("the goal in the banner") { coinsOf(chat) == "0/60" }
        Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_GOAL)!!.itemView.performClick()
        later()
        // The gift panel is a ViewPager; its adapter is awaited before the first page is searched.
        val pager = dialogView(R.id.giftsPager) as androidx.viewpager.widget.ViewPager
        Groups.waitRunning("the gift panel") { (pager.adapter?.count ?: 0) > 0 }
        // The member picks a gift by its price on the panel's first page and sends it.
        fun contribute(coins: Int) {
            // Searches the view tree depth first for a TextView reading exactly "<coins> coins"
            // and returns the first one found.
            fun find(v: View): View? = if (v is TextView && v.text.toString() == "$coins coins") v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            var slot = find(pager.getChildAt(0))!!
            // Walks up from the label to the first ancestor with a click listener, so the click
            // lands where a tap would.
            while (!slot.hasOnClickListeners()) slot = slot.parent as View
            slot.performClick()
            dialogView(R.id.sendGiftText).performClick()
        }
        // Sending 50 and then 10 coins moves the banner from 0/60 to 50/60 to 60/60, and the
        // server's current_coin ends at 60.
        contribute(50)
        Groups.waitRunning("50 coins on the member's banner") { coinsOf(chat) == "50/60" }
        contribute(10)
        Groups.waitRunning("60 coins on the member's banner") { coinsOf(chat) == "60/60" }
        assertEquals(60, Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), owner).getJSONObject("goal_data").getInt("current_coin"))
        // Each gift also shows in the chat as a message of type 31 from the member, so two gifts
        // must give two such rows.
        Groups.waitRunning("the member's gift rows") { chat.messageAdapter.messages.count { it.type == 31 && it.senderId == member.id } == 2 }

        // The owner, opening the chat later, sees the goal reached and the member's two gifts as gift rows too.
        Groups.closeChat()
        // The member's chat is closed first, so the owner's chat opens fresh and has to load the
        // goal and the gift rows again.
        val owners = Groups.openChat(owner, id, member)
        Groups.waitRunning("60 coins on the owner's banner") { coinsOf(owners) == "60/60" }
        Groups.waitRunning("the member's gifts in the owner's chat") {
            owners.messageAdapter.messages.count { it.type == 31 && it.senderId == member.id } == 2
        }
    }

    @Test
    fun membersShowWhenTheDetailsAreReopenedBeforeTheyLoaded() {
        val owner = user("Ul")
        val member = user("Vi")
        val id = Groups.post("__test/group", mapOf("owner" to owner.id, "members" to member.id, "name" to "Band")).getString("id")
        val main = Groups.openChat(owner, id, member).requireActivity() as MainActivity
        val detail = main.findViewById<ConversationDetailLayout>(R.id.conversationDetailLayout)
        // The details are slid open, closed before the members arrive, and opened again.
        detail.showConversationDetail(id)
        detail.hideConversationDetail()
        detail.showConversationDetail(id)
        // The members must still arrive in the detail adapter after the close and the reopening.
        Groups.waitRunning("the members") { detail.adapter.items.any { it.userId == member.id } }
    }

    /** The owner's event reaching the time it can be started at leaves the group's goal in the banner. */
    @Test
    fun theOwnersEventBecomingStartableKeepsTheGoal() {
        val owner = user("Vi")
        val member = user("Wu")
        val id = Groups.post("__test/group", mapOf("owner" to owner.id, "members" to member.id, "name" to "Choir")).getString("id")
        Groups.post("api/v1/dm/conversation/goal/create", mapOf("conversation_id" to id, "description" to "Robes", "target_coin" to 60), owner)
        val chat = Groups.openChat(owner, id, member)
        fun banners() = (chat.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topEventsPager).adapter as TopEventsAdapter).list
        Groups.waitRunning("the goal in the banner") { banners().any { it.type == TopEventsAdapter.TOP_EVENT_TYPE_GOAL } }
        // An event can be started from 600 s before it begins: this one in 8 s.
        val startable = System.currentTimeMillis() / 1000 + 8
        // event_ts is set 600 s after startable, so by the rule in the comment above the event
        // becomes startable at startable, about 8 s from now.
        Groups.post("api/v1/dm/conversation/event/create", mapOf("conversation_id" to id, "name" to "Concert", "event_ts" to startable + 600), owner)
        Groups.waitRunning("the event in the banner") { banners().any { it.type == TopEventsAdapter.TOP_EVENT_TYPE_EVENT } }
        val event = Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_EVENT) as TopEventsAdapter.EventViewHolder
        // Before that moment, the button offers interest.
        assertEquals(chat.getString(R.string.fb_event_interest), event.binding.startLiveBtn.text.toString())
        // Polls until 2 s past the startable time, giving the banner time to refresh.
        Groups.waitRunning("the event startable") { System.currentTimeMillis() / 1000 > startable + 2 }
        // The goal must still be in the banner after the event's change of state.
        assertTrue(banners().any { it.type == TopEventsAdapter.TOP_EVENT_TYPE_GOAL })
        val started = Groups.banner(chat, TopEventsAdapter.TOP_EVENT_TYPE_EVENT) as TopEventsAdapter.EventViewHolder
        // The same event's button now offers to start.
        assertEquals(chat.getString(R.string.fb_event_start), started.binding.startLiveBtn.text.toString())
    }
}
