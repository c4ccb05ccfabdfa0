/*
 * Shows the remove prompt with the localized poor-connection message.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.R

fun PrivateCallV2Activity.showPoorConnectionPrompt() {
    val message = getString(R.string.fb_live_poor_connection_message)
    showRemovePrompt(message)
}
