/*
 * Listener contract with one callback for a StatusEvent and one for an error code plus message.
 */
package com.taldazo.venus.api

interface RemoteEventEmitter {
    fun onEvent(event: StatusEvent)
    fun onError(code: Int, msg: String)
}
