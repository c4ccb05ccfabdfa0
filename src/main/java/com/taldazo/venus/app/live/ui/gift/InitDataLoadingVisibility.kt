/*
 * Shows the loading overlay while true and removes it when false.
 */
package com.taldazo.venus.app.live.ui.gift

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

/** Init data loading state. */
internal class InitDataLoadingVisibility(
    private val dialog: LiveRechargeDialog
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        // Unlike AdapterLoadingVisibility, this throws if the container is not found.
        dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)!!.visibility =
            if (loading) View.VISIBLE else View.GONE
    }
}
