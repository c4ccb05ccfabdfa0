package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import kotlinx.coroutines.delay

suspend fun BaseSocket.resetUnreadPull() {
    // after a short delay, move the app loading state to 4
    delay(1000L)
    // postValue allows this to run off the main thread.
    VenusApp.appInstance.appLoadingData.postValue(4)
}
