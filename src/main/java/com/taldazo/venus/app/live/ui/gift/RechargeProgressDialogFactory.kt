/*
 * Builds a cancelable progress dialog showing the recharge-check message, or returns null when
 * there is no context.
 */
package com.taldazo.venus.app.live.ui.gift

import android.app.ProgressDialog
import android.content.Context
import com.taldazo.venus.R

internal class RechargeProgressDialogFactory(
    private val context: Context?,
) : () -> ProgressDialog? {
    override fun invoke(): ProgressDialog? {
        return context?.let { ctx ->
            ProgressDialog(ctx).apply {
                setMessage(ctx.getString(R.string.fb_aos_checking_if_any_recharge_is_in_progress))
                setCancelable(true)
                // Back press can dismiss it, but taps outside cannot.
                setCanceledOnTouchOutside(false)
            }
        }
    }
}
