/*
 * Opens the bind-card flow with the dialog's screen name; it is skipped when the dialog has no
 * context.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.gotoBindCard

internal class AnotherErrorGotoBindCard(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.context?.let { it.gotoBindCard(dialog.screenName) }
    }
}
