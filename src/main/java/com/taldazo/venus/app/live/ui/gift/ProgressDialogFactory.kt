/*
 * Builds a progress dialog for the recharge-in-progress check, or returns null when no context is
 * given.
 */
package com.taldazo.venus.app.live.ui.gift

import android.app.ProgressDialog
import android.content.Context
import com.taldazo.venus.R

internal class ProgressDialogFactory(private val context: Context?) : () -> ProgressDialog? {
    override fun invoke(): ProgressDialog? {
        return context?.let { ProgressDialog(it) }.apply {
            this?.setMessage(context?.getString(R.string.fb_aos_checking_if_any_recharge_is_in_progress))
            this?.setCancelable(true)
            // The back key can cancel it, but touches outside the window cannot.
            this?.setCanceledOnTouchOutside(false)
        }
    }
}
