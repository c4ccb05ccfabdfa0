/*
 * Toggles the profile dialog's loading overlay: true shows it, false hides it.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class RemoveFromLiveLoadingToggle(
    private val dialog: OtherProfileDialog
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // A missing container makes this a no-op, and GONE removes the overlay from layout.
        dialog.findViewById<FrameLayout?>(R.id.loadingAnimContainer)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
