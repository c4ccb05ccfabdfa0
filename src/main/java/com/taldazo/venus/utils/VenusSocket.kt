/*
 * Holds socket state codes and one shared baseSocket. initSocket assigns VenusSocketIO only when
 * SessionPreferences.negCoinInt is zero, and the other calls do nothing while baseSocket is null,
 * so initSocket must run first.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.app.SessionPreferences

object VenusSocket {
    const val SOCKET_START_CONNECT = 1
    const val SOCKET_CONNECT_FAILED = 2
    const val SOCKET_CONNECT_SUCCESS_TO_LOADING = 3
    const val SOCKET_LOADING_SUCCESS = 4
    const val SOCKET_LOADING_FAILED = 5
    const val SOCKET_NO_NETWORK = 6
    /**
     * The start, connect-success and loading-success codes count as normal states.
     */
    val socketNormalState = listOf(1, 3, 4)

    var baseSocket: BaseSocket? = null

    fun initSocket() {
        if (SessionPreferences.negCoinInt == 0) {
            baseSocket = VenusSocketIO
            baseSocket?.initSocket()
        }
    }

    fun releaseSocket() {
        baseSocket?.releaseSocket()
    }

    fun initLiveSocket() {
        baseSocket?.initLiveSocket(SessionPreferences.recentConversationID)
    }

    fun releaseLiveSocket() {
        baseSocket?.releaseLiveSocket()
    }
}
