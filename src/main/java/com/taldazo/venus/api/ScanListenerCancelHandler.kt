/*
 * The handler used when a scan resumes; it ignores any cancellation.
 */
package com.taldazo.venus.api

internal object ScanListenerCancelHandler : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {}
}
