/*
 * Lifecycle observer that reconnects the socket and refreshes session state on ON_START, schedules
 * a socket release 30 seconds after ON_STOP, and releases both sockets on ON_DESTROY.
 * isAppBackground is set by ON_STOP, so the refresh on start runs only after a return from
 * background, not on first start. The launch job is shared between the handlers: ON_START cancels
 * a pending release, so coming back within 30 seconds keeps the socket open.
 */
package com.taldazo.venus.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.utils.SessionHelper
import com.taldazo.venus.utils.VenusSocket
import com.taldazo.venus.utils.VenusSocketIO
import com.bralevex.framework.util.isNeitherNullNorEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

object TaldazoBackgroundObserver : LifecycleEventObserver {
    var isLiveAudience = false
    var launch: Job? = null
    var isAppBackground: Boolean = false
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.d("onStateChanged event:${event}")
        when (event) {
            Lifecycle.Event.ON_START -> {
                //用户返回app
                val appLoadingData = VenusApp.appInstance.appLoadingData.value
                Timber.d("appLoadingData: $appLoadingData")
                // The socket is re-initialised only when the app loading state is not one of the
                // socket's normal states and a session id exists.
                if (!VenusSocket.socketNormalState.contains(appLoadingData)) {
                    if (SessionPreferences.id.isNeitherNullNorEmpty()) {
                        VenusSocket.initSocket()
                        SessionHelper.accountListCheck()
                    }
                }

                // Cancelling the delayed release keeps a quick return from dropping the socket
                // afterwards.
                launch?.cancel()

                if (isAppBackground) {
                    if (SessionPreferences.id.isNotEmpty()) {
                        DataRepository.calibrationTime()
                        SessionHelper.init(2)
                        SessionHelper.initShowSettings()
                    }
                }

                isAppBackground = false

                VenusApp.appInstance.onStart()
            }

            Lifecycle.Event.ON_STOP -> {
                //用户退出app
                isAppBackground = true

                releaseSocketRegularly()

                VenusApp.appInstance.onStop()
            }

            // Both the live socket and the main socket are released here, unlike the delayed
            // release.
            Lifecycle.Event.ON_DESTROY -> {
                VenusSocket.releaseLiveSocket()
                VenusSocket.releaseSocket()
            }

            else -> {}
        }
    }

    //30秒
    private fun releaseSocketRegularly() {
        launch?.cancel()
        // Cancelling first leaves at most one release pending. GlobalScope keeps the job
        // independent of any lifecycle owner.
        launch = GlobalScope.launch(Dispatchers.IO) {
            delay(30000L)

            // After the delay, the recent conversation's time token is removed before the main
            // socket is released. The live socket is left alone.
            VenusSocketIO.removeConversationTimeToken(SessionPreferences.recentConversationID)
            VenusSocket.releaseSocket()
        }
    }
}
