/*
 * Switches the dialog's payment method through changePaymentByGoogle, passing a callback that
 * retries the IAP checkout.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.changePaymentByGoogle

internal class AnotherErrorChangePaymentByGoogle(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.context.changePaymentByGoogle(AnotherErrorRetryCheckout(dialog))
    }
}
