/*
 * Stops the refresh spinner and, if a context exists, shows the recharge check tip with retry and
 * cancel actions.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.utils.iapRechargeCheckTip

object HandleIapError {

    suspend fun handleIapError(fragment: VenusWebFragment) {
        fragment.swipeRefreshLayout.isRefreshing = false
        fragment.context?.let {
            it.iapRechargeCheckTip(RechargeRetryCallback(fragment), RechargeCancelCallback(fragment))
        }
    }

}
