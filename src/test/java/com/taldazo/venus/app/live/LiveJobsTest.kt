package com.taldazo.venus.app.live

import android.view.View
import com.taldazo.venus.R
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.message.Groups.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 37-46: group lives, against the stand-in server's REST and live socket, with the Agora stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {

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

        live.findViewById<View>(R.id.btnExit).performClick()
        waitUntil("the viewer out of the live") { !Lives.list(Lives.state(liveId), "viewers").contains(viewer.id) }
        assertTrue(live.isFinishing)
    }
}
