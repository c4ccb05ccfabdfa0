/*
 * A shared billing callback that discards the BillingResult it receives.
 */
package com.taldazo.venus.app.web

import com.android.billingclient.api.BillingResult

internal object BillingResultIgnoreAction: Function1<BillingResult, Unit> {
    override fun invoke(it: BillingResult) {
        // Do Nothing
    }
}
