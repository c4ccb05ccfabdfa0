package com.taldazo.venus.api

import com.taldazo.venus.app.SessionPreferences
import com.jeremyliao.liveeventbus.LiveEventBus

class InitEventEmitter : RemoteEventEmitter {
    /**
     * Status events are ignored, and only errors are handled.
     */
    override fun onEvent(event: StatusEvent) {}
    /**
     * Error codes other than 1190 are dropped without any effect.
     */
    override fun onError(code: Int, msg: String) {
        // Error 1190 switches the session state and tells the main screen to go back to ready.
        if (code == 1190) {
            SessionPreferences.state = 6
            LiveEventBus.get<Any>("default").post("event_main_to_ready")
        }
    }
}
