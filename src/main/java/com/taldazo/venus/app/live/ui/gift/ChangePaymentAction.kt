package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.changePaymentByGoogle

/** Switch to Google payment, then retry IAP checkout with the current package. */
internal class ChangePaymentAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // Checkout is retried inside the switch callback, and only when packageData is non-null.
        dialog.context.changePaymentByGoogle {
            dialog.packageData?.let { dialog.checkOutWithIap(it) }
        }
    }
}
