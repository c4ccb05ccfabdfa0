/*
 * A callback taking a shown flag that ignores its argument and does nothing.
 */
package com.taldazo.venus.app.web

object WelcomeRechargeBonusDialogCallback : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        // Do nothing
    }
}
