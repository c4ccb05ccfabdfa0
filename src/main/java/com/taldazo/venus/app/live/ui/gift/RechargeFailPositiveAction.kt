/*
 * Wraps a nullable callback in a plain function that skips null callbacks.
 */
package com.taldazo.venus.app.live.ui.gift

internal class RechargeFailPositiveAction(
    private val onPositive: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onPositive?.invoke()
    }
}
