/*
 * Reports a failed recharge as status 2 to both optional listeners, then logs and hides loading.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R
import com.taldazo.venus.utils.XLogManager

/** Handle recharge failed. */
internal fun handleRechargeFailed(
    dialog: LiveRechargeDialog,
    onRecharge: ((Int) -> Unit)?
) {
    onRecharge?.invoke(2)
    dialog.rechargeState?.invoke(2)
    // Step "pay_f"; null fields log as empty strings.
    XLogManager.paymentProcess(dialog.screenName ?: "", dialog.position ?: "", "pay_f")
    dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
}
