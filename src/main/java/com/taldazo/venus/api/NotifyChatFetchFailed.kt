/*
 * Passes false to the callback if one is given; a null callback does nothing.
 */
package com.taldazo.venus.api

private fun notifyChatFetchFailed(result: ((Boolean) -> Unit)?) {
    result?.invoke(false)
}
