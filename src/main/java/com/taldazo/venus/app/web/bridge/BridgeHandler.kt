package com.taldazo.venus.app.web.bridge

/**
 * Receives one message that a page sent through the JS bridge. data is the message's data as the
 * page sent it (for the app's pages a JSON text with "act" and "data"); function answers the page,
 * or does nothing when the page asked for no answer.
 */
interface BridgeHandler {
    fun handler(data: String?, function: CallBackFunction?)
}
