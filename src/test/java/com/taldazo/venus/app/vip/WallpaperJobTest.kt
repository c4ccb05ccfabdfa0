/*
 * Makes a user a Plus member through the server's __test/vip hook, gives them a group, and walks
 * the wallpaper flow. SelectChatWallpaperActivity loads the featured wallpapers; tapping the first
 * one opens ChatWallpaperPreviewActivity, and Done there sets the wallpaper. Success is read back
 * from the server in two places: the conversation detail's wallpaper_url_new, and the selected
 * flag on the first featured entry.
 */
package com.taldazo.venus.app.vip

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R
import com.taldazo.venus.app.message.Groups.nextStarted
import com.taldazo.venus.app.message.Groups.open
import com.taldazo.venus.app.message.Groups.waitUntil
import com.taldazo.venus.app.message.Groups
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 36: chat wallpaper for Plus members: list, preview, set for a conversation. */
@RunWith(RobolectricTestRunner::class)
class WallpaperJobTest {

    @Test
    fun job36_listPreviewAndSetAConversationWallpaper() {
        val me = Groups.user("Ef")
        Groups.post("__test/vip", mapOf("user" to me.id))
        val id = Groups.group(me, emptyList())
        val select = Robolectric.buildActivity(SelectChatWallpaperActivity::class.java, Intent().putExtra("conversation_id", id)).setup().get()
        waitUntil("the featured wallpapers") { select.remoteWallpaperAdapter.list.isNotEmpty() }

        val featured = select.remoteWallpaperAdapter
        val list = select.findViewById<RecyclerView>(R.id.selectRecycler)
        // The row is created and bound from the adapter with position 0's view type, so the click
        // lands on the first featured item without any layout pass.
        val row = featured.createViewHolder(list, featured.getItemViewType(0))
        featured.bindViewHolder(row, 0)
        row.itemView.performClick()
        Groups.later()

        // The tap only starts the preview. nextStarted picks out that intent by class name, and
        // open builds the activity from it.
        val preview = open<ChatWallpaperPreviewActivity>(nextStarted(select, "ChatWallpaperPreviewActivity"))
        preview.findViewById<View>(R.id.btnDone).performClick()
        Groups.later()
        waitUntil("the wallpaper set") {
            Groups.get("api/v1/dm/conversation/detail", mapOf("id" to id), me).optString("wallpaper_url_new").contains("/wallpaper/1.png")
        }
        assertTrue(Groups.get("api/v1/dm/conversation/get_conversation_wallpaper_list_v2", mapOf("conversation_id" to id), me)
            .getJSONArray("featured").getJSONObject(0).getBoolean("selected"))
    }
}
