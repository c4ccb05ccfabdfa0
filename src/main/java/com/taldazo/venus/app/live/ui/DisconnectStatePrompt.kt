/*
 * Shows the activity's remove prompt with the poor-connection message from string resources.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.R

internal class DisconnectStatePrompt(
    private val activity: PrivateCallActivity
) {
    operator fun invoke() = activity.showRemovePrompt(activity.getString(R.string.fb_live_poor_connection_message))
}
