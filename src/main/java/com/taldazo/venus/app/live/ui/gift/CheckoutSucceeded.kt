/*
 * Handles a successful checkout: it hides loading, marks the recharge as successful, logs, reports
 * 1 to the listener and then dismisses the dialog.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.XLogManager
import kotlinx.coroutines.CoroutineScope

internal class CheckoutSucceeded(private val dialog: WelcomeRechargeBonusDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.findViewById<FrameLayout>(R.id.loading)?.visibility = View.GONE
        dialog.isRechargeSuccess = true
        // Unlike the cancel and failure paths, this passes an empty string in place of the
        // position.
        XLogManager.paymentProcess(
            dialog.screenName.orEmpty(),
            "",
            "pay_s",
        )
        dialog.rechargeState?.invoke(1)
        dialog.dismiss()
    }
}
