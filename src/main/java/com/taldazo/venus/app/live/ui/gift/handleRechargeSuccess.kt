/*
 * Completes a successful recharge as status 1 and hides loading; no payment step is logged here.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

/** Handle recharge success. */
internal fun handleRechargeSuccess(
    dialog: LiveRechargeDialog,
    onRecharge: ((Int) -> Unit)?
) {
    // Runs before the listeners hear of it.
    dialog.rechargeSuccess()
    onRecharge?.invoke(1)
    dialog.rechargeState?.invoke(1)
    dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
}
