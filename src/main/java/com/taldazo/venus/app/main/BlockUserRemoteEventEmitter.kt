/*
 * Relays status callbacks for a block or unblock request to the profile view model, drives the
 * caller's loading flag, and runs onSuccess when the request succeeds.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent

class BlockUserRemoteEventEmitter(
    private val viewModel: OtherProfileViewModel,
    private val isLoading: (Boolean) -> Unit,
    private val onSuccess: () -> Unit
) : RemoteEventEmitter {

    override fun onError(code: Int, msg: String) {
        viewModel.onError(code, msg)
    }

    override fun onEvent(event: StatusEvent) {
        viewModel.onEvent(event)
        // The flag is true only while LOADING, so SUCCESS, failure or any other status clears it.
        isLoading(event == StatusEvent.LOADING)

        if (event == StatusEvent.SUCCESS) {
            onSuccess()
        }
    }
}
