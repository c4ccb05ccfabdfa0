/*
 * Mirrors the status of a remote call onto the fragment: the refresh spinner shows only while the
 * status is LOADING, and error messages are toasted.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.utils.commonToast

internal class RechargeListEmitter(private val fragment: VenusWebFragment) : RemoteEventEmitter {
    override fun onEvent(event: StatusEvent) {
        fragment.swipeRefreshLayout.isRefreshing = event == StatusEvent.LOADING
    }

    override fun onError(code: Int, msg: String) {
        fragment.commonToast(msg)
    }
}
