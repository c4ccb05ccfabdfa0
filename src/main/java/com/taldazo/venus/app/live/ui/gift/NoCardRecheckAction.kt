package com.taldazo.venus.app.live.ui.gift

/** No card error; try IAP again with current packageData. */
internal class NoCardRecheckAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // Same retry as closing the link-card screen, skipped when packageData is null.
        dialog.packageData?.let { dialog.checkOutWithIap(it) }
    }
}
