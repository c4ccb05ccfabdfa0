/*
 * Wraps a plain callback as a coroutine block that calls it once, ignoring the scope.
 */
package com.taldazo.venus.app.message

import kotlinx.coroutines.CoroutineScope

internal class RefreshLockCallback(
    private val result: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.invoke()
    }
}
