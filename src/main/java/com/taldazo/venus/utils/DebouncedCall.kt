/*
 * Runs the action at once, then waits delayMs before clearing the shared job reference, ending the
 * debounce window.
 */
package com.taldazo.venus.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun debouncedLikeCall(position: Any?, delayMs: Long, action: (Any?) -> Unit, debounceJob: Ref.ObjectRef<Job?>) {
    action(position)
    delay(delayMs)
    // Not reached if the coroutine is cancelled during delay, because delay then throws
    // CancellationException.
    debounceJob.element = null
}
