/*
 * The recharge tip's retry action: it restarts the spinner, then gives checkUnconsumedTransactions
 * a lambda that runs RechargeCheckTipCallback.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.utils.BillingHelper

class RechargeRetryCallback(private val fragment: VenusWebFragment): Function0<Unit> {

    override fun invoke() {
        fragment.swipeRefreshLayout.isRefreshing = true
        BillingHelper.checkUnconsumedTransactions { RechargeCheckTipCallback(fragment).invoke() }
    }

}
