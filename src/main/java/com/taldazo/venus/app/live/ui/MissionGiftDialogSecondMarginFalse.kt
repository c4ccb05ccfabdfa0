/*
 * Callback that has the activity change the gift card margin with false.
 */
package com.taldazo.venus.app.live.ui

internal class MissionGiftDialogSecondMarginFalse(private val activity: LiveActivity) : () -> Unit {
    override fun invoke() {
        activity.changeMarginGiftCard(false)
    }
}
