package com.taldazo.venus.app.live.ui.gift

/** Go back to choosing the way of payment. */
internal class GoChooseWayAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // Always passes false to goChooseWayOfPay.
        dialog.goChooseWayOfPay(false)
    }
}
