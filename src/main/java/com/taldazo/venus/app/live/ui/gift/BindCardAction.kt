/*
 * Callback that opens the bind-card screen for the dialog's screen name.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.gotoBindCard

/** Opens the bind-card screen. */
internal class BindCardAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // Skipped without a context.
        dialog.context?.gotoBindCard(dialog.screenName)
    }
}
