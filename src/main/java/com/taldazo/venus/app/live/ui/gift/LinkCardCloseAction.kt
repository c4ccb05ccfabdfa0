package com.taldazo.venus.app.live.ui.gift

/** Link card screen closed; re-run IAP with current packageData. */
internal class LinkCardCloseAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // No retry happens when packageData is null.
        dialog.packageData?.let { dialog.checkOutWithIap(it) }
    }
}
