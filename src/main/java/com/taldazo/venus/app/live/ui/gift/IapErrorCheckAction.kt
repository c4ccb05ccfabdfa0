package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.BillingHelper
import com.taldazo.venus.utils.commonToast

/** IAP error: check unconsumed transactions, then show the "check already arrived" toast and hide loading. */
internal class IapErrorCheckAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // The toast and hiding loading run only in the check's callback, so loading stays visible
        // until the check reports back.
        BillingHelper.checkUnconsumedTransactions {
            dialog.commonToast(R.string.fb_pay_interrupted_check_already_arrived)
            dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
        }
    }
}
