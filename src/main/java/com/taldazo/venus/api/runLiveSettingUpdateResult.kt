/*
 * Runs the given callback once, synchronously, with no other work.
 */
package com.taldazo.venus.api

suspend fun runLiveSettingUpdateResult(result: () -> Unit) {
    result.invoke()
}
