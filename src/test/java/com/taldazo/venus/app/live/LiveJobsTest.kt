package com.taldazo.venus.app.live

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.videorecord.RecordActivity
import io.agora.rtc2.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import splitties.intents.intent

/** Jobs 37-46: group lives, against the stand-in server's REST and live socket, with the Agora stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {
    @org.junit.Before
    fun logs() { org.robolectric.shadows.ShadowLog.stream = System.out }

    @Test
    fun job37_joinWatchAndLeaveAGroupLive() {
        val host = Groups.user("Host")
        val viewer = Groups.user("Viewer")
        val group = Groups.group(host, listOf(viewer), viewer)
        val liveId = Lives.start(host, group)

        val live = Lives.watch(group, liveId)
        waitUntil("the viewer in the live") { Lives.list(Lives.state(liveId), "viewers").contains(viewer.id) }
        waitUntil("the audience in the channel") { Lives.engine.channelName != null }
        Lives.engine.simulateRemoteUserJoined(host.id.toInt())
        waitUntil("the host's video") { Lives.engine.getRemoteCanvas(host.id.toInt()) != null }

        println("mic user before leaving: " + com.taldazo.venus.VenusApp.appInstance.appViewModelProvider[com.taldazo.venus.base.SharedViewModel::class.java].isMicrophoneUser)
        live.findViewById<View>(R.id.closePop).performClick()
        waitUntil("the viewer out of the live") { !Lives.list(Lives.state(liveId), "viewers").contains(viewer.id) }
        assertTrue(live.isFinishing)
    }

    @Test
    fun job38_goLiveAsHostSwitchCameraAndEnd() {
        val host = Groups.user("Hostess")
        val group = Groups.group(host, listOf(Groups.user("Fan")), host)
        val record = Robolectric.buildActivity(RecordActivity::class.java, RecordActivity.intent { _, extras ->
            extras.canLive = true
            extras.conversationsEntity = RecentConversation.conversationsEntity
            extras.createLiveType = "dm_create_video_live"
        }).setup().get()
        waitUntil("the live settings") { record.findViewById<View>(R.id.startLiveNoExtension).visibility == View.VISIBLE }
        val front = Lives.engine.isFrontCamera
        record.findViewById<View>(R.id.recordFlipNoExtension).performClick()
        assertEquals(!front, Lives.engine.isFrontCamera)
        record.findViewById<EditText>(R.id.edtLiveTitle).setText("Cooking night")
        record.findViewById<View>(R.id.startLiveNoExtension).performClick()

        waitUntil("the live on the server") { Lives.ofGroup(group)?.optInt("state") == 1 }
        val live = Lives.ofGroup(group)!!
        assertEquals("Cooking night", live.getString("title"))
        waitUntil("the host broadcasting") { Lives.engine.channelName != null && Lives.engine.clientRole == Constants.CLIENT_ROLE_BROADCASTER }

        Lives.waitFor("the host's live controls") { record.findViewById<View>(R.id.icShutDown) != null }
        record.findViewById<View>(R.id.icShutDown).performClick()
        Groups.later()
        waitUntil("the closing countdown") { record.findViewById<View>(R.id.closeLivePrompt).visibility == View.VISIBLE }
        Groups.later(3_500)
        waitUntil("the live ended") { Lives.state(live.getString("id")).getInt("state") == 2 }
        waitUntil("the end details") { record.findViewById<View>(R.id.liveEndDataContainer).visibility == View.VISIBLE }
        assertTrue(record.findViewById<TextView>(R.id.liveDuration).text.contains(":"))
        assertFalse(record.isFinishing)
    }
}
