/*
 * Relays repository errors and status events to the view model.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent

class LiveSettingUpdateEmitter internal constructor(
    private val viewModel: LiveInteractionViewModel,
    private val isLoading: (Boolean) -> Unit
) : RemoteEventEmitter {

    override fun onError(code: Int, msg: String) {
        viewModel.onError(code, msg)
    }

    override fun onEvent(event: StatusEvent) {
        viewModel.onEvent(event)
        // Runs on every event and passes true only for LOADING, so any other status clears the
        // flag.
        isLoading(event == StatusEvent.LOADING)
    }

}
