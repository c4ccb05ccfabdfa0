/*
 * Starts a bonus-tips request through DataRepository with a listener that toasts any error message
 * and ties the pull-to-refresh spinner to the loading state.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.utils.commonToast

suspend fun VenusWebFragment.loadBonusTips(source: Int) {
    val remoteEventEmitter = object : RemoteEventEmitter {
        override fun onError(code: Int, msg: String) {
            commonToast(msg)
        }

        override fun onEvent(event: StatusEvent) {
            // Any status other than LOADING marks the web content as needing a refresh, while
            // LOADING clears the flag.
            webNeedFresh = (event != StatusEvent.LOADING)
            // The spinner shows only while the event is LOADING.
            swipeRefreshLayout.isRefreshing = (event == StatusEvent.LOADING)
        }
    }
    DataRepository.showBonusTips(source, rechargeBonusData, remoteEventEmitter)
}
