/*
 * Shows or hides the dialog's loading overlay from a boolean, as a (Boolean) -> Unit callback.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

/** Adapter loading visibility. */
internal class AdapterLoadingVisibility(
    private val dialog: LiveRechargeDialog
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        // A missing container is silently ignored.
        dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)
            ?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
