/*
 * Suspending helper that just runs the given no-argument callback once.
 */
package com.taldazo.venus.api

suspend fun callSendBeforeResult(
    result: () -> Unit
) {
    result.invoke()
}
