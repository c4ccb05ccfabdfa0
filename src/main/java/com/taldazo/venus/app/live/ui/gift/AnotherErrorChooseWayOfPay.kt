/*
 * Callback that sends the recharge dialog into its choose-payment-way flow.
 */
package com.taldazo.venus.app.live.ui.gift

internal class AnotherErrorChooseWayOfPay(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.goChooseWayOfPay()
    }
}
