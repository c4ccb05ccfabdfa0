/*
 * Shows or hides the profile dialog's loading overlay from a boolean.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

internal class ProfileMoreLoadingToggle(
    private val dialog: OtherProfileDialog
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // If the container isn't found, the safe call changes nothing; hiding uses GONE, so the
        // overlay also gives up its layout space.
        dialog.findViewById<FrameLayout?>(R.id.loadingAnimContainer)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
