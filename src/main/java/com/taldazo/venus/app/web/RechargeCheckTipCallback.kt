/*
 * Stops the refresh spinner and shows the payment-interrupted toast; RechargeRetryCallback passes
 * it to its billing check.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

class RechargeCheckTipCallback(private val fragment: VenusWebFragment): Function0<Unit> {

    override fun invoke() {
        fragment.swipeRefreshLayout.isRefreshing = false
        fragment.commonToast(R.string.fb_pay_interrupted_check_already_arrived)
    }

}
