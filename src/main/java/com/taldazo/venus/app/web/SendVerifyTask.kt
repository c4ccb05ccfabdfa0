/*
 * Sends a verification request for the email through LoginDataRepository, with results going to
 * the fragment's verifyLiveData and an inline emitter tracking status.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.utils.commonToast

internal class SendVerifyTask(private val email: String, private val fragment: VenusWebFragment) {
    suspend fun run() {
        LoginDataRepository.sendVerify(email, fragment.verifyLiveData, object : RemoteEventEmitter {
            override fun onEvent(event: StatusEvent) {
                // webNeedFresh and the spinner are always opposite: LOADING gives false and true,
                // and any other status gives true and false.
                fragment.webNeedFresh = event != StatusEvent.LOADING
                fragment.swipeRefreshLayout.isRefreshing = event == StatusEvent.LOADING
            }

            override fun onError(code: Int, msg: String) {
                fragment.commonToast(msg)
            }
        })
    }

}
