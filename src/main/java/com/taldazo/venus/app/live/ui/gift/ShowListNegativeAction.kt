/*
 * Runs the optional negative callback; nothing happens when it is null.
 */
package com.taldazo.venus.app.live.ui.gift

internal class ShowListNegativeAction(private val onNegative: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onNegative?.invoke()
    }
}
