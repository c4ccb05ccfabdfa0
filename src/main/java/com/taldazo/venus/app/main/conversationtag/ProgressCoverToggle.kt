/*
 * A loading-state callback that shows the progress bar and the covering view together while
 * loading, and hides both otherwise.
 */
package com.taldazo.venus.app.main.conversationtag

import android.view.View
import android.widget.ProgressBar
import com.taldazo.venus.R

internal class ProgressCoverToggle(private val activity: SelectConversationOfTagActivity): (Boolean) -> Unit {
    /**
     * Every call sets both views, so repeated calls with the same value just reapply the same
     * visibility.
     */
    override fun invoke(isLoading: Boolean) {
        // Dev note: show progress bar
        activity.findViewById<ProgressBar>(R.id.btnNextProgress).visibility = if (isLoading) View.VISIBLE else View.GONE

        // Dev note: cover button until complete
        activity.findViewById<View>(R.id.coverView).visibility = if (isLoading) View.VISIBLE else View.GONE

    }

}
