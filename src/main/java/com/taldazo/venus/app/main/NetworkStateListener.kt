/*
 * Connectivity callback that only writes a debug log line when a network becomes available or is
 * lost. It changes no state.
 */
package com.taldazo.venus.app.main

import android.net.ConnectivityManager
import android.net.Network
import timber.log.Timber

class NetworkStateListener : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Timber.d("Network is available")
    }

    override fun onLost(network: Network) {
        Timber.d("Network is lost")
    }
}
