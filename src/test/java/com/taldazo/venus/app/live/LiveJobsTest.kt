package com.taldazo.venus.app.live

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.test.core.app.ApplicationProvider
import com.allania.sdklibrary.ToyBench
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.app.live.ui.LiveAudienceFragment
import com.taldazo.venus.app.live.ui.LiveHostEmptyFragment
import com.taldazo.venus.app.live.ui.LiveInteractionFragment
import com.taldazo.venus.app.live.ui.LiveInteractionViewModel
import com.taldazo.venus.app.live.ui.LiveWindowFragment
import com.taldazo.venus.app.live.ui.gift.LiveGiftDialog
import com.taldazo.venus.app.live.ui.gift.MissionGiftListRDialog
import com.taldazo.venus.app.message.Groups
import com.taldazo.venus.app.message.Groups.later
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.base.SharedViewModel
import com.taldazo.venus.model.AllaniaToyStateData
import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.model.event.LiveGiftEvent
import io.agora.rtc2.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 37-46: group lives, against the stand-in server's REST and live socket, with the Agora stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveJobsTest {
    private val shared get() = com.taldazo.venus.VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]

    @After
    fun closeScreens() = Lives.closeScreens()

    private fun grantCamera() = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @Test
    fun job37_joinWatchAndLeaveAGroupLive() {
        val host = Groups.user("Host")
        val viewer = Groups.user("Viewer")
        val group = Groups.group(host, listOf(viewer), viewer)
        val liveId = Lives.start(host, group)

        // The running live shows at the top of the group chat; a tap opens it.
        val main = Lives.openGroup(group)
        val top = main.findViewById<ViewPager2>(R.id.topEventsPager)
        Lives.waitFor("the live in the chat") { top.isVisible && (top.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) != null }
        (top.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val live = Lives.opened(main)
        waitUntil("the viewer in the live") { Lives.list(Lives.state(liveId), "viewers").contains(viewer.id) }
        waitUntil("the audience in the channel") { Lives.engine.channelName != null }
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, Lives.engine.clientRole)
        Lives.engine.simulateRemoteUserJoined(host.id.toInt())
        waitUntil("the host's video") { Lives.engine.getRemoteCanvas(host.id.toInt()) != null }

        live.findViewById<View>(R.id.closePop).performClick()
        waitUntil("the viewer out of the live") { !Lives.list(Lives.state(liveId), "viewers").contains(viewer.id) }
        assertTrue(live.isFinishing)
    }

    @Test
    fun job37_aSecondLiveOpensAfterTheFirstIsClosed() {
        val host = Groups.user("Ada")
        val viewer = Groups.user("Bo")
        val next = Groups.user("Cy")
        val group = Groups.group(host, listOf(viewer, next), viewer)
        val first = Lives.start(host, group)
        val (_, live) = Lives.watch(group, first)
        Lives.waitFor("the first live's channel") { Lives.engine.channelName == first }
        Lives.engine.simulateRemoteUserJoined(host.id.toInt())
        live.findViewById<View>(R.id.closePop).performClick()
        waitUntil("the viewer out of the first live") { !Lives.list(Lives.state(first), "viewers").contains(viewer.id) }
        Lives.destroy(live)
        Groups.post("api/v1/dm/live/close", mapOf("live_id" to first), host)

        val second = Lives.start(next, group)
        val (_, watching) = Lives.watch(group, second)
        Lives.waitFor("the second live's channel") { Lives.engine.channelName == second }
        Lives.engine.simulateRemoteUserJoined(next.id.toInt())
        waitUntil("the second host's video") { Lives.engine.getRemoteCanvas(next.id.toInt()) != null }
        assertFalse(watching.isFinishing)
    }

    @Test
    fun job38_goLiveAsHostSwitchCameraAndEnd() {
        val host = Groups.user("Hostess")
        Groups.group(host, listOf(Groups.user("Fan")), host)
        val (record, liveId) = Lives.goLive("Cooking night") {
            val front = Lives.engine.isFrontCamera
            it.findViewById<View>(R.id.recordFlipNoExtension).performClick()
            assertEquals(!front, Lives.engine.isFrontCamera)
        }
        assertEquals("Cooking night", Lives.state(liveId).getString("title"))
        waitUntil("the host broadcasting") { Lives.engine.channelName != null && Lives.engine.clientRole == Constants.CLIENT_ROLE_BROADCASTER }

        record.findViewById<View>(R.id.icShutDown).performClick()
        later()
        waitUntil("the closing countdown") { record.findViewById<View>(R.id.closeLivePrompt).visibility == View.VISIBLE }
        later(3_500)
        waitUntil("the live ended") { Lives.state(liveId).getInt("state") == 2 }
        waitUntil("the end details") { record.findViewById<View>(R.id.liveEndDataContainer).visibility == View.VISIBLE }
        assertTrue(record.findViewById<TextView>(R.id.liveDuration).text.contains(":"))
    }

    @Test
    fun job39_commentsLikesPinnedAnnouncementMuteAndRemove() {
        val host = Groups.user("Mia")
        val fan = Groups.user("Noa")
        val group = Groups.group(host, listOf(fan), host)
        val (record, liveId) = Lives.goLive()
        val interaction = record.supportFragmentManager.fragments.filterIsInstance<LiveInteractionFragment>().first()
        interaction.openComment()
        (Lives.dialogView(R.id.commentInput) as EditText).setText("Welcome all")
        Lives.dialogView(R.id.send).performClick()
        waitUntil("the host's comment") { Lives.state(liveId).getJSONArray("comments").toString().contains("Welcome all") }

        Lives.join(fan, liveId)
        Lives.comment(fan, group, liveId, "Hello host", "c-$liveId")
        Groups.post("api/v1/dm/conversation/like", mapOf("id" to group, "count" to 3, "uuid" to "l-$liveId", "live_id" to liveId), fan)
        assertEquals(3, Lives.state(liveId).getInt("likes"))
        val comments = record.supportFragmentManager.fragments.filterIsInstance<LiveHostEmptyFragment>().first().liveMessageAdapter
        Lives.waitFor("the fan's comment on the host's screen") { comments.messages.any { it.uuid == "c-$liveId" } }

        comments.onMessageActionsListener.onMessageLongClicked(R.string.fb_live_bubbles_set_announcement,
            comments.messages.first { it.uuid == "c-$liveId" }.toMessageEntity())
        Lives.dialogView(R.id.btnConfirm).performClick()
        waitUntil("the announcement") { Lives.state(liveId).optJSONObject("pin")?.optString("msg_uuid") == "c-$liveId" }
        Lives.waitFor("the announcement icon") { record.findViewById<View>(R.id.announcementIcon).visibility == View.VISIBLE }

        record.showProfile(fan.id, fan.userName ?: "", fan.nickName ?: "", "", 9)
        Lives.dialogView(R.id.btnMute).performClick()
        waitUntil("the fan muted") { Lives.list(Lives.state(liveId), "muted").contains(fan.id) }
        Lives.dialogView(R.id.profileSetting).performClick()
        Lives.dialogView(R.id.removeFromLive).performClick()
        waitUntil("the fan removed") { Lives.list(Lives.state(liveId), "removed").contains(fan.id) }
        assertFalse(Lives.list(Lives.state(liveId), "viewers").contains(fan.id))
    }

    @Test
    fun job40_sendGiftsInALive() {
        val host = Groups.user("Ivy")
        val viewer = Groups.user("Kai")
        val group = Groups.group(host, listOf(viewer), viewer)
        val liveId = Lives.start(host, group)
        val (_, live) = Lives.watch(group, liveId)
        val coins = Lives.coins(viewer)
        // The gift card stays for two seconds of the app's clock, and Robolectric runs an animation's frames (moving the clock on)
        // within one idle of the main looper: the card is counted as it is added.
        var cards = 0
        live.findViewById<FrameLayout>(R.id.giftFirstContainer).setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { cards++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        // The Crown carries a full-screen effect: the server's SVGA file, decoded, plays on the live's gift view.
        val anim = live.findViewById<SVGAImageView>(R.id.giftAnim)
        val appCallback = anim.callback
        var played = 0
        anim.callback = object : SVGACallback by appCallback {
            override fun onStep(frame: Int, percentage: Double) {
                played = (anim.drawable as SVGADrawable).videoItem.frames
                appCallback.onStep(frame, percentage)
            }
        }

        assertTrue("the gift panel opens", live.popupOpenGift(3, "4"))
        Lives.dialogView(R.id.sendGiftText).performClick()
        waitUntil("the gift paid") { Lives.coins(viewer) == coins - 50 }
        assertEquals(50, Lives.state(liveId).getInt("diamonds"))
        waitUntil("the gift's animation played") { played == 30 }
        waitUntil("the gift shown") { cards > 0 }
    }

    @Test
    fun tooFewCoinsForAGift() {
        val host = Groups.user("Lea")
        val poor = Groups.user("Max")
        Groups.post("__test/users", mapOf("phone" to poor.id, "coins" to 0))
        val group = Groups.group(host, listOf(poor), poor)
        val liveId = Lives.start(host, group)
        val (_, live) = Lives.watch(group, liveId)
        assertEquals(0L, Lives.coins(poor))

        live.popupOpenGift(3, "3")
        Lives.dialogView(R.id.sendGiftText).performClick()
        val gifts = com.taldazo.venus.VenusApp.appInstance.appViewModelProvider[com.taldazo.venus.app.live.ui.gift.LiveGiftViewModel::class.java]
        waitUntil("the refusal") { gifts.errorInfo.value?.first == 6301 }
        assertEquals(0, Lives.state(liveId).getInt("diamonds"))

        // Closing the first-recharge offer brings the gift panel back, and it stays: the old
        // refusal does not send it on to "Recharge coins".
        Lives.dialogView(R.id.welcomeRechargeTip)
        Lives.dialogView(R.id.close).performClick()
        Lives.waitFor("the gift panel again") { Lives.closed(R.id.welcomeRechargeTip) && !Lives.closed(R.id.sendGiftText) }
        Lives.waitFor("the gift pages") { pages(Lives.dialogView(R.id.sendGiftText).rootView).isNotEmpty() }
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            Groups.later(100)
            assertTrue("no recharge list", Lives.closed(R.id.rechargeList))
            Thread.sleep(20)
        }
        assertFalse(Lives.closed(R.id.sendGiftText))
    }

    @Test
    fun job41_hostTurnsTicketsOnAndOff() {
        val host = Groups.user("Ola")
        Groups.group(host, listOf(Groups.user("Pia")), host)
        val (record, liveId) = Lives.goLive()
        record.popupOpenGift(2)
        (Lives.dialogView(R.id.paidLiveSwitch) as Switch).apply { isPressed = true; performClick() }
        Lives.dialogView(R.id.sendGiftText).performClick()
        waitUntil("the paid live") { Lives.state(liveId).optString("ticket") == "3" }
        Lives.waitFor("the ticket panel closed") { Lives.closed(R.id.paidLiveSwitch) }

        record.popupOpenGift(2)
        val switch = Lives.dialogView(R.id.paidLiveSwitch) as Switch
        switch.isPressed = true
        switch.performClick()
        Lives.dialogView(R.id.btnConfirm).performClick()
        waitUntil("the free live") { Lives.state(liveId).isNull("ticket") }
    }

    @Test
    fun job41_joinAPaidLiveWithATicket() {
        val host = Groups.user("Rex")
        val fan = Groups.user("Sam")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group, ticketGiftId = "3")
        val coins = Lives.coins(fan)
        val (_, live) = Lives.watch(group, liveId)
        waitUntil("the unlock prompt") { live.findViewById<View>(R.id.unlockLivePrompt).visibility == View.VISIBLE }
        assertFalse(Lives.list(Lives.state(liveId), "viewers").contains(fan.id))

        live.findViewById<View>(R.id.unlockLiveBtn).performClick()
        waitUntil("the ticket") { Lives.list(Lives.state(liveId), "paid").contains(fan.id) }
        waitUntil("the fan in the live") { Lives.list(Lives.state(liveId), "viewers").contains(fan.id) }
        assertEquals(coins - 10, Lives.coins(fan))
    }

    @Test
    fun job42_raiseAHandAndGoLiveWithTheHost() {
        grantCamera()
        val host = Groups.user("Tia")
        val fan = Groups.user("Uma")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        val (_, live) = Lives.watch(group, liveId)
        waitUntil("the fan in the live") { Lives.list(Lives.state(liveId), "viewers").contains(fan.id) }

        live.findViewById<View>(R.id.icRaiseHand).performClick()
        Lives.dialogView(R.id.confirm).performClick()
        waitUntil("the raised hand") { Lives.list(Lives.state(liveId), "raised").contains(fan.id) }

        fun invite() = Groups.post("api/v1/dm/live/live_with/invite", mapOf("user_id" to fan.id, "live_id" to liveId), host).getString("id")
        val inviteView = { live.findViewById<View>(R.id.liveWithInviteContainer) }
        invite()
        Lives.waitFor("the invitation") { inviteView().visibility == View.VISIBLE }
        val interaction = live.supportFragmentManager.fragments.filterIsInstance<LiveInteractionFragment>().first()
        live.findViewById<View>(R.id.liveWithDecline).performClick()
        Lives.waitFor("the declined invitation") { interaction.viewModel.declineLiveWithData.value != null && inviteView().visibility == View.GONE }
        assertTrue(Lives.list(Lives.state(liveId), "invites").isEmpty())
        assertEquals(listOf(host.id), Lives.list(Lives.state(liveId), "stage"))

        val cancelled = invite()
        Lives.waitFor("the second invitation") { inviteView().visibility == View.VISIBLE }
        Groups.post("api/v1/dm/live/live_with/cancel", mapOf("id" to cancelled), host)
        Lives.waitFor("the cancelled invitation") { inviteView().visibility == View.GONE }

        invite()
        Lives.waitFor("the third invitation") { inviteView().visibility == View.VISIBLE }
        live.findViewById<View>(R.id.liveWithAccept).performClick()
        waitUntil("the fan live with the host") { Lives.list(Lives.state(liveId), "stage").contains(fan.id) }
        Lives.waitFor("the fan on the microphone") { shared.isMicrophoneUser }

        Groups.post("api/v1/dm/live/live_with/hang_up", mapOf("live_id" to liveId, "target_user_id" to fan.id), host)
        Lives.waitFor("the fan back in the audience") { !shared.isMicrophoneUser }
        assertEquals(listOf(host.id), Lives.list(Lives.state(liveId), "stage"))
    }

    @Test
    fun job43_viewersDashboardAndIncomeSplit() {
        val host = Groups.user("Vic")
        val fan = Groups.user("Wes")
        val group = Groups.group(host, listOf(fan), host)
        val (record, liveId) = Lives.goLive {
            it.findViewById<View>(R.id.divideIncomeBtn).performClick()
            Lives.dialogView(R.id.divideOptionContainer2).performClick()
            Lives.dialogView(R.id.confirmBtn).performClick()
            later()
        }
        assertEquals(1, Lives.state(liveId).getInt("divide"))
        Lives.join(fan, liveId)
        Groups.post("api/v1/dm/conversation/send_gift", mapOf("uuid" to "g-$liveId", "gift_id" to 2, "id" to group, "live_id" to liveId,
            "source" to 2, "use_backpack" to 0), fan)

        later()
        record.findViewById<View>(R.id.icGoLiveWith).performClick()
        later()
        val viewers = Lives.dialogView(R.id.viewerList) as RecyclerView
        Lives.waitFor("the viewers") { (viewers.adapter?.itemCount ?: 0) > 0 }
        // The list shows the diamonds the host's screen has as it opens: while it shows an older count, it opens
        // again until the gift's event is in.
        val label = "${record.getString(R.string.fb_diamonds)}: "
        val diamonds = label + Lives.state(liveId).getInt("diamonds")
        Lives.waitFor("the live's diamonds in the viewers list") {
            val shown = texts(Lives.dialogView(R.id.viewerList).rootView)
            if (diamonds !in shown && shown.any { it.startsWith(label) }) record.findViewById<View>(R.id.icGoLiveWith).performClick().also { later() }
            diamonds in shown
        }

        record.findViewById<View>(R.id.icDiamondView).performClick()
        later()
        Lives.waitFor("the dashboard") { (Lives.dialogView(R.id.liveGifterTV) as TextView).text == "1" }
        assertEquals("1", (Lives.dialogView(R.id.liveViewerTV) as TextView).text)
    }

    @Test
    fun job44_createAndListMissionGifts() {
        val host = Groups.user("Xia")
        val fan = Groups.user("Yan")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        val (_, live) = Lives.watch(group, liveId)
        Lives.waitFor("the live's mission gift") { live.missionGiftData != null }
        val coins = Lives.coins(fan)

        live.showMissionGiftDialog(live.missionGiftData!!.data, 3)
        (Lives.dialogView(R.id.editGiftText) as EditText).setText("Sing our song")
        Lives.dialogView(R.id.btnSend).performClick()
        later()
        waitUntil("the mission gift") { Lives.state(liveId).getJSONArray("missions").length() == 1 }
        assertEquals("Sing our song", Lives.state(liveId).getJSONArray("missions").getJSONObject(0).getString("text"))
        assertTrue(Lives.coins(fan) < coins)

        Groups.show(live, MissionGiftListRDialog(live, liveId))
        val list = Lives.dialogView(R.id.missionGiftRecycler) as RecyclerView
        Lives.waitFor("the mission gift list") { (list.adapter?.itemCount ?: 0) >= 1 }
    }

    @Test
    fun job45_setUpTheWheelAndEditItsActions() {
        val host = Groups.user("Zoe")
        Groups.group(host, listOf(Groups.user("Abe")), host)
        val (record, liveId) = Lives.goLive()
        record.showLiveWheelSettings()
        Lives.dialogView(R.id.editActionBtn).performClick()
        (Lives.dialogView(R.id.edtActionName) as EditText).setText("Moonwalk")
        Lives.dialogView(R.id.actionAddBtn).performClick()
        later()
        waitUntil("the custom action") { Groups.get("api/v1/dm/live_plugin/action/list", emptyMap(), host).toString().contains("Moonwalk") }
        Lives.dialogView(R.id.saveBtn).performClick()
        Lives.dialogView(R.id.addActionBtn).performClick()
        waitUntil("the wheel on") { !Lives.state(liveId).isNull("wheel") }
        assertTrue(Lives.state(liveId).getJSONObject("wheel").getJSONArray("action_list").length() >= 2)
    }

    @Test
    fun job45_spinTheWheelWithAGift() {
        val host = Groups.user("Ben")
        val fan = Groups.user("Cal")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        Groups.post("api/v1/dm/live/wheel/save", mapOf("action_ids" to "[\"w1\",\"w2\",\"w3\"]", "price" to 5, "live_id" to liveId), host)
        val (_, live) = Lives.watch(group, liveId)
        val coins = Lives.coins(fan)
        Lives.waitFor("the live's wheel") { live.missionGiftData != null }
        // The action the server picked for each spin, as its gift push to the live carries it.
        val picked = linkedMapOf<String, String>()
        val pushes = androidx.lifecycle.Observer<Any> { if (it is LiveGiftEvent) it.giftInfo?.extData?.let { x -> picked[it.uuid] = x.targetAction.name } }
        LiveEventBus.get<Any>("event_bus_live").observeForever(pushes)
        val bar = live.findViewById<View>(R.id.bottomUIContainer)
        val giftCards = live.findViewById<View>(R.id.giftContainer)
        fun openWheel() {
            assertTrue("the comment bar and the gift button", bar.isShown && giftCards.isShown)
            live.findViewById<View>(R.id.icGift).performClick()
            Lives.waitFor("the gift pages") { pages(Lives.dialogView(R.id.sendGiftText).rootView).isNotEmpty() }
            val page = pages(Lives.dialogView(R.id.sendGiftText).rootView).first { p -> p.gifts.any { it.isWheel == true } }
            assertTrue("the mission gift in the gift panel", pages(page.rootView).flatMap { it.gifts }.any { it.isMission == true })
            page.findViewById<View>(slots[page.gifts.indexOfFirst { it.isWheel == true }]).performClick()
            Lives.waitFor("the wheel's detail") { (Lives.dialogView(R.id.sendWheelGiftBtn)).isShown }
        }
        for (spin in 1..2) {
            openWheel()
            // The first spin declines one-click sending, so the next comes through the wheel's detail again.
            if (spin == 1) Lives.dialogView(R.id.enableOneClick).performClick()
            Lives.dialogView(R.id.sendWheelGiftBtn).performClick()
            Lives.waitFor("spin $spin paid") { Lives.coins(fan) == coins - 5 * spin }
            Lives.waitFor("the wheel turning to the server's pick") {
                picked.size == spin && ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.findViewById<View>(R.id.sendWheelGiftBtn)?.isShown == false }
            }
            val action = picked.values.last()
            Lives.waitFor("the wheel stopped on $action") {
                ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.findViewById<TextView>(R.id.actionName)?.text?.toString() == action }
            }
            Lives.waitFor("the wheel closed, the comment bar and the gift button back") {
                Lives.closed(R.id.wheelDiskLayout) && bar.isShown && giftCards.isShown
            }
        }
        LiveEventBus.get<Any>("event_bus_live").removeObserver(pushes)
        assertEquals(10, Lives.state(liveId).getInt("diamonds"))

        // Short of coins, a spin offers the recharge.
        Groups.post("__test/users", mapOf("phone" to fan.id, "coins" to 3))
        openWheel()
        Lives.dialogView(R.id.sendWheelGiftBtn).performClick()
        Lives.waitFor("the recharge offer") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.rechargeBtn) != null } }
        assertEquals(10, Lives.state(liveId).getInt("diamonds"))
    }

    @Test
    fun job46_theMiniLiveWindowWhileChatting() {
        val host = Groups.user("Dee")
        val fan = Groups.user("Eli")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        val (main, live) = Lives.watch(group, liveId)
        waitUntil("the fan in the live") { Lives.list(Lives.state(liveId), "viewers").contains(fan.id) }
        // Watching: the live's own join is done (a late one would leave the window's channel again).
        Lives.waitFor("the live in the channel") { Lives.engine.channelName == liveId }

        live.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(live.isFinishing)
        Lives.waitFor("the live window") { main.supportFragmentManager.fragments.any { it is LiveWindowFragment } }
        Lives.waitFor("the window in the channel") { Lives.engine.channelName != null }
        assertTrue(Lives.list(Lives.state(liveId), "viewers").contains(fan.id))

        main.findViewById<View>(R.id.btnClose).performClick()
        waitUntil("the fan out of the live") { !Lives.list(Lives.state(liveId), "viewers").contains(fan.id) }
    }

    @Test
    fun job54_aViewersExtensionGiftVibratesTheHostsToy() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToyBench.prepare(app)
        val toy = ToyBench.addToy("C4:4F:33:00:00:54", "LVS-S54", "S", 110)
        val host = Groups.user("Jo")
        Groups.post("__test/users", mapOf("phone" to host.id, "settings" to "{\"LETS\":1,\"extension_gift_switch\":1}"))
        val fan = Groups.user("Lu")
        Groups.group(host, listOf(fan), host)
        // The host's toy is connected (as the toy settings do) before going live.
        var found = false
        AllaniaManager.searchToys(object : AllaniaManager.OnMySearchToyListener {
            override fun onSearchToy(json: String) {}
            override fun onFinished() { found = true }
        })
        ToyBench.waitUntil { found }
        AllaniaManager.connectToy(app, toy.address)
        ToyBench.waitUntil { AllaniaManager.isConnected(toy.address) }
        SessionPreferences.lastToyState = true

        val (record, liveId) = Lives.goLive()
        assertTrue(Lives.state(liveId).getBoolean("extension_switch"))
        Lives.waitFor("the host's toy on the server") { Lives.state(liveId).getJSONArray("toys").toString().contains(toy.address) }
        Lives.join(fan, liveId)
        // Two gifts in a row: the second waits in the queue and plays after the first; the toy stops after the last play
        // (a stop and the next play sent within one tick of the toy's command queue are merged into the play).
        for (gift in listOf("2", "3")) Groups.post("api/v1/dm/live/extension/send", mapOf("gift_id" to gift, "uuid" to "e$gift-$liveId", "live_id" to liveId, "source" to 3), fan)
        Lives.waitFor("the toy panel on the host's screen") { record.findViewById<View>(R.id.toyAnimContainer).isVisible }
        Lives.waitFor("both plays on the host's toy, then a stop", 30_000) {
            val vibrations = toy.received.filter { it.startsWith("Vibrate:") }.dropWhile { it != "Vibrate:5;" }
            vibrations.indexOf("Vibrate:10;") > 0 && vibrations.last() == "Vibrate:0;"
        }
    }

    @Test
    fun aViewerWhoLeftTheLiveNoLongerFollowsTheToys() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToyBench.prepare(app)
        val before = ToyBench.addToy("C4:4F:33:00:00:61", "LVS-S61", "S", 110)
        val after = ToyBench.addToy("C4:4F:33:00:00:62", "LVS-S62", "S", 110)
        val host = Groups.user("Vic")
        val fan = Groups.user("Wyn")
        Groups.post("__test/users", mapOf("phone" to fan.id, "settings" to "{\"LETCS\":1}"))
        val group = Groups.group(host, listOf(fan), fan)
        SessionHelper.initShowSettings()
        waitUntil("the viewer's toy settings") { VenusApp.appInstance.showSettingsData.value?.LETCS == 1 }
        SessionPreferences.lastToyState = true
        var found = false
        AllaniaManager.searchToys(object : AllaniaManager.OnMySearchToyListener {
            override fun onSearchToy(json: String) {}
            override fun onFinished() { found = true }
        })
        ToyBench.waitUntil { found }
        val liveId = Lives.start(host, group)
        Groups.post("api/v1/dm/live/extension/open", mapOf("live_id" to liveId), host)
        val (_, live) = Lives.watch(group, liveId)
        val audience = live.supportFragmentManager.fragments.filterIsInstance<LiveAudienceFragment>().single()
        Lives.waitFor("the live's extension on") { audience.liveViewModel.extensionSwitch }
        // The viewer's toy page opens the extension; a toy connected while watching is followed.
        LiveEventBus.get<Any>("event_live_extension_set").post(LiveAllaniaExtensionEvent(5))
        AllaniaManager.connectToy(app, before.address)
        Lives.waitFor("the toy followed in the live") { audience.toyConnectedState[before.address] == true }

        live.findViewById<View>(R.id.closePop).performClick()
        waitUntil("the viewer out of the live") { !Lives.list(Lives.state(liveId), "viewers").contains(fan.id) }
        Lives.destroy(live)
        // A listener added now hears of the next toy after any listener the live left behind.
        val heard = mutableListOf<String>()
        val probe = object : AllaniaManager.OnToyConnectStateListener {
            override fun onConnected(data: AllaniaToyStateData, isHadConnect: Boolean) { heard.add(data.toy.identifier) }
            override fun onDisconnected(reason: String?, data: AllaniaToyStateData) {}
            override fun onCallBackBattery(data: AllaniaToyStateData) {}
            override fun commandError(msg: String) {}
        }
        AllaniaManager.addToyConnectStateListener(probe)
        try {
            AllaniaManager.connectToy(app, after.address)
            Lives.waitFor("the next toy connected") { after.address in heard }
            assertFalse(audience.toyConnectedState.containsKey(after.address))
        } finally {
            AllaniaManager.removeToyConnectStateListener(probe)
        }
    }

    @Test
    fun aHostOnlyActionByAViewerIsRefused() {
        val host = Groups.user("Fay")
        val fan = Groups.user("Gus")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        Lives.join(fan, liveId)
        Lives.comment(host, group, liveId, "Rules first", "r-$liveId")

        val model = LiveInteractionViewModel()
        model.liveMessagePin(liveId, "r-$liveId", false)
        waitUntil("the refusal") { model.errorInfo.value?.first == 6103 }
        assertNull(Lives.state(liveId).opt("pin").takeUnless { it == JSONObject.NULL })
    }

    @Test
    fun aLiveThatHasEndedShowsItsEnd() {
        val host = Groups.user("Hal")
        val fan = Groups.user("Ida")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        Groups.post("api/v1/dm/live/close", mapOf("live_id" to liveId), host)

        val (_, live) = Lives.watch(group, liveId)
        waitUntil("the end prompt") { live.findViewById<View>(R.id.leavePrompt).visibility == View.VISIBLE }
        assertFalse(Lives.list(Lives.state(liveId), "viewers").contains(fan.id))
        live.findViewById<View>(R.id.done).performClick()
        assertTrue(live.isFinishing)
    }

    @Test
    fun aGroupWhoseSendingIsDisabledRefusesTheLive() {
        val host = Groups.user("Ned")
        val group = Groups.group(host, listOf(Groups.user("Ora")), host)
        Groups.post("api/v1/dm/conversation/group/disable_send", mapOf("id" to group, "state" to 1), host)
        assertNull(Lives.tapLive(Lives.openGroup(group)))
        assertEquals("You can't open a live right now", Groups.toast())
    }

    @Test
    fun aViewerSendsExtensionGiftsFromTheGiftPanelUntilShortOfCoins() {
        val host = Groups.user("Pam")
        val fan = Groups.user("Quin")
        Groups.post("__test/users", mapOf("phone" to fan.id, "coins" to 2))
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        // The host's device turns the extension on and reports its toy connected.
        Groups.post("api/v1/dm/live/extension/open", mapOf("live_id" to liveId), host)
        Groups.post("api/v1/dm/live/extension/status", mapOf("live_id" to liveId,
            "extension_status_list" to "[{\"isConnected\":true,\"name\":\"Lush\",\"identifier\":\"C4:4F:33:00:00:55\",\"toyType\":\"S\"}]"), host)
        val (_, live) = Lives.watch(group, liveId)
        Lives.waitFor("the live's extension gifts") { live.extensionPackageList != null }

        // The panel opens on the extension gifts (its first page); the first one, a Rose of 1 coin, is sent twice.
        for (left in listOf(1L, 0L, 0L)) {
            Lives.waitFor("the gift panel") { Lives.closed(R.id.sendGiftText) && live.popupOpenGift(2) }
            Lives.waitFor("the gift pages") { pages(Lives.dialogView(R.id.sendGiftText).rootView).isNotEmpty() }
            assertTrue(Lives.dialogView(R.id.extensionTap).isVisible)
            assertTrue(pages(Lives.dialogView(R.id.sendGiftText).rootView).first { it.paperPosition == 0 }.gifts.all { it.extensionInfo != null })
            Lives.dialogView(R.id.sendGiftText).performClick()
            waitUntil("the extension gift paid") { Lives.coins(fan) == left }
        }
        Lives.waitFor("the refusal") { Groups.toast() == "Insufficient balance" }
        assertEquals(2, Lives.state(liveId).getInt("diamonds"))
    }

    @Test
    fun aViewerSeesTheHostMuted() {
        val host = Groups.user("Rex")
        val fan = Groups.user("Sue")
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        Groups.post("api/v1/dm/live/mute", mapOf("live_id" to liveId, "type" to 1), host)

        val (_, live) = Lives.watch(group, liveId)
        Lives.waitFor("the live's state") { shared.liveStateInfoLiveData.value?.first?.id == liveId }
        Lives.waitFor("the host's mute icon") { live.findViewById<View>(R.id.hostMute).visibility == View.VISIBLE }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }
    private fun pages(v: View) = views(v).filterIsInstance<LiveGiftDialog.GiftListPageView>()
    private val slots = listOf(R.id.firstContainer, R.id.secondContainer, R.id.thirdContainer, R.id.fourthContainer, R.id.fifthContainer, R.id.sixthContainer)

    @Test
    fun aMissionGiftPlacedPastTheLastSlotLeavesTheGiftPanelWhole() {
        val host = Groups.user("Rex")
        val fan = Groups.user("Sol")
        // The host's settings put the mission gift in the 4th slot after the common gifts; 3 gifts follow them.
        Groups.post("__test/users", mapOf("phone" to host.id, "settings" to "{\"mission_gift_position\":4}"))
        val group = Groups.group(host, listOf(fan), fan)
        val liveId = Lives.start(host, group)
        val (_, live) = Lives.watch(group, liveId)
        Lives.waitFor("the live's mission gift") { live.missionGiftData != null }
        // The app's start-up init, which sets one row of common gifts; the main screen stored the user's common gifts.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { DataRepository.init(3, null, null, VenusApp.appInstance.appInitData, MutableLiveData(), null) }
        Lives.waitFor("one row of common gifts") { VenusApp.appInstance.appFeature?.commonGiftShowRows == 1 }
        assertTrue("the gift panel opens", live.popupOpenGift(3))
        Lives.waitFor("the gift pages") { pages(Lives.dialogView(R.id.sendGiftText).rootView).isNotEmpty() }
        val names = pages(Lives.dialogView(R.id.sendGiftText).rootView).flatMap { it.gifts }.map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("Rose", "Heart", "Star", "Crown", "Rocket", "Castle")))
    }
}
