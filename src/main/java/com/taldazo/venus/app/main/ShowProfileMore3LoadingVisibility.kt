/*
 * Shows the dialog's loading container for true and sets it GONE for false.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

/** Toggles the profile's loading spinner. */
internal class ShowProfileMore3LoadingVisibility(private val dialog: OtherProfileDialog) : ((Boolean) -> Unit) {
    override fun invoke(show: Boolean) {
        // If the lookup returns null, the safe call changes nothing.
        dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
