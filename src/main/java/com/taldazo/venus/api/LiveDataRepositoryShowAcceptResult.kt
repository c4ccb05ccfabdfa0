/*
 * Invokes the given no-argument callback once; no accept response data is passed.
 */
package com.taldazo.venus.api

suspend fun LiveDataRepository.showAcceptResult(result: () -> Unit) {
    result.invoke()
}
