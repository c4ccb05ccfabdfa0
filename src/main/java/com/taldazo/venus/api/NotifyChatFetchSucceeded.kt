/*
 * Passes true to the callback if one is given; a null callback does nothing.
 */
package com.taldazo.venus.api

private fun notifyChatFetchSucceeded(result: ((Boolean) -> Unit)?) {
    result?.invoke(true)
}
