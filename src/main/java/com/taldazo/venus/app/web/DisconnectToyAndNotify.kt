/*
 * Disconnects the toy named by the JSON "id", then posts a LiveAllaniaExtensionEvent with code 6
 * on the "event_live_extension_set" channel.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.model.event.LiveAllaniaExtensionEvent
import com.taldazo.venus.utils.AllaniaManager
import com.jeremyliao.liveeventbus.LiveEventBus
import org.json.JSONObject

object DisconnectToyAndNotify {

    suspend fun disconnectToyAndNotify(jsFieldData: JSONObject) {
        // A missing id returns before disconnecting or posting anything.
        val id = try {
            jsFieldData.getString("id")
        } catch (e: Exception) {
            return
        }
        AllaniaManager.disconnectToy(id)
        LiveEventBus.get<Any>("event_live_extension_set").post(
            LiveAllaniaExtensionEvent(
                6
            )
        )
    }

}
