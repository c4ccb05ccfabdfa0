/*
 * Wraps onFailed in a new lambda that forwards the code and message unchanged.
 */
package com.taldazo.venus.app.live.ui.call

internal fun joinFailureRelay(onFailed: (code: Int, msg: String) -> Unit): (Int, String) -> Unit =
    { code, msg -> onFailed(code, msg) }
