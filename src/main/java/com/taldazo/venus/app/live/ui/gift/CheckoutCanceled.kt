/*
 * Handles a canceled checkout: it notifies the dialog's recharge listener, logs the payment step
 * and hides the loading overlay.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.XLogManager
import kotlinx.coroutines.CoroutineScope

internal class CheckoutCanceled(private val dialog: WelcomeRechargeBonusDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A cancel reports 3, not the failure path's 2, though both log the same pay_f step.
        dialog.rechargeState?.invoke(3)
        XLogManager.paymentProcess(
            dialog.screenName.orEmpty(),
            dialog.position,
            "pay_f",
        )
        dialog.findViewById<FrameLayout>(R.id.loading)?.visibility = View.GONE
    }
}
