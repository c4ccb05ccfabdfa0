/*
 * Invokes the given no-argument callback once; no decline response data is passed.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showDeclineResult(result: () -> Unit) {
    result.invoke()
}
