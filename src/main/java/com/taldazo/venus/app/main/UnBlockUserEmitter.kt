/*
 * Relays unblock request results to the OtherProfileViewModel, then drives the caller's loading
 * flag and fires onSuccess when SUCCESS arrives.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent

internal class UnBlockUserEmitter(private val model:OtherProfileViewModel,private val isLoading:(isLoading:Boolean)->Unit,private val onSuccess: () -> Unit) : RemoteEventEmitter {
    override fun onError(code: Int, msg: String) {
        model.onError(code, msg)
    }

    override fun onEvent(event: StatusEvent) {
        model.onEvent(event)
        // True only for LOADING, so any other event, SUCCESS included, clears the loading state.
        isLoading(event == StatusEvent.LOADING)
        when (event) {
            StatusEvent.SUCCESS -> onSuccess()
            else -> {

            }
        }
    }
}
