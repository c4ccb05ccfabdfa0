/*
 * Opens a full-screen ViewPager2 over the conversation's media, built in code with a caption
 * TextView on top. It reads the start position and item uuid from intent extras, parses the shared
 * JSON list into VideoMultyItem pages, and wires two adapter callbacks. One fetches the viewer
 * count for locked items, the other reports a view. Paging stops all GSY video playback, records
 * the current uuid on the adapter and clears the caption. Destroying the activity stops playback
 * again.
 */
package com.taldazo.venus.app.message

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.taldazo.venus.R
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.ui.mediabanner.VideoMultyItem
import com.taldazo.venus.app.ui.mediabanner.ViewPagerAdapter
import kotlinx.coroutines.launch
import org.json.JSONArray
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.bundleOrDefault
import splitties.intents.ActivityIntentSpec
import splitties.intents.activitySpec
import splitties.bundle.withExtras

/**
 * Full-screen pager over the pictures and videos of the open conversation, opened on the tapped
 * one. The list (VideoMultyItem JSON strings) is handed over in RecentConversation.mediaDataList.
 * A played video is reported as viewed; a paid (locked) item shows how many have viewed it.
 */
class MediaBrowserActivity : AppCompatActivity() {

    object ExtrasSpec : BundleSpec() {
        var position: Int by bundle()
        var uuid: String by bundle()
        var showVideoVolume: Boolean by bundleOrDefault(true)
        var secure: Boolean by bundleOrDefault(false)
    }

    companion object : ActivityIntentSpec<MediaBrowserActivity, ExtrasSpec> by activitySpec(ExtrasSpec)

    private lateinit var viewerText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values come from the starting intent's extras through the splitties spec.
        val (position, uuid, secure) = withExtras(ExtrasSpec) { Triple(position, uuid, secure) }
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        if (secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val conId = RecentConversation.conversationsEntity.conversationId
        // A missing list parses as an empty array, giving an empty pager.
        val array = JSONArray(RecentConversation.mediaDataList ?: "[]")
        val items = (0 until array.length()).map { VideoMultyItem.fromJson(array.getString(it)) }
        // The first callback gets an item uuid and its lock flag and asks for viewer counts only
        // for locked items. The second reports the view in lifecycleScope, so the request is
        // cancelled if the activity is destroyed.
        val adapter = ViewPagerAdapter(items, uuid,
            { itemUuid, isLock -> if (isLock) showViewers(conId, itemUuid) },
            { itemUuid -> lifecycleScope.launch { ConversationDataRepository.reportMediaView(conId, listOf(itemUuid)) } })
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = adapter
        // The start index is clamped to the items; for example, 7 with 5 items opens page 4, and
        // an empty list gives 0. false skips the scroll animation.
        pager.setCurrentItem(position.coerceIn(0, (items.size - 1).coerceAtLeast(0)), false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stops the previous page's video so two players never sound at once.
                GSYVideoManager.releaseAllVideos()
                adapter.uuid = items[position].uuid
                // Cleared so the previous item's viewer count does not show under the new page.
                viewerText.text = ""
            }
        })
        viewerText = TextView(this).apply { setTextColor(Color.WHITE) }
        setContentView(FrameLayout(this).apply {
            addView(pager)
            // -2 is WRAP_CONTENT, and the bottom margin of 48 is in pixels, not dp.
            addView(viewerText, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = 48 })
        })
    }

    private fun showViewers(conId: String, uuid: String) {
        lifecycleScope.launch {
            // Only a successful result sets the caption; errors and status events are ignored, so
            // the caption stays empty.
            ConversationDataRepository.getMediaViewerData(conId, uuid, {
                viewerText.text = getString(R.string.fb_dm_media_viewers, it.viewer)
            }, object : RemoteEventEmitter {
                override fun onError(code: Int, msg: String) {}
                override fun onEvent(event: StatusEvent) {}
            })
        }
    }

    override fun onDestroy() {
        // Playback is released before the activity is torn down.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
