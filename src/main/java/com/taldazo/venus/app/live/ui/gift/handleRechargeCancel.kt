/*
 * Reports a cancelled recharge as status 3 to both optional listeners, logs it, then hides
 * loading.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.XLogManager

/** Handle recharge cancel. */
internal fun handleRechargeCancel(
    dialog: LiveRechargeDialog,
    onRecharge: ((Int) -> Unit)?
) {
    onRecharge?.invoke(3)
    dialog.rechargeState?.invoke(3)
    // Logged as "pay_f", the same as a failure; null names log as empty strings.
    XLogManager.paymentProcess(dialog.screenName ?: "", dialog.position ?: "", "pay_f")
    dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
}
