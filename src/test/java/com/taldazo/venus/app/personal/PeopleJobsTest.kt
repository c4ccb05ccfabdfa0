package com.taldazo.venus.app.personal

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taldazo.venus.R
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.message.Groups.idle
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.main.OtherProfileDialog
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
        waitUntil("the profile") { dialogView(R.id.nicknameTv).let { (it as android.widget.TextView).text.isNotEmpty() } }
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
    fun emptyNicknameCannotBeSaved() {
        Groups.signIn(user("Cd"))
        val nickname = Robolectric.buildActivity(EditNicknameActivity::class.java).setup().get()
        nickname.findViewById<EditText>(R.id.edtNickname).setText("")
        assertFalse(nickname.findViewById<View>(R.id.save).isEnabled)
    }
}
