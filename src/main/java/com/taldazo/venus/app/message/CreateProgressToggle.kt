/*
 * Progress callback for group creation that toggles the progress bar and the create button.
 */
package com.taldazo.venus.app.message

import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.taldazo.venus.R

class CreateProgressToggle(private val activity: CreateGroupActivity) : Function1<Boolean, Unit> {
    override fun invoke(inProgress: Boolean) {
        // While creation is in progress the bar shows and the create button is disabled, which
        // blocks repeat submits.
        activity.findViewById<ProgressBar>(R.id.createProgress)?.isVisible = inProgress
        activity.findViewById<TextView>(R.id.create).isEnabled = inProgress.not()
    }
}
