package com.taldazo.venus.app.personal

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.Groups.idle
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.main.OtherProfileDialog
import com.taldazo.venus.app.main.OtherProfileViewModel
import com.taldazo.venus.app.main.me.EditBioActivity
import com.taldazo.venus.app.main.me.EditNicknameActivity
import com.taldazo.venus.app.main.me.EditProfileActivity
import com.taldazo.venus.app.main.me.EditUsernameActivity
import com.taldazo.venus.app.main.me.OtherWebsiteActivity
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.message.Groups.dialogView
import com.taldazo.venus.app.message.Groups.user
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.OpenConversationOrLiveData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Jobs 33-35: friends and friend requests, another user's profile, editing my profile. */
@RunWith(RobolectricTestRunner::class)
class PeopleJobsTest {

    private fun profile(of: LoginData, viewer: LoginData): JSONObject =
        Groups.get("api/v1/core/appuser/user_detail", mapOf("user_id" to of.id), viewer)

    private fun me(who: LoginData) = Groups.get("api/v1/core/appuser/me", emptyMap(), who)

    /** Another user's profile opened outside any conversation, as the friend list opens it. */
    private fun open(activity: Activity, target: LoginData, onRemoved: (String) -> Unit = {}) {
        Groups.show(activity, OtherProfileDialog(activity, target.id, "", "", "", 1, 1, null,
            false, false, false, false, 1, null, onUrlClick = {}, deleteFriend = onRemoved))
        // The server's profile, not only the cached user, is on screen before anything is tapped.
        val profiles = VenusApp.appInstance.appViewModelProvider[OtherProfileViewModel::class.java]
        waitUntil("the profile") { profiles.userDataLiveData.value?.id == target.id }
    }

    private fun more(row: Int) {
        dialogView(R.id.profileSetting).performClick()
        dialogView(row).performClick()
    }

    @Test
    fun job33_addAcceptRejectAndRemoveFriends() {
        val me = user("Vi")
        val ann = user("Wu")
        val bob = user("Xe")
        for (other in listOf(ann, bob)) {
            Groups.signIn(other)
            val host = Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get()
            open(host, me)
            dialogView(R.id.clFriend).performClick()
            waitUntil("the request sent") { profile(me, other).getInt("relationship") == 1 }
        }

        Groups.signIn(me)
        val requests = Robolectric.buildActivity(FriendRequestsActivity::class.java).setup().get()
        val list = requests.findViewById<RecyclerView>(R.id.friendRequestRcv).adapter as FriendRequestListAdapter
        waitUntil("the requests") { list.friendRequestInfoList.size == 2 }
        list.accepted(list.friendRequestInfoList.first { it.userId == ann.id }, list.friendRequestInfoList.indexOfFirst { it.userId == ann.id })
        waitUntil("the new friend") { profile(ann, me).getInt("relationship") == 3 }
        list.deleteRequest(list.friendRequestInfoList.first { it.userId == bob.id }, list.friendRequestInfoList.indexOfFirst { it.userId == bob.id })
        waitUntil("the rejected request") { list.friendRequestInfoList.none { it.userId == bob.id } }
        assertEquals(0, profile(bob, me).getInt("relationship"))

        val friends = Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get()
        waitUntil("the friend list") { friends.viewModel.friendList.value?.any { it.userId == ann.id } == true }

        var removed: String? = null
        open(friends, ann) { removed = it }
        more(R.id.delete)
        waitUntil("the removed friend") { removed == ann.id }
        assertEquals(0, profile(ann, me).getInt("relationship"))
    }

    @Test
    fun job34_profileMessageBlockUnblockAndFollow() {
        val me = user("Yu")
        val other = user("Zo")
        Groups.signIn(me)
        val host = Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get()
        var opened: OpenConversationOrLiveData? = null
        LiveEventBus.get<OpenConversationOrLiveData>("event_posh_message").observeForever { opened = it }

        open(host, other)
        assertEquals("Zo", (dialogView(R.id.nicknameTv) as android.widget.TextView).text.toString())
        dialogView(R.id.clChat).performClick()
        waitUntil("the direct conversation") { opened != null }
        assertEquals(other.id, Groups.get("api/v1/dm/conversation/detail", mapOf("id" to opened!!.conId), me)
            .getJSONArray("recipients").let { r -> (0 until r.length()).map { r.getJSONObject(it).getString("id") } }.first { it != me.id })

        // Main closes the other screens when a chat opens: the profile is opened again from a new one.
        open(Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get(), other)
        dialogView(R.id.clFriend).performClick()
        waitUntil("the follow request") { dialogView(R.id.clFriending).visibility == View.VISIBLE }
        assertEquals(1, profile(other, me).getInt("relationship"))

        // The profile shows a block or an unblock once the server has answered it.
        more(R.id.block)
        waitUntil("the block") { dialogView(R.id.blockedContainer).visibility == View.VISIBLE }
        assertTrue(Groups.state(me).getJSONArray("blocked").toString().contains(other.id))
        assertEquals(View.GONE, dialogView(R.id.clChat).visibility)
        more(R.id.unBlock)
        waitUntil("the unblock") { dialogView(R.id.blockedContainer).visibility == View.GONE }
        assertFalse(Groups.state(me).getJSONArray("blocked").toString().contains(other.id))
    }

    @Test
    fun job35_editPortraitNicknameBioUsernameAndWebsite() {
        val me = user("Ab")
        Groups.signIn(me)
        val profile = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        waitUntil("my profile") { profile.sharedViewModel.meData.value?.nickname == "Ab" }
        // The cropped picture the gallery hands back, uploaded as the picker's callback does.
        val portrait = File.createTempFile("portrait", ".png").apply { writeBytes(Groups.png()) }
        profile.viewModel.uploadAvatar(portrait.path) {}
        waitUntil("the portrait") { SessionPreferences.portrait?.contains("/portrait/") == true }
        assertEquals(SessionPreferences.portrait, me(me).getString("portrait"))

        val nickname = Robolectric.buildActivity(EditNicknameActivity::class.java).setup().get()
        nickname.findViewById<EditText>(R.id.edtNickname).setText("Abby")
        nickname.findViewById<View>(R.id.save).performClick()
        waitUntil("the saved nickname") { nickname.isFinishing }
        assertEquals("Abby", me(me).getString("nickname"))
        assertEquals("Abby", SessionPreferences.nickName)

        val bio = Robolectric.buildActivity(EditBioActivity::class.java).setup().get()
        bio.findViewById<EditText>(R.id.edtBio).setText("Likes #chess")
        bio.findViewById<View>(R.id.save).performClick()
        waitUntil("the saved bio") { bio.isFinishing }
        assertEquals("Likes #chess", me(me).getString("bio"))

        val username = Robolectric.buildActivity(EditUsernameActivity::class.java).setup().get()
        username.findViewById<EditText>(R.id.edtName).setText("abby.")
        username.findViewById<View>(R.id.save).performClick()
        idle()
        assertEquals(username.getString(R.string.fb_aos_username_not_end_with_period), Groups.toast())
        val name = "abby_${me.id}"
        username.findViewById<EditText>(R.id.edtName).setText(name)
        username.findViewById<View>(R.id.save).performClick()
        waitUntil("the saved username") { username.isFinishing }
        assertEquals(name, me(me).getString("user_name"))

        val website = Robolectric.buildActivity(OtherWebsiteActivity::class.java).setup().get()
        val sites = website.findViewById<RecyclerView>(R.id.websiteList)
        val choices = sites.adapter as OtherWebsiteActivity.WebsiteAdapter
        waitUntil("the websites") { choices.itemCount > 0 }
        val at = choices.list.indexOfFirst { it.websiteFieldName == "youtube_link" }
        val youtube = choices.createViewHolder(sites, choices.getItemViewType(at))
        choices.bindViewHolder(youtube, at)
        youtube.itemView.performClick()
        website.findViewById<EditText>(R.id.edtName).setText("abby")
        website.findViewById<View>(R.id.save).performClick()
        waitUntil("the saved website") { website.isFinishing }
        assertEquals("https://youtube.com/@abby", me(me).getJSONArray("website_list").getJSONObject(0).getString("website_link"))
    }

    @Test
    fun aSitePickedAfterOneWithAShorterLimitShowsItsWholeStoredLink() {
        val me = user("Qr")
        // 20 characters: more than Twitter's 15, within Instagram's 30.
        val handle = "qr.plays.chess.daily"
        Groups.post("api/v1/core/appuser/fill_website", mapOf("instagram_link" to "https://instagram.com/$handle"), me)
        Groups.signIn(me)
        val website = Robolectric.buildActivity(OtherWebsiteActivity::class.java).setup().get()
        val sites = website.findViewById<RecyclerView>(R.id.websiteList)
        val choices = sites.adapter as OtherWebsiteActivity.WebsiteAdapter
        waitUntil("the websites") { choices.itemCount > 0 }
        fun pick(field: String) {
            val at = choices.list.indexOfFirst { it.websiteFieldName == field }
            val row = choices.createViewHolder(sites, choices.getItemViewType(at))
            choices.bindViewHolder(row, at)
            row.itemView.performClick()
        }
        pick("twitter_link")
        pick("instagram_link")
        assertEquals(handle, website.findViewById<EditText>(R.id.edtName).text.toString())
        assertEquals("${handle.length}/30", website.findViewById<TextView>(R.id.count).text.toString())
    }

    @Test
    fun noMessageOrFriendRequestToSomeoneWhoBlockedMe() {
        val me = user("Ef")
        val other = user("Gh")
        Groups.post("api/v1/core/sociallink/block", mapOf("user_id" to me.id), other)
        Groups.signIn(me)
        open(Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get(), other)
        waitUntil("the blocked notice") { dialogView(R.id.beBlockedContainer).visibility == View.VISIBLE }
        assertEquals(View.GONE, dialogView(R.id.clChat).visibility)
        assertEquals(View.GONE, dialogView(R.id.clFriend).visibility)
    }

    @Test
    fun emptyNicknameCannotBeSaved() {
        Groups.signIn(user("Cd"))
        val nickname = Robolectric.buildActivity(EditNicknameActivity::class.java).setup().get()
        nickname.findViewById<EditText>(R.id.edtNickname).setText("")
        assertFalse(nickname.findViewById<View>(R.id.save).isEnabled)
    }

    @Test
    fun deletingTwoRequestsInTurnRemovesTheTappedOnes() {
        val me = user("Ij")
        for (other in listOf(user("Kl"), user("Mn"), user("Op"))) {
            Groups.signIn(other)
            open(Robolectric.buildActivity(SelectFriendsActivity::class.java).setup().get(), me)
            dialogView(R.id.clFriend).performClick()
            waitUntil("the request sent") { profile(me, other).getInt("relationship") == 1 }
        }
        Groups.signIn(me)
        val requests = Robolectric.buildActivity(FriendRequestsActivity::class.java).setup().get()
        val rows = requests.findViewById<RecyclerView>(R.id.friendRequestRcv)
        val list = rows.adapter as FriendRequestListAdapter
        waitUntil("the requests") { list.friendRequestInfoList.size == 3 && rows.findViewHolderForAdapterPosition(1) != null }
        val third = list.friendRequestInfoList[2]
        fun deleteTopRow() = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete).performClick()
        deleteTopRow()
        waitUntil("the first request gone") { list.friendRequestInfoList.size == 2 }
        // The second row moved up to the top; it is tapped as it is on screen.
        deleteTopRow()
        waitUntil("the second request gone") { list.friendRequestInfoList.size == 1 }
        assertEquals(third.userId, list.friendRequestInfoList.single().userId)
        // The last one deleted, the screen says there are none.
        deleteTopRow()
        waitUntil("the empty notice") { requests.findViewById<View>(R.id.emptyFriends).visibility == View.VISIBLE }
    }
}
