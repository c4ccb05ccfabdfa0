/*
 * Re-runs a purchase by id, using toPurchaseAfter when isRechargeAfter is true and
 * toPurchaseBefore otherwise.
 */
package com.taldazo.venus.app.live.ui.gift

internal class PoorNetworkErrorPurchase(private val isRechargeAfter: Boolean, private val dialog: WelcomeRechargeBonusDialog, private val id: String) : () -> Unit {
    override fun invoke() {
        if (!isRechargeAfter) dialog.toPurchaseBefore(id)
        else dialog.toPurchaseAfter(id)
    }
}
