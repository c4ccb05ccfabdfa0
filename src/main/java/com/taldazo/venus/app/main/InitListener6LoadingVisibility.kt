/*
 * Turns a loading flag into the visibility of the dialog's loading container, showing it while
 * true.
 */
package com.taldazo.venus.app.main

import android.view.View
import android.widget.FrameLayout
import com.taldazo.venus.R

/** Internal: shows/hides the loading spinner for a given flag. */
internal class InitListener6LoadingVisibility(private val dialog: OtherProfileDialog) : ((Boolean) -> Unit) {
    override fun invoke(isLoading: Boolean) {
        val loadingContainer = dialog.findViewById<FrameLayout>(R.id.loadingAnimContainer)
        // GONE also frees the container's layout space, and a failed lookup skips the update.
        loadingContainer?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
