/*
 * Callback that only hides the dialog's loading overlay and never shows it.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class HideLoadingAction(
    private val dialog: LiveRechargeDialog
) : () -> Unit {
    override fun invoke() {
        // A missing container is silently ignored.
        dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = View.GONE
    }
}
