package com.taldazo.venus.app.web.bridge

/**
 * Answers one bridge message: data goes back to the page's callback for that message.
 */
interface CallBackFunction {
    fun onCallBack(data: String?)
}
