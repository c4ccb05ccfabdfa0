/*
 * Same retry as AnotherErrorRetryCheckout: restarts the IAP checkout with the current recharge
 * bonus and skips it when that value is null.
 */
package com.taldazo.venus.app.live.ui.gift

internal class NoCardErrorRetryCheckout(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.rechargeBonusLiveData.value?.let {
            dialog.checkOutWithIap(
                it.iapProductId,
                it.withBonusCoins,
            )
        }
    }
}
