/*
 * Opens a full-screen ViewPager2 over media items passed in the launching intent, and stops video
 * playback whenever the page changes or the screen closes.
 */
package com.taldazo.venus.app.ui.mediabanner

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONArray

/**
 * Full-screen pager over the pictures and videos of a live chat, opened on the one tapped. The
 * list arrives as a JSON array of VideoMultyItem JSON strings.
 */
class MediaBannerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_MEDIA = "media_list"
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_UUID = "uuid"

        fun start(context: Context?, mediaList: String, position: Int, uuid: String) {
            // A null context starts nothing and raises no error.
            context ?: return
            context.startActivity(
                Intent(context, MediaBannerActivity::class.java)
                    .putExtra(EXTRA_MEDIA, mediaList)
                    .putExtra(EXTRA_POSITION, position)
                    .putExtra(EXTRA_UUID, uuid)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is read as an empty array, giving an empty pager.
        val array = JSONArray(intent.getStringExtra(EXTRA_MEDIA) ?: "[]")
        // Each element is itself a JSON string parsed by VideoMultyItem.fromJson.
        val items = (0 until array.length()).map { VideoMultyItem.fromJson(array.getString(it)) }
        // Both callbacks do nothing here; a missing uuid becomes an empty string.
        val adapter = ViewPagerAdapter(items, intent.getStringExtra(EXTRA_UUID) ?: "", { _, _ -> }, {})
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = adapter
        // false jumps straight to the tapped item without a scroll animation; ViewPager2 clamps
        // the position to the adapter's range.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A video left behind stops; the page now shown becomes the current one.
                GSYVideoManager.releaseAllVideos()
                adapter.uuid = items[position].uuid
            }
        })
        setContentView(pager)
    }

    override fun onDestroy() {
        // Releasing on destroy keeps playback from outliving the screen.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
