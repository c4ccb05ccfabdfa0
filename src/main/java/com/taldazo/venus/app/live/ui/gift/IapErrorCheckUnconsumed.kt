/*
 * Asks BillingHelper to check unconsumed transactions, with IapErrorToastAction as the result
 * callback.
 */
package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.utils.BillingHelper

internal class IapErrorCheckUnconsumed(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        BillingHelper.checkUnconsumedTransactions(result = IapErrorToastAction(dialog))
    }
}
