/*
 * Opens the media browser from the live fragment, starting at the given message position and uuid.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.message.MediaBrowserActivity
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import splitties.fragments.start
import splitties.intents.start

private fun launchMediaBrowser(
    mediaDataList: JSONArray,
    fragment: LiveHostEmptyFragment,
    msgIndex: Ref.IntRef,
    uuidRef: Ref.ObjectRef<String>
) {
    // The media list reaches the browser through the shared RecentConversation string, not through
    // extras, so it must be set before start.
    RecentConversation.mediaDataList = mediaDataList.toString()

    fragment.start(MediaBrowserActivity) { _, extrasSpec ->
        extrasSpec.position = msgIndex.element
        extrasSpec.uuid = uuidRef.element
        extrasSpec.showVideoVolume = false
        extrasSpec.secure = fragment.needSecure()
    }
}
