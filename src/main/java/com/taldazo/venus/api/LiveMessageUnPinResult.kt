/*
 * Invokes the callback at once and synchronously, and passes it nothing from any response.
 */
package com.taldazo.venus.api

internal fun liveMessageUnPinResult(onResult: () -> Unit) {
    onResult()
}
