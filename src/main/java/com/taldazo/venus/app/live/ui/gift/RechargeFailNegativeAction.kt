/*
 * Binds a stored message and card flag to a nullable callback, which runs on invoke only if
 * present.
 */
package com.taldazo.venus.app.live.ui.gift

internal class RechargeFailNegativeAction(
    private val onNegative: ((msg: String, notBindCard: Boolean) -> Unit)?,
    private val msg: String,
    private val notBindCard: Boolean,
) : () -> Unit {
    override fun invoke() {
        onNegative?.invoke(msg, notBindCard)
    }
}
