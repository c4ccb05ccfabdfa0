/*
 * A cancellation callback that ignores its cause and does nothing.
 */
package com.taldazo.venus.api

internal object ScanFileCancelHandler : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {}
}
