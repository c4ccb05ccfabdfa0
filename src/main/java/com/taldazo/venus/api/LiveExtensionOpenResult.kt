/*
 * Runs the given callback at once, on the caller's thread, with no arguments.
 */
package com.taldazo.venus.api

internal fun liveExtensionOpenResult(onResult: () -> Unit) {
    onResult()
}
