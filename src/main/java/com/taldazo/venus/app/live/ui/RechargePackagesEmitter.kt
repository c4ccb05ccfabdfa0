/*
 * Forwards recharge-package request status and errors to the view model and mirrors loading state
 * into the caller's isLoading callback.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent

internal class RechargePackagesEmitter(
    private val viewModel: LiveInteractionViewModel,
    private val isLoading: (Boolean) -> Unit
) : RemoteEventEmitter {
    override fun onEvent(event: StatusEvent) {
        viewModel.onEvent(event)
        // Every event other than LOADING reports false.
        isLoading(event == StatusEvent.LOADING)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.onError(code, msg)
    }
}
