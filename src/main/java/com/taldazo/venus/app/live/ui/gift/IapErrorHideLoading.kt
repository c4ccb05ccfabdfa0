/*
 * Hides the dialog's loading overlay; if the loading view is missing, the safe call does nothing.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class IapErrorHideLoading(private val dialog: WelcomeRechargeBonusDialog) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<FrameLayout>(R.id.loading)?.visibility = View.GONE
    }
}
