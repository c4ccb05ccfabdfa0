/*
 * Handles a web request to drop toy connections. Each id is disconnected, then the fragment's
 * connection listener is detached and nulled, stored toy data is cleared and an extension event is
 * posted.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.utils.AllaniaManager
import com.jeremyliao.liveeventbus.LiveEventBus

import org.json.JSONObject

internal class AllaniaDisconnectTask(private val jsFieldData: JSONObject, private val fragment: VenusWebFragment) {
    fun run() {
        // A missing id throws, and the catch turns that into null, so the task returns before
        // touching any state.
        val id = try {
            jsFieldData.getString("id")
        } catch (e: Exception) {
            null
        } ?: return
        val ids = id.split(",")
        ids.forEach {
            AllaniaManager.disconnectToy(it)
        }
        fragment.closeExtension = true
        AllaniaManager.removeToyConnectStateListener(fragment.onToyConnectStateListener)
        fragment.onToyConnectStateListener = null
        AllaniaManager.removeAllToyData()
        LiveEventBus.get<LiveAllaniaExtensionEvent>("event_live_extension_set")
            .post(LiveAllaniaExtensionEvent(4))
    }

}
