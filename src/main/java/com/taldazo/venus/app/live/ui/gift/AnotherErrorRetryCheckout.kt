/*
 * Retries the IAP checkout with the current recharge bonus's product id and bonus coins; it does
 * nothing while that bonus is null.
 */
package com.taldazo.venus.app.live.ui.gift

internal class AnotherErrorRetryCheckout(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.rechargeBonusLiveData.value?.let {
            dialog.checkOutWithIap(
                it.iapProductId,
                it.withBonusCoins,
            )
        }
    }
}
