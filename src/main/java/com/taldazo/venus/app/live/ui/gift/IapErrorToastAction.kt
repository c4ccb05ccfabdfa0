/*
 * Shows the interrupted-payment toast string on the dialog, then hides its loading overlay;
 * IapErrorCheckUnconsumed passes it to BillingHelper as the result callback.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

internal class IapErrorToastAction(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.commonToast(R.string.fb_pay_interrupted_check_already_arrived)
        dialog.findViewById<FrameLayout>(R.id.loading)?.visibility = View.GONE
    }
}
