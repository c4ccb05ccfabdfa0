/*
 * Invokes the given no-argument callback once; no cancel response data is passed.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showCancelResult(result: () -> Unit) {
    result.invoke()
}
