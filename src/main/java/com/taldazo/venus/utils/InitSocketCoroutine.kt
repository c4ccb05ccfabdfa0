/*
 * Builds the socket query from session values and the last-seen message time, sets the app loading
 * state to 1, then connects.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences

internal fun runInitSocket() {
    // 看 TaldazoPreferences.pullUnreadTimetoken 是否为 0, 为 0 时取 lastMsgTimestamp
    val lastMsgTimestamp = if (TaldazoPreferences.pullUnreadTimetoken == 0L) {
        TaldazoPreferences.pullUnreadTimetoken = if(TaldazoPreferences.lastMsgTimestamp == 0L) 1 else TaldazoPreferences.lastMsgTimestamp

        TaldazoPreferences.lastMsgTimestamp
    }else{
        TaldazoPreferences.pullUnreadTimetoken
    }
    VenusApp.appInstance.appLoadingData.postValue(1)

    VenusSocketIO.opts.query = "ui=${SessionPreferences.id}&ut=${SessionPreferences.token}&di=${SessionPreferences.deviceId}&csk=${SessionPreferences.friendSyncKey}&lst=$lastMsgTimestamp"
    VenusSocketIO.socket.connect()
}
