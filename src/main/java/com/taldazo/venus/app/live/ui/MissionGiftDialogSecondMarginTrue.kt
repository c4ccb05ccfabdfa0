/*
 * Callback that has the activity change the gift card margin with true.
 */
package com.taldazo.venus.app.live.ui

internal class MissionGiftDialogSecondMarginTrue(private val activity: LiveActivity) : () -> Unit {
    override fun invoke() {
        activity.changeMarginGiftCard(true)
    }
}
