/*
 * Invokes the no-argument callback exactly once and passes it no response data.
 */
package com.taldazo.venus.api

internal fun showSendBeforeResult(result: () -> Unit) {
    result()
}
