/*
 * It has no state, so one shared instance serves every caller that needs an empty () -> Unit.
 */
package com.taldazo.venus.app.live.ui.gift

internal object ShowListNoop : () -> Unit {
    // do nothing
    override fun invoke() {}
}
