/*
 * Handles a failed checkout the same way as a cancel, except that the recharge listener receives 2
 * instead of 3.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.XLogManager
import kotlinx.coroutines.CoroutineScope

internal class CheckoutFailed(private val dialog: WelcomeRechargeBonusDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.rechargeState?.invoke(2)
        // Logs with the dialog's position, and a null screen name is sent as an empty string.
        XLogManager.paymentProcess(
            dialog.screenName.orEmpty(),
            dialog.position,
            "pay_f",
        )
        dialog.findViewById<FrameLayout>(R.id.loading)?.visibility = View.GONE
    }
}
